/*
 * Butter Knife view binding for JiemuDetailFragment: the constructor puts the RecyclerView with id
 * list from the source view into the fragment's jiemu_list field, and unbind sets that field back
 * to null.
 */
package cn.ixtato.ui.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class JiemuDetailFragment_ViewBinding implements Unbinder {
  private JiemuDetailFragment target;

  @UiThread
  public JiemuDetailFragment_ViewBinding(JiemuDetailFragment target, View source) {
    this.target = target;

    target.jiemu_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'jiemu_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiemuDetailFragment target = this.target;
    // The first unbind nulls target, so any second call throws here instead of touching a fragment
    // that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiemu_list = null;
  }
}
