/*
 * Binds the fragment's list view and full-screen player container from an inflated layout by id,
 * and clears both on unbind. unbind must follow the constructor exactly once; a second call
 * throws.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.ui.widget.elilistview.EliListView;
import cn.ixtato.zongyichunwan.R;

public class MicroVideoPlayerFragment_ViewBinding implements Unbinder {
  private MicroVideoPlayerFragment target;

  @UiThread
  public MicroVideoPlayerFragment_ViewBinding(MicroVideoPlayerFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", EliListView.class);
    target.mFullscreenPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fullscreen_player_layout, "field 'mFullscreenPlayerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroVideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds these views after unbind.
    target.mListView = null;
    target.mFullscreenPlayerContainer = null;
  }
}
