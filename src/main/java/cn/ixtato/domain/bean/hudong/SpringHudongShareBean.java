package cn.ixtato.domain.bean.hudong;

/**
 * Share information of a gala interaction, parsed with Gson.
 */
public class SpringHudongShareBean {

}
