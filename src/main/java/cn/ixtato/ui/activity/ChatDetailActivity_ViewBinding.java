/*
 * Fills six view fields of ChatDetailActivity from its layout and clears them again. The
 * one-argument constructor looks the views up under the activity window's decor view. The
 * two-argument one takes any root, so every id must sit beneath that root. unbind may run only
 * once: the first call drops the target reference, so a second call throws IllegalStateException.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent under source or the view is not of the requested
    // type, and the quoted field name goes into that message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.chat_detail_title, "field 'mTitle'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.chat_detail_top_title, "field 'topTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.chat_detail_img, "field 'mImageView'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chat_detail_content, "field 'mContent'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.chat_detail_endtime, "field 'mEndTime'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.chat_detail_state, "field 'mStateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.topTitle = null;
    target.mImageView = null;
    target.mContent = null;
    target.mEndTime = null;
    target.mStateView = null;
  }
}
