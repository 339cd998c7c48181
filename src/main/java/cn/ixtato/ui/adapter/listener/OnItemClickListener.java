package cn.ixtato.ui.adapter.listener;

import android.view.View;

/**
 * Told which row was tapped: its view, its data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View v, T data, int position);
}
