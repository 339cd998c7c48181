/*
 * ButterKnife binding for MultiAngleTwoLayout. The constructor fills the layout's mRecyclerView
 * from its recycler_view child, and unbind clears that field and the target, so a second unbind
 * throws.
 */
package cn.ixtato.ui.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class MultiAngleTwoLayout_ViewBinding implements Unbinder {
  private MultiAngleTwoLayout target;

  @UiThread
  public MultiAngleTwoLayout_ViewBinding(MultiAngleTwoLayout target) {
    // Uses the layout itself as the source, so recycler_view is looked up among its own children.
    this(target, target);
  }

  @UiThread
  public MultiAngleTwoLayout_ViewBinding(MultiAngleTwoLayout target, View source) {
    this.target = target;

    // Throws, naming the field, when recycler_view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiAngleTwoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
