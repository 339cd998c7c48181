package cn.ixtato.domain.bean.newlive;

/**
 * One suggestion of the search box.
 */
public class AutoCompleteBean {
    private String name;

    public String getName() {
        return name;
    }
}
