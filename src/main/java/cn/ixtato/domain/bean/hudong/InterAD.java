package cn.ixtato.domain.bean.hudong;

import cn.ixtato.common.InterTypeEnum;

/**
 * Ad row placeholder of the interaction list.
 */
public class InterAD extends InterType {

    @Override
    public int getInterType() {
        return InterTypeEnum.INTER_AD.ordinal();
    }
}
