package cn.ixtato.domain.bean.vod;

/**
 * Detail of an on-demand video.
 */
public class VodDetail {

}
