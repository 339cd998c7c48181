/*
 * Presenter base that adds hooks to show or hide the title and the right icon.
 */
package cn.ixtato.ui.base;

public abstract class BaseTitlePersenter<T> extends BasePersenter<T> {

    public abstract void setTtitleVisibility(int visibility);

    public abstract void setRightVisibility(int visibility);

}
