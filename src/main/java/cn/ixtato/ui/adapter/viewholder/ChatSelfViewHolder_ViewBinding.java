/*
 * Wires ChatSelfViewHolder's view fields to the views of its layout and releases them again.
 * ButterKnife.bind in the holder's constructor builds this object, which looks up each required
 * view by id with its expected type. unbind nulls the same fields and may run only once.
 */
package cn.ixtato.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.CircleImageView;
import cn.ixtato.zongyichunwan.R;

public class ChatSelfViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ChatSelfViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType fails if an id is missing from source or the
   * view has another type.
   */
  @UiThread
  public ChatSelfViewHolder_ViewBinding(ChatSelfViewHolder target, View source) {
    this.target = target;

    target.myhead = Utils.findRequiredViewAsType(source, R.id.civ_myhead, "field 'myhead'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mReplyname = Utils.findRequiredViewAsType(source, R.id.tv_replyname, "field 'mReplyname'", TextView.class);
    target.mReplycontent = Utils.findRequiredViewAsType(source, R.id.tv_replycontent, "field 'mReplycontent'", TextView.class);
    target.mFirstreply = Utils.findRequiredViewAsType(source, R.id.ll_firstreply, "field 'mFirstreply'", LinearLayout.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mAgree'", ImageView.class);
    target.mAgreenum = Utils.findRequiredViewAsType(source, R.id.tv_agreenum, "field 'mAgreenum'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'mReply'", ImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mBackground'", RelativeLayout.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layoutAgree'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatSelfViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind ends in the released state it checks for.
    this.target = null;

    target.myhead = null;
    target.mName = null;
    target.mDate = null;
    target.mContent = null;
    target.mReplyname = null;
    target.mReplycontent = null;
    target.mFirstreply = null;
    target.mAgree = null;
    target.mAgreenum = null;
    target.mReply = null;
    target.mBackground = null;
    target.layoutAgree = null;
  }
}
