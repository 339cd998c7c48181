/*
 * Binds HomeCategoryInfoFragment's detailXListView to the lanmu_detail_xlistview view in source,
 * failing if that view is missing or not an XListView, and clears the field on unbind.
 */
package cn.ixtato.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class HomeCategoryInfoFragment_ViewBinding implements Unbinder {
  private HomeCategoryInfoFragment target;

  @UiThread
  public HomeCategoryInfoFragment_ViewBinding(HomeCategoryInfoFragment target, View source) {
    this.target = target;

    target.detailXListView = Utils.findRequiredViewAsType(source, R.id.lanmu_detail_xlistview, "field 'detailXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryInfoFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailXListView = null;
  }
}
