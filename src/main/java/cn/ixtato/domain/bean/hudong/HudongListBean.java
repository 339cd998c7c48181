package cn.ixtato.domain.bean.hudong;

/**
 * One page of the interaction list, parsed with Gson.
 */
public class HudongListBean {

}
