/*
 * Binds the views of InteractionLayerFragment's layout to the fragment's fields and wires six
 * click targets to separate handlers. Taps go to shareClick, onClick, onChatClick, arrowClick (for
 * both the thumbnail and the arrow) and backOnClick. Some handlers receive the tapped view and
 * some take no argument. The back target is found only by a numeric id and has no field on the
 * fragment. unbind clears every field and listener, and it may run only once.
 */
package cn.ixtato.ui.fragment.interaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

public class InteractionLayerFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private InteractionLayerFragment target;

  private View viewIvShare;
  private View viewIvShare2;
  private View viewTvChat;
  private View viewRvThumb;
  private View viewIvArrow;
  /**
   * Holds the view found by the numeric id below; no field on the fragment refers to it, so this
   * is its only reference here.
   */
  private View view2131296887;

  @UiThread
  public InteractionLayerFragment_ViewBinding(final InteractionLayerFragment target, View source) {
    this.target = target;

    View view;
    // Field names follow the fragment as they stand (iv_view_backgroud, mIvShare, and so on), and
    // the quoted text in each lookup repeats them for the error message.
    target.iv_view_backgroud = Utils.findRequiredViewAsType(source, R.id.iv_view_backgroud, "field 'iv_view_backgroud'", View.class);
    // findRequiredView throws if source lacks this id; the quoted text names both the field and
    // the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'shareClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // shareClick takes no argument, so the tapped view is dropped.
        target.shareClick();
      }
    });
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.llShare2 = Utils.findRequiredViewAsType(source, R.id.ll_share2, "field 'llShare2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share2, "field 'ivShare2' and method 'onClick'");
    target.ivShare2 = Utils.castView(view, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
    viewIvShare2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onClick takes no view; the tap on iv_share2 is its only caller in this binding.
        target.onClick();
      }
    });
    // Bound without a fragment, so the dragged picture stays inside the layout's own bounds until
    // setMfragment is called.
    target.hddragimagelayout = Utils.findRequiredViewAsType(source, R.id.hddragimagelayout, "field 'hddragimagelayout'", HdDragImageLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.item_gridview_line, "field 'mLine'", View.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mVoiceContainer = Utils.findRequiredViewAsType(source, R.id.container_voice, "field 'mVoiceContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvchat' and method 'onChatClick'");
    target.mTvchat = Utils.castView(view, R.id.tv_chat, "field 'mTvchat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onChatClick receives the tapped view, unlike the share handlers.
        target.onChatClick(p0);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.llRecy = Utils.findRequiredViewAsType(source, R.id.ll_recy, "field 'llRecy'", LinearLayout.class);
    target.mTvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'mTvPersonCount'", TextView.class);
    // The class passed in must match the element in the layout; a mismatch fails here at bind time
    // rather than later at use.
    target.llPersonCount = Utils.findRequiredViewAsType(source, R.id.ll_person_count, "field 'llPersonCount'", LinearLayout.class);
    target.layoutVodPlay = Utils.findRequiredViewAsType(source, R.id.layoutVodPlay, "field 'layoutVodPlay'", RelativeLayout.class);
    // rvThumb and mIvArrow both call arrowClick with the tapped view, so either one triggers the
    // same action.
    view = Utils.findRequiredView(source, R.id.rv_thumb, "field 'rvThumb' and method 'arrowClick'");
    target.rvThumb = Utils.castView(view, R.id.rv_thumb, "field 'rvThumb'", RelativeLayout.class);
    viewRvThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick(p0);
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'arrowClick'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    viewIvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick(p0);
      }
    });
    target.ivDuoPlay = Utils.findRequiredViewAsType(source, R.id.iv_duo_play, "field 'ivDuoPlay'", ImageView.class);
    target.mMarketImage = Utils.findRequiredViewAsType(source, R.id.goto_hd_marketing, "field 'mMarketImage'", ImageView.class);
    target.mFlPlayController = Utils.findRequiredViewAsType(source, R.id.fl_play_controller, "field 'mFlPlayController'", FrameLayout.class);
    // Looked up by a numeric id rather than an R.id name; the message names only the method
    // because no field is bound to this view.
    view = Utils.findRequiredView(source, 2131296887, "method 'backOnClick'");
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // backOnClick takes no argument; the view is kept only in view2131296887 so its listener
        // can be removed.
        target.backOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionLayerFragment target = this.target;
    // A second unbind fails loudly here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment keeps no view from a layout that has been torn
    // down.
    target.iv_view_backgroud = null;
    target.mIvShare = null;
    target.mFlBottom = null;
    target.llShare2 = null;
    target.ivShare2 = null;
    target.hddragimagelayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLine = null;
    target.mCoordinatorLayout = null;
    target.mVoiceContainer = null;
    target.mTvchat = null;
    target.llShare = null;
    target.mRecyclerView = null;
    target.llRecy = null;
    target.mTvPersonCount = null;
    target.llPersonCount = null;
    target.layoutVodPlay = null;
    target.rvThumb = null;
    target.ivThumb = null;
    target.mIvArrow = null;
    target.ivDuoPlay = null;
    target.mMarketImage = null;
    target.mFlPlayController = null;

    // All six listeners capture target, so each is removed before its view reference is dropped.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvShare2.setOnClickListener(null);
    viewIvShare2 = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewRvThumb.setOnClickListener(null);
    viewRvThumb = null;
    viewIvArrow.setOnClickListener(null);
    viewIvArrow = null;
    // The numeric-id view is detached too, even though the fragment never held it.
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
  }
}
