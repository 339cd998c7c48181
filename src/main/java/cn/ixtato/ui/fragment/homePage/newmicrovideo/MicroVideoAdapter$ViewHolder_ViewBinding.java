/*
 * Binds the views of one micro video list row to the fields of MicroVideoAdapter.ViewHolder, and
 * later releases them. The constructor finds each view in the row by resource id, checks it is the
 * expected widget type and assigns it to the holder. unbind sets the same fields back to null and
 * works only once: a second call finds no target and throws.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class MicroVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MicroVideoAdapter.ViewHolder target;

    @UiThread
    public MicroVideoAdapter$ViewHolder_ViewBinding(MicroVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivSubsHotVideo = Utils.findRequiredViewAsType(source, R.id.ivSubsHotVideo, "field 'ivSubsHotVideo'", ImageView.class);
        // Field name and resource id differ here: ivPlay is bound from R.id.ivSubsHotVideoIcon,
        // and the description string names the field so a failed lookup reports ivPlay.
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivSubsHotVideoIcon, "field 'ivPlay'", ImageView.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'",TextView.class);
        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'mPlayLayout'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMicroViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_micro_view_title, "field 'tvMicroViewTitle'", TextView.class);
        target.imReply = Utils.findRequiredViewAsType(source, R.id.im_reply, "field 'imReply'", ImageView.class);
        target.imgLivepeopleNum = Utils.findRequiredViewAsType(source, R.id.img_livepeople_num, "field 'imgLivepeopleNum'",TextView.class);
        target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", LinearLayout.class);
        // layLayout comes from the plain R.id.layout id.
        target.layLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layLayout'", LinearLayout.class);
        target.adFlag=Utils.findRequiredViewAsType(source, R.id.ad_flag, "field 'adFlag'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MicroVideoAdapter.ViewHolder target = this.target;
        // Checked before clearing, so every field below is nulled once for a single binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSubsHotVideo = null;
        target.ivPlay = null;
        target.tvLength = null;
        target.mPlayLayout = null;
        target.tvTitle = null;
        target.tvMicroViewTitle = null;
        target.imReply = null;
        target.imgLivepeopleNum = null;
        target.bottomlayout = null;
        target.layLayout = null;
        target.adFlag=null;
    }
}
