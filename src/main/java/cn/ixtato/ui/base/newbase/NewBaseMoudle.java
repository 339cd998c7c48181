/*
 * Base module that stores the listener through which it reports request results.
 */
package cn.ixtato.ui.base.newbase;

public abstract class NewBaseMoudle<T> {

    public NewBaseListener mListener;

    public NewBaseMoudle(NewBaseListener<T> listener) {
        mListener = listener;
    }
}
