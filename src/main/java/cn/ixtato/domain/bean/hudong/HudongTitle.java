package cn.ixtato.domain.bean.hudong;

/**
 * Titles of the blocks of the interaction page.
 */
public class HudongTitle {

}
