package cn.ixtato.domain.bean.newlive;

/**
 * The live index as the player's channel list reads it; same content as the base bean.
 */
public class LivePlayListBean extends cn.ixtato.domain.bean.LivePlayListBean {

}
