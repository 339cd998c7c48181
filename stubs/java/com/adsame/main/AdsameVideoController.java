// Stand-in for the Adsame ad SDK's AdsameVideoController: the type of a banner's video view.
package com.adsame.main;

public interface AdsameVideoController {
}
