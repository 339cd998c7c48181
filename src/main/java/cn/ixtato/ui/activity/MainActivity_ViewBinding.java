/*
 * Binds MainActivity's tab host, ad frame, container frame and pager to their layout views, and
 * sets them back to null on unbind. The views are looked up below the window's decor view unless
 * another root is passed in. A second unbind throws IllegalStateException because the first one
 * clears the target.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception that names the field.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.id_main_tab_host, "field 'mTabHost'", FragmentTabHost.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.Container, "field 'mContainer'", FrameLayout.class);
    target.home_learn_pager = Utils.findRequiredViewAsType(source, R.id.home_learn_pager, "field 'home_learn_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mFlAd = null;
    target.mContainer = null;
    target.home_learn_pager = null;
  }
}
