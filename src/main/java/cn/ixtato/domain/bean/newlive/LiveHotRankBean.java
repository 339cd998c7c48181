package cn.ixtato.domain.bean.newlive;

/**
 * Live hot rank, parsed with Gson.
 */
public class LiveHotRankBean {

}
