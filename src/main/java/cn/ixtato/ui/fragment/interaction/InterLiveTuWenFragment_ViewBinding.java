/*
 * Binds the views of InterLiveTuWenFragment's layout to the fragment's fields and sends taps on
 * four of them (iv_share2, iv_back, iv_share, tv_chat) to the fragment's onClick. unbind undoes
 * this. The constructor looks up every id under source, and each lookup is required. The four
 * clickable views are also kept in this object, so unbind can remove their listeners. unbind may
 * run only once, because it clears target and a second call finds it null.
 */
package cn.ixtato.ui.fragment.interaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class InterLiveTuWenFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private InterLiveTuWenFragment target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewIvShare2;
  private View viewIvBack;
  private View viewIvShare;
  private View viewTvChat;

  @UiThread
  public InterLiveTuWenFragment_ViewBinding(final InterLiveTuWenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class; the quoted text names the field in that error.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", RelativeLayout.class);
    target.ivViewBackgroud = Utils.findRequiredViewAsType(source, R.id.iv_view_backgroud, "field 'ivViewBackgroud'", View.class);
    // A clickable view is found as a plain View, stored, then cast, so the listener set below and
    // the one removed in unbind are on the same object.
    view = Utils.findRequiredView(source, R.id.iv_share2, "field 'ivShare2' and method 'onClick'");
    target.ivShare2 = Utils.castView(view, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
    viewIvShare2 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler; it receives the tapped view p0 and has
        // to tell them apart from it.
        target.onClick(p0);
      }
    });
    target.mMarketImage = Utils.findRequiredViewAsType(source, R.id.goto_hd_marketing, "field 'mMarketImage'", ImageView.class);
    // Bound here without a fragment, so until the fragment calls setMfragment the layout keeps the
    // dragged picture inside its own bounds.
    target.hddragimagelayout = Utils.findRequiredViewAsType(source, R.id.hddragimagelayout, "field 'hddragimagelayout'", HdDragImageLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.llPersonCount = Utils.findRequiredViewAsType(source, R.id.ll_person_count, "field 'llPersonCount'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llShare2 = Utils.findRequiredViewAsType(source, R.id.ll_share2, "field 'llShare2'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.twBanner = Utils.findRequiredViewAsType(source, R.id.tw_banner, "field 'twBanner'", ImageView.class);
    target.twLivestate = Utils.findRequiredViewAsType(source, R.id.tw_livestate, "field 'twLivestate'", TextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    // The quoted text uses the field name mTvchat, not the id tv_chat, so an error message points
    // at the fragment's field.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvchat' and method 'onClick'");
    target.mTvchat = Utils.castView(view, R.id.tv_chat, "field 'mTvchat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterLiveTuWenFragment target = this.target;
    // A second unbind fails loudly here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment keeps no view from a layout that has been torn
    // down.
    target.flTop = null;
    target.ivViewBackgroud = null;
    target.ivShare2 = null;
    target.mMarketImage = null;
    target.hddragimagelayout = null;
    target.flBottom = null;
    target.llPersonCount = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivBack = null;
    target.ivShare = null;
    target.llShare = null;
    target.llShare2 = null;
    target.coordinatorLayout = null;
    target.twBanner = null;
    target.twLivestate = null;
    target.tvPersonCount = null;
    target.mTvchat = null;

    // Each anonymous listener captures target, so the listeners are removed as well, along with
    // the fields that held them.
    viewIvShare2.setOnClickListener(null);
    viewIvShare2 = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
  }
}
