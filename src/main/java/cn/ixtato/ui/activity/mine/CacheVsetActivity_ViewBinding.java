/*
 * Binds ten views of the cached video set screen into the fields of a CacheVsetActivity and
 * releases them again. The constructor looks each view up in the source by resource id, checks its
 * type and assigns it to the target. unbind nulls those same fields and then the target, so a
 * second unbind throws. These are the fields CacheVsetActivity declares with @BindView.
 */
package cn.ixtato.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

public class CacheVsetActivity_ViewBinding<T extends CacheVsetActivity> implements Unbinder {
  protected T target;

  /**
   * The Butter Knife lookup throws if any of these ids is missing or belongs to a view of another
   * class, so the layout must keep all ten ids with these widget types.
   */
  @UiThread
  public CacheVsetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.head_back_button = Utils.findRequiredViewAsType(source, R.id.head_back_button, "field 'head_back_button'", Button.class);
    target.head_title_text = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'head_title_text'", TextView.class);
    target.show_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.show_status_relative_layout, "field 'show_status_relative_layout'", RelativeLayout.class);
    target.head_edit_button = Utils.findRequiredViewAsType(source, R.id.head_edit_button, "field 'head_edit_button'", Button.class);
    target.edit_status_relative_layout = Utils.findRequiredViewAsType(source, R.id.edit_status_relative_layout, "field 'edit_status_relative_layout'", RelativeLayout.class);
    target.head_cancel_button = Utils.findRequiredViewAsType(source, R.id.head_cancel_button, "field 'head_cancel_button'", Button.class);
    target.collectionEditLinearLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'collectionEditLinearLayout'", LinearLayout.class);
    target.cache_vset_listview = Utils.findRequiredViewAsType(source, R.id.cache_vset_listview, "field 'cache_vset_listview'", XListView.class);
    target.bottom_delete_button = Utils.findRequiredViewAsType(source, R.id.bottom_delete_button, "field 'bottom_delete_button'", Button.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard turns a double unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_back_button = null;
    target.head_title_text = null;
    target.show_status_relative_layout = null;
    target.head_edit_button = null;
    target.edit_status_relative_layout = null;
    target.head_cancel_button = null;
    target.collectionEditLinearLayout = null;
    target.cache_vset_listview = null;
    target.bottom_delete_button = null;
    target.select_all = null;

    // Nulling the target marks this binding as cleared for the guard above and drops its hold on
    // the activity.
    this.target = null;
  }
}
