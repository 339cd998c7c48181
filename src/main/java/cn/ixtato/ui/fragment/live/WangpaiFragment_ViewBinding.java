/*
 * Binds the two views with ids wangpai_list and nowangpai_list from the given root view into
 * WangpaiFragment's fields, and clears them again on unbind.
 */
package cn.ixtato.ui.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class WangpaiFragment_ViewBinding implements Unbinder {
  private WangpaiFragment target;

  @UiThread
  public WangpaiFragment_ViewBinding(WangpaiFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or of another type.
    target.wangpai_list = Utils.findRequiredViewAsType(source, R.id.wangpai_list, "field 'wangpai_list'", RecyclerView.class);
    target.noWangPai_List = Utils.findRequiredViewAsType(source, R.id.nowangpai_list, "field 'noWangPai_List'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WangpaiFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wangpai_list = null;
    target.noWangPai_List = null;
  }
}
