/*
 * Butter Knife view binding for JiemuFragment: the constructor stores the TextView with id
 * jiemu_no_data in the fragment, and unbind clears it again so the fragment keeps no reference to
 * the old view.
 */
package cn.ixtato.ui.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class JiemuFragment_ViewBinding implements Unbinder {
  private JiemuFragment target;

  @UiThread
  public JiemuFragment_ViewBinding(JiemuFragment target, View source) {
    this.target = target;

    target.jiemu_no_data = Utils.findRequiredViewAsType(source, R.id.jiemu_no_data, "field 'jiemu_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiemuFragment target = this.target;
    // Throws when called twice, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiemu_no_data = null;
  }
}
