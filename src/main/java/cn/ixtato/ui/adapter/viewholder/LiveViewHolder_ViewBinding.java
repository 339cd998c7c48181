/*
 * Connects LiveViewHolder's view fields to the row layout and clears them again. The constructor
 * looks up each id under source and assigns the view to the matching package-visible field of the
 * holder. unbind sets the same fields and the stored target to null. ButterKnife.bind in the
 * holder's constructor creates this object, so the holder's view fields are only usable after that
 * call.
 */
package cn.ixtato.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.CircleImageView;
import cn.ixtato.zongyichunwan.R;

public class LiveViewHolder_ViewBinding implements Unbinder {
  private LiveViewHolder target;

  @UiThread
  public LiveViewHolder_ViewBinding(LiveViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different type; the quoted field name goes into that message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mHead'", CircleImageView.class);
    target.mIsTop = Utils.findRequiredViewAsType(source, R.id.iv_is_top, "field 'mIsTop'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'mPics'", LinearLayout.class);
    target.mPicOne = Utils.findRequiredViewAsType(source, R.id.iv_pic_first, "field 'mPicOne'", ImageView.class);
    target.mPicTwo = Utils.findRequiredViewAsType(source, R.id.iv_pic_second, "field 'mPicTwo'", ImageView.class);
    target.mPicThr = Utils.findRequiredViewAsType(source, R.id.iv_pic_third, "field 'mPicThr'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mAgree'", ImageView.class);
    target.mAgreeNum = Utils.findRequiredViewAsType(source, R.id.tv_agreenum, "field 'mAgreeNum'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'mReply'", ImageView.class);
    target.mPicShu = Utils.findRequiredViewAsType(source, R.id.iv_pic_shu, "field 'mPicShu'", ImageView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layoutAgree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    // @CallSuper requires any overriding subclass to call this method.
    LiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mHead = null;
    target.mIsTop = null;
    target.mDate = null;
    target.mContent = null;
    target.mPics = null;
    target.mPicOne = null;
    target.mPicTwo = null;
    target.mPicThr = null;
    target.mAgree = null;
    target.mAgreeNum = null;
    target.mReply = null;
    target.mPicShu = null;
    target.layoutAgree = null;
  }
}
