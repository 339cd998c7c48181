package cn.ixtato.domain.bean.newlive;

/**
 * One hot search word.
 */
public class LiveSearchHotWordsBean {
    private String name;

    public String getName() {
        return name;
    }
}
