/*
 * Fills LiveNewCategoryListFragment's view fields from its layout when binding, and sets them back
 * to null in unbind. The list view is required, and the other four fields are optional lookups.
 */
package cn.ixtato.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.view.IjkHomePlayContLayout;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class LiveNewCategoryListFragment_ViewBinding implements Unbinder {
  private LiveNewCategoryListFragment target;

  @UiThread
  public LiveNewCategoryListFragment_ViewBinding(LiveNewCategoryListFragment target, View source) {
    this.target = target;

    // The list view is required, so binding throws if the layout does not contain it.
    target.mRemmendNewListView = Utils.findRequiredViewAsType(source, R.id.chinal_listview, "field 'mRemmendNewListView'", XListView.class);
    // Optional lookups give null when the id is missing from the layout, so the fragment has to
    // allow these four fields to be null.
    target.guester = Utils.findOptionalViewAsType(source, R.id.guester, "field 'guester'", FrameLayout.class);
    target.back_text = Utils.findOptionalViewAsType(source, R.id.back_text, "field 'back_text'", RelativeLayout.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.textview_sort, "field 'mTvTitle'", TextView.class);
    target.mIjkHomePlayContLayout = Utils.findOptionalViewAsType(source, R.id.ijkHomePlayCont, "field 'mIjkHomePlayContLayout'", IjkHomePlayContLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewCategoryListFragment target = this.target;
    // Because target is cleared just after this check, only the first call to unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set back to null here, including the optional ones that
    // were never found.
    target.mRemmendNewListView = null;
    target.guester = null;
    target.back_text = null;
    target.mTvTitle = null;
    target.mIjkHomePlayContLayout = null;
  }
}
