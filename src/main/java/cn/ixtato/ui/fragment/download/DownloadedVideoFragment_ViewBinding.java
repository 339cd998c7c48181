/*
 * Binds a DownloadedVideoFragment to its inflated layout: it looks up each annotated view, assigns
 * it to the matching field, and attaches click listeners that call the fragment's handler methods.
 * Views that carry a listener are kept in this object, so unbind can detach their listeners as
 * well as null the fragment's fields. Every lookup is required, so a layout without one of these
 * ids fails at bind time instead of leaving a null field.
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

public class DownloadedVideoFragment_ViewBinding implements Unbinder {
    private DownloadedVideoFragment target;

    /**
     * References to the clickable views, used only by unbind to remove their listeners.
     */
    private View editButtonView;
    private View selectAllView;
    private View deleteButtonView;
    private View backButtonView;
    private View uncompletedSizeView;

    @UiThread
    public DownloadedVideoFragment_ViewBinding(final DownloadedVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description is only used in that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);

        // The edit button is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.head_edit_button, "field 'btnEdit' and method 'onEditClick'");
        target.btnEdit = Utils.castView(view, R.id.head_edit_button, "field 'btnEdit'", Button.class);
        editButtonView = view;
        // DebouncingOnClickListener lets one click through and drops further clicks until the main
        // thread re-enables it, so a quick double tap calls onEditClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });

        target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", RelativeLayout.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.collectionEditLinearLayout, "field 'editLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.textview_progress, "field 'tvStorage'", TextView.class);

        view = Utils.findRequiredView(source, R.id.select_all, "field 'btnSelectAll' and method 'onSelectClick'");
        target.btnSelectAll = Utils.castView(view, R.id.select_all, "field 'btnSelectAll'", Button.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bottom_delete_button, "field 'btnDelete' and method 'onDeleteClick'");
        target.btnDelete = Utils.castView(view, R.id.bottom_delete_button, "field 'btnDelete'", Button.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick(v);
            }
        });

        target.layTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layTip'", RelativeLayout.class);
        // No cast is needed because the fragment declares this field as a plain View.
        target.uncompleteView = Utils.findRequiredView(source, R.id.cache_cacheing_layout, "field 'uncompleteView'");
        target.textviewProgress2 = Utils.findRequiredViewAsType(source, R.id.textview_progress2, "field 'textviewProgress2'", TextView.class);
        target.noNetBottom = Utils.findRequiredViewAsType(source, R.id.no_net_bottom, "field 'noNetBottom'", RelativeLayout.class);

        // The back button and the uncompleted-size row have no field in the fragment. They are
        // looked up only to attach their click handlers.
        view = Utils.findRequiredView(source, R.id.head_back_button, "method 'onCloseClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_uncompleted_size, "method 'onClick'");
        uncompletedSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedVideoFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.btnEdit = null;
        target.layContent = null;
        target.editLayout = null;
        target.recyclerView = null;
        target.tvStorage = null;
        target.btnSelectAll = null;
        target.btnDelete = null;
        target.layTip = null;
        target.uncompleteView = null;
        target.textviewProgress2 = null;
        target.noNetBottom = null;

        // Removing the listeners breaks the references from the views to the anonymous listeners,
        // which capture the fragment, so the views no longer keep it reachable.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        uncompletedSizeView.setOnClickListener(null);
        uncompletedSizeView = null;
    }
}
