package cn.ixtato.domain.bean.vodnew;

/**
 * "Guess you like" of the on-demand index, parsed with Gson.
 */
public class GuessYouLoveBean {

}
