/*
 * Abstract list adapter holding an untyped item list, an inflater and a FinalBitmap loader for
 * subclasses, which supply getView. setData and addData both notify the list after changing the
 * data.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.ixtato.utils.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the interaction pages: setData replaces the items, addData appends a further
 * page. Subclasses bind the rows.
 */
public abstract class EliAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected FinalBitmap mFinalBitmap;
    /**
     * Starts as an empty list, so addData works before any setData.
     */
    protected List mDataSet = new ArrayList();

    public EliAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFinalBitmap = FinalBitmap.create(context);
    }

    public void setData(List dataSet) {
        // Keeps the passed list itself. Later addData calls append into the caller's list; null
        // gives a count of 0 but makes the next addData throw.
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    public void addData(List dataSet) {
        // Appends after the current items. The argument must not be null.
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
