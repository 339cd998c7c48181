/*
 * Binds WatchAndChatActivity's list, send button and comment field from the layout onto its
 * @BindView fields through ButterKnife's Unbinder. No click listeners are attached here; the
 * activity sets its own. unbind clears the three fields and throws if it is called twice.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class WatchAndChatActivity_ViewBinding implements Unbinder {
    private WatchAndChatActivity target;


    @UiThread
    public WatchAndChatActivity_ViewBinding(WatchAndChatActivity target) {
        // Uses the decor view, so the content view must already be set or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatchAndChatActivity_ViewBinding(final WatchAndChatActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or if the view is not of the declared type.
        target.mChatList = Utils.findRequiredViewAsType(source, R.id.watch_and_chat_list, "field 'mChatList'", XListView.class);
        target.mSend = Utils.findRequiredViewAsType(source, R.id.watch_and_chat_send, "field 'mSend'", Button.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.watch_and_chat_edit, "field 'mComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchAndChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatList = null;
        target.mSend = null;
        target.mComment = null;


    }
}
