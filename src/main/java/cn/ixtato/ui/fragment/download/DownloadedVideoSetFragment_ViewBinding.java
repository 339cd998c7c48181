/*
 * Connects DownloadedVideoSetFragment's annotated fields and click handlers to the views of its
 * inflated layout, for ButterKnife.bind. The constructor looks up each id in source, assigns the
 * fragment's fields, and installs debouncing click listeners that forward to onEditClick,
 * onSelectClick, onDeleteClick and onCloseClick. The four clicked views are kept in fields so that
 * unbind can detach their listeners. unbind nulls the fragment's view fields and may run only
 * once.
 */
package cn.ixtato.ui.fragment.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class DownloadedVideoSetFragment_ViewBinding implements Unbinder {
  private DownloadedVideoSetFragment target;

  /**
   * Each of these four fields holds one clicked view (edit, select all, delete, back) only so that
   * unbind can remove its listener.
   */
  private View view2131296687;

  private View view2131297444;

  private View view2131296366;

  private View view2131296682;

  @UiThread
  public DownloadedVideoSetFragment_ViewBinding(final DownloadedVideoSetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequired lookups throw IllegalStateException naming the field when the id is missing
    // from the layout, so a layout that drops one of these ids fails at bind time.
    target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_edit_button, "field 'btnEdit' and method 'onEditClick'");
    // castView checks the type, so one lookup serves both the field and the click listener.
    target.btnEdit = Utils.castView(view, R.id.head_edit_button, "field 'btnEdit'", Button.class);
    view2131296687 = view;
    // The debouncing listener ignores a repeat click that lands before the previous one has been
    // handled, such as taps in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'editLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", RelativeLayout.class);
    target.layTip = Utils.findRequiredView(source, R.id.layout_tip, "field 'layTip'");
    // The back button has no field; it is looked up only to attach onCloseClick.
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
    DownloadedVideoSetFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleText = null;
    target.btnEdit = null;
    target.editLayout = null;
    target.recyclerView = null;
    target.btnSelectAll = null;
    target.btnDelete = null;
    target.layContent = null;
    target.layTip = null;

    // Removing each listener drops its reference to the fragment, so the views no longer call into
    // it.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
