/*
 * Separates ordinary series entries, INTER_TYPE, from ad entries, INTER_AD; neither constant
 * carries data.
 */
package cn.ixtato.common;

public enum InterTypeEnum {

    INTER_TYPE,   //正常剧集包括[体育,动画,栏目等等]

    INTER_AD;

}
