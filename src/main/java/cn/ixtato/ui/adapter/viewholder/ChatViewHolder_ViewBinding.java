/*
 * Wires ChatViewHolder's view fields to the views of the item_chat layout and later releases them.
 * ButterKnife.bind in the holder's constructor creates this object. Each field gets a required
 * lookup by id with its expected type, and unbind nulls every one of them, allowing a single call
 * only.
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

public class ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as released.
   */
  private ChatViewHolder target;

  /**
   * Must run on the UI thread. A missing id or a view of another type in source makes
   * findRequiredViewAsType fail.
   */
  @UiThread
  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    target.mOtherhead = Utils.findRequiredViewAsType(source, R.id.civ_otherhead, "field 'mOtherhead'", CircleImageView.class);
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
   * An override of unbind in a subclass must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatViewHolder target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are released, so later calls see the released state.
    this.target = null;

    target.mOtherhead = null;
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
