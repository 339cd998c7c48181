/*
 * Binds three view fields of GoldstarFragment to views found by id in a given root view and clears
 * them again on unbind. The constructor requires each view to exist and to have the expected type.
 */
package cn.ixtato.ui.fragment.homePage.goldstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.PointView;
import cn.ixtato.zongyichunwan.R;

public class GoldstarFragment_ViewBinding implements Unbinder {
  private GoldstarFragment target;

  @UiThread
  public GoldstarFragment_ViewBinding(GoldstarFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gold, "field 'mViewPager'", ViewPager.class);
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'mPointView'", PointView.class);
    target.mCardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'mCardContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldstarFragment target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPointView = null;
    target.mCardContent = null;
  }
}
