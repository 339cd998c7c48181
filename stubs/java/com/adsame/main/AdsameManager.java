// Stand-in for the Adsame ad SDK's AdsameManager settings.
package com.adsame.main;

public final class AdsameManager {

    /** Whether ad videos render on a TextureView rather than a SurfaceView. */
    public static boolean useTextureView;

    private AdsameManager() {
    }
}
