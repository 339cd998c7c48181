package cn.ixtato.domain.bean.hudong;

/**
 * Recommended block of the interaction page.
 */
public class HudongRecommend {

}
