/*
 * Wires the views of a CacheActivity layout into that activity's fields and later releases them.
 * The constructor resolves fifteen views from the given source view by resource id, checks each
 * against its expected widget class, and stores it in the matching field of the target. unbind
 * then sets every one of those fields back to null and drops the target reference. The constructor
 * must run on the UI thread before the activity reads these fields, and unbind may be called only
 * once per binding.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class CacheActivity_ViewBinding<T extends CacheActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each lookup uses Butter Knife's findRequiredViewAsType, which throws if the id is absent from
   * source or the view has another class; the quoted field name only labels that error. A layout
   * that lacks any of these ids therefore fails here, not later as a null field.
   */
  @UiThread
  public CacheActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.head_back_button = Utils.findRequiredViewAsType(source, R.id.head_back_button, "field 'head_back_button'", Button.class);
    target.cache_cacheing_layout = Utils.findRequiredViewAsType(source, R.id.cache_cacheing_layout, "field 'cache_cacheing_layout'", LinearLayout.class);
    target.cache_cacheing_iv_background = Utils.findRequiredViewAsType(source, R.id.cache_cacheing_iv_background, "field 'cache_cacheing_iv_background'", ImageView.class);
    target.video_cache_listview = Utils.findRequiredViewAsType(source, R.id.video_cache_listview, "field 'video_cache_listview'", XListView.class);
    target.bottom_delete_button = Utils.findRequiredViewAsType(source, R.id.bottom_delete_button, "field 'bottom_delete_button'", Button.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", Button.class);
    target.cache_cacheing_num = Utils.findRequiredViewAsType(source, R.id.cache_cacheing_num, "field 'cache_cacheing_num'", TextView.class);
    target.show_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.show_status_relative_layout, "field 'show_status_relative_layout'", RelativeLayout.class);
    target.head_edit_button = Utils.findRequiredViewAsType(source, R.id.head_edit_button, "field 'head_edit_button'", Button.class);
    target.edit_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.edit_status_relative_layout, "field 'edit_status_relative_layout'", RelativeLayout.class);
    target.collectionEditLinearLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'collectionEditLinearLayout'", LinearLayout.class);
    target.head_cancel_button = Utils.findRequiredViewAsType(source, R.id.head_cancel_button, "field 'head_cancel_button'", Button.class);
    target.container_empty_data_relative_layout = Utils.findRequiredViewAsType(source, R.id.container_empty_data_relative_layout, "field 'container_empty_data_relative_layout'", RelativeLayout.class);
    target.textview_progress = Utils.findRequiredViewAsType(source, R.id.textview_progress, "field 'textview_progress'", TextView.class);
    target.empty_image_view = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'empty_image_view'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are released as well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_back_button = null;
    target.cache_cacheing_layout = null;
    target.cache_cacheing_iv_background = null;
    target.video_cache_listview = null;
    target.bottom_delete_button = null;
    target.select_all = null;
    target.cache_cacheing_num = null;
    target.show_status_relative_layout = null;
    target.head_edit_button = null;
    target.edit_status_relative_layout = null;
    target.collectionEditLinearLayout = null;
    target.head_cancel_button = null;
    target.container_empty_data_relative_layout = null;
    target.textview_progress = null;
    target.empty_image_view = null;

    // Clearing the reference last means this binding object no longer holds the activity once
    // every field is released.
    this.target = null;
  }
}
