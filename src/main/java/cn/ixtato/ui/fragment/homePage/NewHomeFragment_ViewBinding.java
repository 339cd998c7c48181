/*
 * Fills NewHomeFragment's view fields with views found by resource id under a root view, and
 * clears them again on unbind. Each typed lookup fails if its view is missing or of the wrong
 * class, so the layout must contain all seven ids. unbind may run only once per binding, because
 * it nulls target and a second call then throws.
 */
package cn.ixtato.ui.fragment.homePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.zongyichunwan.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.home_header_search, "field 'mSearchButton'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", XViewPager.class);
    target.mHomeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHomeHeader'", LinearLayout.class);
    target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.home_more_spring, "field 'mButtonMore'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.m_content_home, "field 'mContainer'", LinearLayout.class);
    // mBg is bound as a plain View, so only its presence is checked, not its class.
    target.mBg = Utils.findRequiredView(source, R.id.rec_bg, "field 'mBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the fragment holding no view from the unbound layout.
    target.mSearchButton = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mHomeHeader = null;
    target.mButtonMore = null;
    target.mContainer = null;
    target.mBg = null;
  }
}
