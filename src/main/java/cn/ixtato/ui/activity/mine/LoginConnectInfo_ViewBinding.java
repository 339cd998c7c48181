/*
 * Looks up the connect-info screen's views under a root view and writes them into the activity's
 * fields. Clicks on the back button, the top option button and the three text inputs are all sent
 * to the activity's onViewClicked. Each view that gets a listener is also kept in a field of this
 * object, so unbind can detach that listener later. After construction, unbind may run once: it
 * nulls every bound field, and a second call throws.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class LoginConnectInfo_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and also serves as the marker that the bindings are still live.
   */
  private LoginConnectInfo target;

  /**
   * Holds the back button so unbind can remove its click listener; the four fields below do the
   * same for the other clickable views.
   */
  private View view2131296373;

  private View view2131296398;

  private View view2131297757;

  private View view2131297758;

  private View view2131297756;

  @UiThread
  public LoginConnectInfo_ViewBinding(LoginConnectInfo target) {
    // Searches the whole window's decor view, so the activity's layout must already be set;
    // otherwise a required view is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginConnectInfo_ViewBinding(final LoginConnectInfo target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent. The description string only names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    view2131296373 = view;
    // The debouncing listener drops a rapid repeat click. Passing the clicked view on lets
    // onViewClicked tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no listener, so it is stored straight from a typed lookup that throws if the
    // view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTopOption, "field 'btnTopOption' and method 'onViewClicked'");
    target.btnTopOption = Utils.castView(view, R.id.btnTopOption, "field 'btnTopOption'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConnectHeader = Utils.findRequiredViewAsType(source, R.id.rl_connect_header, "field 'rlConnectHeader'", RelativeLayout.class);
    target.connectName = Utils.findRequiredViewAsType(source, R.id.connect_name, "field 'connectName'", TextView.class);
    // The name input is clickable as well, so a tap on it also reaches onViewClicked, on top of
    // the EditText's own focus handling.
    view = Utils.findRequiredView(source, R.id.tx_connect_name, "field 'txConnectName' and method 'onViewClicked'");
    target.txConnectName = Utils.castView(view, R.id.tx_connect_name, "field 'txConnectName'", EditText.class);
    view2131297757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers are only stored; their clicks are not routed anywhere by this binding.
    target.rlConnectName = Utils.findRequiredViewAsType(source, R.id.rl_connect_name, "field 'rlConnectName'", LinearLayout.class);
    target.connectPhone = Utils.findRequiredViewAsType(source, R.id.connect_phone, "field 'connectPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_connect_phone, "field 'txConnectPhone' and method 'onViewClicked'");
    target.txConnectPhone = Utils.castView(view, R.id.tx_connect_phone, "field 'txConnectPhone'", EditText.class);
    view2131297758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConnectPhone = Utils.findRequiredViewAsType(source, R.id.rl_connect_phone, "field 'rlConnectPhone'", LinearLayout.class);
    target.connectAddress = Utils.findRequiredViewAsType(source, R.id.connect_address, "field 'connectAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_connect_address, "field 'txConnectAddress' and method 'onViewClicked'");
    target.txConnectAddress = Utils.castView(view, R.id.tx_connect_address, "field 'txConnectAddress'", EditText.class);
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConnectAddress = Utils.findRequiredViewAsType(source, R.id.rl_connect_address, "field 'rlConnectAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginConnectInfo target = this.target;
    // Guards against unbinding twice. Without it, the second call would dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the guard
    // above.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnTopOption = null;
    target.rlConnectHeader = null;
    target.connectName = null;
    target.txConnectName = null;
    target.rlConnectName = null;
    target.connectPhone = null;
    target.txConnectPhone = null;
    target.rlConnectPhone = null;
    target.connectAddress = null;
    target.txConnectAddress = null;
    target.rlConnectAddress = null;

    // Removing each listener breaks the chain from the view to the anonymous listener that
    // captured the activity.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
    view2131297758.setOnClickListener(null);
    view2131297758 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
  }
}
