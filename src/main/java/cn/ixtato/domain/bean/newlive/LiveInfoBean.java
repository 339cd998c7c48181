package cn.ixtato.domain.bean.newlive;

/**
 * Live index, parsed with Gson.
 */
public class LiveInfoBean {

}
