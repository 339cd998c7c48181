package cn.ixtato.domain.bean.hudong;

/**
 * Share information of an interaction, parsed with Gson.
 */
public class HudongShareBean {

}
