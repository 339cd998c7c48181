/*
 * Connects AdFragment's annotated fields to views in its layout and routes clicks on the logo text
 * to adClick. The constructor does all the lookups, and unbind undoes them once.
 */
package cn.ixtato.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class AdFragment_ViewBinding implements Unbinder {
  private AdFragment target;

  /**
   * Keeps the clickable view so that unbind can remove its listener.
   */
  private View view2131297089;

  @UiThread
  public AdFragment_ViewBinding(final AdFragment target, View source) {
    this.target = target;

    View view;
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    // A single lookup serves both the field and the click handler; a required view that is missing
    // makes Butter Knife throw.
    view = Utils.findRequiredView(source, R.id.logo_activity_click, "field 'mLogoActivityClick' and method 'adClick'");
    target.mLogoActivityClick = Utils.castView(view, R.id.logo_activity_click, "field 'mLogoActivityClick'", TextView.class);
    view2131297089 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one burst of taps
    // calls adClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClick(p0);
      }
    });
    target.mAdTimeNotifyTextView = Utils.findRequiredViewAsType(source, R.id.ad_time_notify_text_view, "field 'mAdTimeNotifyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAd = null;
    target.mLogoActivityClick = null;
    target.mAdTimeNotifyTextView = null;

    // Removing the listener drops the view's reference to the fragment.
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
