/*
 * Butter Knife-style view binding for InterLiveTuWenActivity that looks up the
 * interlive_tuwen_controller FrameLayout under a source view and stores it on the activity's
 * field. unbind clears that field and the held activity, and may run only once per binding.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class InterLiveTuWenActivity_ViewBinding implements Unbinder {
  private InterLiveTuWenActivity target;

  @UiThread
  public InterLiveTuWenActivity_ViewBinding(InterLiveTuWenActivity target) {
    // With no explicit source, the activity window's decor view is searched, so the whole layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterLiveTuWenActivity_ViewBinding(InterLiveTuWenActivity target, View source) {
    this.target = target;

    target.interliveTuwenController = Utils.findRequiredViewAsType(source, R.id.interlive_tuwen_controller, "field 'interliveTuwenController'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterLiveTuWenActivity target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interliveTuwenController = null;
  }
}
