package cn.ixtato.domain.bean.hudong;

/**
 * A row of the interaction list; the row kind (an InterTypeEnum ordinal) is the adapter's view type.
 */
public abstract class InterType {

    public abstract int getInterType();
}
