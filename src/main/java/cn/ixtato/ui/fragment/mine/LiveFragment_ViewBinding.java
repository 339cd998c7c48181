/*
 * Butter Knife view binding for LiveFragment: the constructor looks up the list view and the
 * delete and select-all buttons in the source view and stores them in the fragment, and unbind
 * clears all three fields.
 */
package cn.ixtato.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout, naming the field from
    // the description string, so each of these views must exist.
    target.mCollectionVodList = Utils.findRequiredViewAsType(source, R.id.my_collection_vod_listview, "field 'mCollectionVodList'", ListView.class);
    target.bottomDeleteButton = Utils.findRequiredViewAsType(source, R.id.bottom_delete_button, "field 'bottomDeleteButton'", Button.class);
    target.selecAllButton = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selecAllButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mCollectionVodList = null;
    target.bottomDeleteButton = null;
    target.selecAllButton = null;
  }
}
