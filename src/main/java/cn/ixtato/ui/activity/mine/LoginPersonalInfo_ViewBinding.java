/*
 * Looks up the personal-info screen's views under a root view and writes them into the activity's
 * fields. Clicks on the back button and on the avatar, nickname and contact rows are all sent to
 * onViewClicked. Those four clickable views are also held here so unbind can remove their
 * listeners. unbind then nulls every bound field and may be called only once.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class LoginPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value makes any later unbind throw.
   */
  private LoginPersonalInfo target;

  /**
   * Back button, kept for listener removal. The next three fields hold the avatar, nickname and
   * contact rows.
   */
  private View view2131296373;

  private View view2131297388;

  private View view2131297387;

  private View view2131297378;

  @UiThread
  public LoginPersonalInfo_ViewBinding(LoginPersonalInfo target) {
    // Uses the window's decor view as the root, so the layout must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPersonalInfo_ViewBinding(final LoginPersonalInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The top option button is only stored here, with no click listener, unlike the back button.
    target.btnTopOption = Utils.findRequiredViewAsType(source, R.id.btnTopOption, "field 'btnTopOption'", Button.class);
    target.nickface = Utils.findRequiredViewAsType(source, R.id.nickface, "field 'nickface'", TextView.class);
    // CircleImageView is named without an import, so it resolves to a type in this package. The
    // lookup throws if the layout's view is not that class.
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.iv_headicon, "field 'ivHeadicon'", CircleImageView.class);
    target.imgNickface = Utils.findRequiredViewAsType(source, R.id.img_nickface, "field 'imgNickface'", ImageView.class);
    // The listener goes on the whole row layout, so a tap anywhere on the row reaches
    // onViewClicked, not only a tap on the avatar image.
    view = Utils.findRequiredView(source, R.id.rl_nickface, "field 'rlNickface' and method 'onViewClicked'");
    target.rlNickface = Utils.castView(view, R.id.rl_nickface, "field 'rlNickface'", RelativeLayout.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.txNickcomment = Utils.findRequiredViewAsType(source, R.id.tx_nickcomment, "field 'txNickcomment'", TextView.class);
    target.imgNick = Utils.findRequiredViewAsType(source, R.id.img_nick, "field 'imgNick'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
    target.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", TextView.class);
    target.txConnect = Utils.findRequiredViewAsType(source, R.id.tx_connect, "field 'txConnect'", TextView.class);
    target.imgConnect = Utils.findRequiredViewAsType(source, R.id.img_connect, "field 'imgConnect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_connect, "field 'rlConnect' and method 'onViewClicked'");
    target.rlConnect = Utils.castView(view, R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
    view2131297378 = view;
    // The same shared handler serves all four clickable views; onViewClicked receives the clicked
    // view and branches on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPersonalInfo target = this.target;
    // Rejects a second unbind, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnTopOption = null;
    target.nickface = null;
    target.ivHeadicon = null;
    target.imgNickface = null;
    target.rlNickface = null;
    target.nick = null;
    target.txNickcomment = null;
    target.imgNick = null;
    target.rlNick = null;
    target.connect = null;
    target.txConnect = null;
    target.imgConnect = null;
    target.rlConnect = null;

    // Detaching the listeners stops the views from retaining the anonymous listeners that capture
    // the activity.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
  }
}
