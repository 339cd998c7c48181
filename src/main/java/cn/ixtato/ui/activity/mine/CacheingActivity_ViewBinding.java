/*
 * Looks up the caching screen's views by id, stores them in the activity's fields, and later
 * clears those fields again. The constructors must run after the activity's content view is set,
 * because every lookup fails if its id is missing. unbind is the matching teardown, and it may run
 * only once per binding.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class CacheingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null in unbind, which is how a second unbind
   * is detected.
   */
  private CacheingActivity target;

  @UiThread
  public CacheingActivity_ViewBinding(CacheingActivity target) {
    // Searches from the decor view, so a view anywhere in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheingActivity_ViewBinding(CacheingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error, so one missing view stops the whole binding.
    target.head_back_button = Utils.findRequiredViewAsType(source, R.id.head_back_button, "field 'head_back_button'", Button.class);
    target.show_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.show_status_relative_layout, "field 'show_status_relative_layout'", RelativeLayout.class);
    target.edit_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.edit_status_relative_layout, "field 'edit_status_relative_layout'", RelativeLayout.class);
    target.head_edit_button = Utils.findRequiredViewAsType(source, R.id.head_edit_button, "field 'head_edit_button'", Button.class);
    target.head_cancel_button = Utils.findRequiredViewAsType(source, R.id.head_cancel_button, "field 'head_cancel_button'", Button.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", Button.class);
    target.video_caching_listview = Utils.findRequiredViewAsType(source, R.id.video_caching_listview, "field 'video_caching_listview'", XListView.class);
    target.empty_image_view = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'empty_image_view'", ImageView.class);
    target.bottom_delete_button = Utils.findRequiredViewAsType(source, R.id.bottom_delete_button, "field 'bottom_delete_button'", Button.class);
    target.container_empty_data_relative_layout = Utils.findRequiredViewAsType(source, R.id.container_empty_data_relative_layout, "field 'container_empty_data_relative_layout'", RelativeLayout.class);
    target.collectionEditLinearLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'collectionEditLinearLayout'", LinearLayout.class);
    target.all_pause_caching_botton = Utils.findRequiredViewAsType(source, R.id.all_pause_caching_botton, "field 'all_pause_caching_botton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheingActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity before touching its fields, so even a later call sees null
    // and throws.
    this.target = null;

    // Dropping every view reference keeps the activity from using views after teardown.
    target.head_back_button = null;
    target.show_status_relative_layout = null;
    target.edit_status_relative_layout = null;
    target.head_edit_button = null;
    target.head_cancel_button = null;
    target.select_all = null;
    target.video_caching_listview = null;
    target.empty_image_view = null;
    target.bottom_delete_button = null;
    target.container_empty_data_relative_layout = null;
    target.collectionEditLinearLayout = null;
    target.all_pause_caching_botton = null;
  }
}
