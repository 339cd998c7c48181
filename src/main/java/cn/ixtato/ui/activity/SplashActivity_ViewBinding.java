/*
 * Binds SplashActivity's logo image and the frame its ad goes into, found under the window's decor
 * view or under a given root, and clears both on unbind; unbinding twice throws.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.logoImageViewLogo = Utils.findRequiredViewAsType(source, R.id.logoImageViewLogo, "field 'logoImageViewLogo'", ImageView.class);
    // The field adLayout is taken from the view with id fragmentContainer, so the layout must give
    // that id to a FrameLayout.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'adLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageViewLogo = null;
    target.adLayout = null;
  }
}
