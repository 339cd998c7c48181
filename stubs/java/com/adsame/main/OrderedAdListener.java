// Stand-in for the Adsame ad SDK's OrderedAdListener.
package com.adsame.main;

public interface OrderedAdListener {
    int OnOrderedFinishedListener();
}
