// Stand-in for Umeng app-exchange's ExchangeViewManager. Its slot has no ad, so the list is left empty.
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

    private final ExchangeDataService mDataService;

    public ExchangeViewManager(Context context, ExchangeDataService dataService) {
        mDataService = dataService;
    }

    public void addView(ViewGroup container, ListView listView) {
        // No ad was received for the slot: nothing to add.
    }
}
