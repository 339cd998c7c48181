/*
 * Finds the children of an adapter row once and keeps them in a SparseArray stored as the row
 * view's tag, so later lookups of the same id skip findViewById.
 */
package cn.ixtato.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child lookups of an adapter row in the row view's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be empty or this array; any other tag object fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
