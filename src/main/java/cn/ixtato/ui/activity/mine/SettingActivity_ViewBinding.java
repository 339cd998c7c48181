/*
 * Finds the settings screen's views under a root view and stores them in the activity's fields. No
 * listeners are attached here, so the activity must wire its own behaviour onto these views after
 * binding. unbind nulls the same fields and throws if it is called a second time.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which a further unbind throws.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, which requires the settings layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so the
    // layout must provide every view listed here.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.cbTuiSong = Utils.findRequiredViewAsType(source, R.id.cbTuiSong, "field 'cbTuiSong'", CheckBox.class);
    // Field names and ids differ here and below; for example, mAutoPlayCheckBox is found by
    // cbAutoPlay. The string argument only names the field in an error message.
    target.mAutoPlayCheckBox = Utils.findRequiredViewAsType(source, R.id.cbAutoPlay, "field 'mAutoPlayCheckBox'", CheckBox.class);
    target.mSinaBind = Utils.findRequiredViewAsType(source, R.id.my_setting_sina_bind, "field 'mSinaBind'", CheckBox.class);
    target.mTecentBind = Utils.findRequiredViewAsType(source, R.id.my_setting_tecent_bind, "field 'mTecentBind'", CheckBox.class);
    target.mAllowCacheCheckBox = Utils.findRequiredViewAsType(source, R.id.cbAllowCache, "field 'mAllowCacheCheckBox'", CheckBox.class);
    target.cacheDisplayLinearLayout = Utils.findRequiredViewAsType(source, R.id.cache_display_linear_layout, "field 'cacheDisplayLinearLayout'", LinearLayout.class);
    target.selectvideorateLinearLayout = Utils.findRequiredViewAsType(source, R.id.select_video_rate_linear_layout, "field 'selectvideorateLinearLayout'", LinearLayout.class);
    target.select_video_rate_text_view = Utils.findRequiredViewAsType(source, R.id.select_video_rate_text_view, "field 'select_video_rate_text_view'", TextView.class);
    target.help_of_setting = Utils.findRequiredViewAsType(source, R.id.help_of_setting, "field 'help_of_setting'", LinearLayout.class);
    target.user_feedback_linear_layout = Utils.findRequiredViewAsType(source, R.id.user_feedback_linear_layout, "field 'user_feedback_linear_layout'", LinearLayout.class);
    target.aboutUpdateLayout = Utils.findRequiredViewAsType(source, R.id.update_of_setting, "field 'aboutUpdateLayout'", LinearLayout.class);
    target.like_praise = Utils.findRequiredViewAsType(source, R.id.like_praise, "field 'like_praise'", LinearLayout.class);
    target.about_linear_layout = Utils.findRequiredViewAsType(source, R.id.about_linear_layout, "field 'about_linear_layout'", LinearLayout.class);
    // The cache size text and its image are bound separately, so the activity can update each one
    // on its own.
    target.mCacheDisplayTextView = Utils.findRequiredViewAsType(source, R.id.dispaly_cache_size_text_view, "field 'mCacheDisplayTextView'", TextView.class);
    target.mCacheDisplayImage = Utils.findRequiredViewAsType(source, R.id.dispaly_cache_image, "field 'mCacheDisplayImage'", ImageView.class);
    target.selectPathLinearLayout = Utils.findRequiredViewAsType(source, R.id.select_cache_path_linear_layout, "field 'selectPathLinearLayout'", LinearLayout.class);
    target.select_cache_path_text_view = Utils.findRequiredViewAsType(source, R.id.select_cache_path_text_view, "field 'select_cache_path_text_view'", TextView.class);
    target.prizeresearch = Utils.findRequiredViewAsType(source, R.id.prize_research_linear_layout, "field 'prizeresearch'", LinearLayout.class);
    // outLoginBtn is typed as a TextView, so the layout may declare any TextView subclass at this
    // id.
    target.outLoginBtn = Utils.findRequiredViewAsType(source, R.id.my_setting_out_login, "field 'outLoginBtn'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id satisfies the lookup.
    target.youjiangdiaoyanView = Utils.findRequiredView(source, R.id.youjiangdiaoyanView, "field 'youjiangdiaoyanView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the guard above rather
    // than touching the activity again.
    this.target = null;

    // Only fields are cleared here; no listeners were registered, so there are no view references
    // of this object to release.
    target.btnBack = null;
    target.cbTuiSong = null;
    target.mAutoPlayCheckBox = null;
    target.mSinaBind = null;
    target.mTecentBind = null;
    target.mAllowCacheCheckBox = null;
    target.cacheDisplayLinearLayout = null;
    target.selectvideorateLinearLayout = null;
    target.select_video_rate_text_view = null;
    target.help_of_setting = null;
    target.user_feedback_linear_layout = null;
    target.aboutUpdateLayout = null;
    target.like_praise = null;
    target.about_linear_layout = null;
    target.mCacheDisplayTextView = null;
    target.mCacheDisplayImage = null;
    target.selectPathLinearLayout = null;
    target.select_cache_path_text_view = null;
    target.prizeresearch = null;
    target.outLoginBtn = null;
    target.youjiangdiaoyanView = null;
  }
}
