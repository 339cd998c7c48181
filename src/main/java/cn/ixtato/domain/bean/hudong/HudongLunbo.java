package cn.ixtato.domain.bean.hudong;

/**
 * Carousel of the interaction page.
 */
public class HudongLunbo {

}
