/*
 * Abstract list adapter over an untyped item list that can be replaced, appended to or emptied,
 * with a notify after each change. It answers count, item and id from that list and leaves getView
 * to subclasses.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a plain list of items; subclasses bind the rows in getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    /**
     * Starts empty and becomes null only through setItems(null).
     */
    protected List items = new ArrayList();
    protected Context mContext;

    public void setmContext(Context context) {
        mContext = context;
    }

    public void setItems(List items) {
        // Keeps the passed list itself, so a later clear or addItems changes the caller's list
        // too.
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    /** Swaps in a changed list, as setItems does. */
    public void changeData(List items) {
        setItems(items);
    }

    public void addItems(List items) {
        // Rebuilds the list after setItems(null) so appending still works.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        // Notifies even when there was no list to empty.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
