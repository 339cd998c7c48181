/*
 * Connects DownloadingFragment's fields and click handlers to its inflated layout, for
 * ButterKnife.bind. The constructor resolves nine view fields on the fragment. Five clickable
 * views (edit, pause all, select all, delete and back) get debouncing listeners that call the
 * matching fragment method with the clicked view. Those five views are kept in fields so unbind
 * can remove their listeners; unbind also nulls every bound field and throws if it is called a
 * second time.
 */
package cn.ixtato.ui.fragment.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Each of these five fields holds a clicked view only so that unbind can detach its listener.
   */
  private View view2131296687;

  private View view2131296345;

  private View view2131297444;

  private View view2131296366;

  private View view2131296682;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // every id used here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.head_edit_button, "field 'btnEdit' and method 'onEditClick'");
    target.btnEdit = Utils.castView(view, R.id.head_edit_button, "field 'btnEdit'", Button.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here onEditClick receives the clicked view, unlike the no-argument onEditClick bound for
        // DownloadedVideoSetFragment.
        target.onEditClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.all_pause_caching_botton, "field 'btnPauseAll' and method 'onPauseAllClick'");
    // btnPauseAll is cast to TextView, so the layout element only has to be a TextView; a Button
    // also passes because Button extends TextView.
    target.btnPauseAll = Utils.castView(view, R.id.all_pause_caching_botton, "field 'btnPauseAll'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseAllClick(p0);
      }
    });
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'editLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'btnSelectAll' and method 'onSelectClick'");
    target.btnSelectAll = Utils.castView(view, R.id.select_all, "field 'btnSelectAll'", Button.class);
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_delete_button, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.bottom_delete_button, "field 'btnDelete'", Button.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // layoutContents and layoutHint are bound as plain View, so any view type in the layout
    // satisfies them.
    target.layoutContents = Utils.findRequiredView(source, R.id.lay_contents, "field 'layoutContents'");
    target.layoutHint = Utils.findRequiredView(source, R.id.layout_hint, "field 'layoutHint'");
    target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
    // Back has no field; this lookup exists only to attach onCloseClick.
    view = Utils.findRequiredView(source, R.id.head_back_button, "method 'onCloseClick'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // target also serves as the bound flag: it is nulled on the first unbind, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEdit = null;
    target.recyclerView = null;
    target.btnPauseAll = null;
    target.editLayout = null;
    target.btnSelectAll = null;
    target.btnDelete = null;
    target.layoutContents = null;
    target.layoutHint = null;
    target.headTitleText = null;

    // Removing the listeners releases each anonymous listener's hold on the fragment.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
