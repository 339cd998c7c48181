package com.xxx.banner;

/**
 * Told when a text item of the banner is tapped.
 */
public interface ItemViewListener {
    void onItemClick(TextItemView v);
}
