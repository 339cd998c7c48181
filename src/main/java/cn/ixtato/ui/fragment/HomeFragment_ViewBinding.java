/*
 * Butter Knife view binding for HomeFragment: the constructor finds each annotated view in the
 * inflated layout by id, checks its type and stores it in the matching field, and unbind sets
 * those fields back to null. HomeFragment gets it through ButterKnife.bind in onCreateView.
 */
package cn.ixtato.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.MySmartTabLayout;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.zongyichunwan.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held only until unbind, which uses it to clear the fields.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception that names the field
    // from the quoted description.
    target.mScanCode = Utils.findRequiredViewAsType(source, R.id.scancode_image_button, "field 'mScanCode'", ImageView.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.history_image_button, "field 'mHistory'", ImageView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.home_header_search_text, "field 'mSearchText'", EditText.class);
    target.main_indicator = Utils.findRequiredViewAsType(source, R.id.main_indicator, "field 'main_indicator'", MySmartTabLayout.class);
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'main_viewpager'", XViewPager.class);
    target.mChangeManager = Utils.findRequiredViewAsType(source, R.id.gll_all_filter_head_manager, "field 'mChangeManager'", ImageView.class);
    target.mContentHome = Utils.findRequiredViewAsType(source, R.id.content_home, "field 'mContentHome'", LinearLayout.class);
    target.mImageSign = Utils.findRequiredViewAsType(source, R.id.img_sign_home, "field 'mImageSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScanCode = null;
    target.mHistory = null;
    target.mSearchText = null;
    target.main_indicator = null;
    target.main_viewpager = null;
    target.mChangeManager = null;
    target.mContentHome = null;
    target.mImageSign = null;

    // Dropping target releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
