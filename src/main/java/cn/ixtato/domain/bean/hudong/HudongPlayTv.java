package cn.ixtato.domain.bean.hudong;

/**
 * "Play along with TV" block of the interaction page.
 */
public class HudongPlayTv {

}
