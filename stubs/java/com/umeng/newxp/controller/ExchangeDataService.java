// Stand-in for Umeng app-exchange's ExchangeDataService: the data source of one ad slot.
package com.umeng.newxp.controller;

public class ExchangeDataService {

    private final String mSlotId;

    public ExchangeDataService(String slotId) {
        mSlotId = slotId;
    }
}
