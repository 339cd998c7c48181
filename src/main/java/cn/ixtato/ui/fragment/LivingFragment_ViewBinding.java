/*
 * Looks up the views of a LivingFragment inside its inflated root and assigns them to the
 * fragment's fields, then clears them again on unbind. Every lookup is optional, so a layout that
 * lacks one of these ids leaves that field null instead of failing. The constructor must run on
 * the UI thread once the view exists, and unbind must be called at most once.
 */
package cn.ixtato.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class LivingFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so that a second unbind can be detected.
     */
    private LivingFragment target;

    @UiThread
    public LivingFragment_ViewBinding(LivingFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null when the id is absent from source, so the fragment's
        // code must null-check each of these fields.
        target.mTitleButton = Utils.findOptionalViewAsType(source, R.id.head_title, "field 'mTitleButton'", TextView.class);
        target.mSearchImageButton = Utils.findOptionalViewAsType(source, R.id.head_search, "field 'mSearchImageButton'", ImageButton.class);
        target.ivGonggao = Utils.findOptionalViewAsType(source, R.id.iv_gonggao, "field 'ivGonggao'", ImageView.class);
        target.gonggaoClose = Utils.findOptionalViewAsType(source, R.id.gonggao_close, "field 'gonggaoClose'", TextView.class);
        target.gonggaoButtonsContainer = Utils.findOptionalViewAsType(source, R.id.gonggao_buttons_container, "field 'gonggaoButtonsContainer'", RelativeLayout.class);
        target.adBottomRalativeLayout = Utils.findOptionalViewAsType(source, R.id.ad_bottom_relative_layout, "field 'adBottomRalativeLayout'", RelativeLayout.class);
        target.mViewAll = Utils.findOptionalViewAsType(source, R.id.mViewAll, "field 'mViewAll'", LinearLayout.class);
        target.mVideoContainer = Utils.findOptionalViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
        target.mHomeAllView = Utils.findOptionalViewAsType(source, R.id.live_top, "field 'mHomeAllView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivingFragment target = this.target;
        // Calling unbind twice is an error: after the first call target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before clearing the fields, so this binding no longer keeps the fragment
        // reachable.
        this.target = null;

        // Nulling the view fields lets the views be collected after the fragment's view is
        // destroyed, even if the fragment instance itself lives on.
        target.mTitleButton = null;
        target.mSearchImageButton = null;
        target.ivGonggao = null;
        target.gonggaoClose = null;
        target.gonggaoButtonsContainer = null;
        target.adBottomRalativeLayout = null;
        target.mViewAll = null;
        target.mVideoContainer = null;
        target.mHomeAllView = null;
    }
}
