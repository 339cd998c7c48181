package com.xxx.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Chooses between an item's two layouts: the primary one in portrait, the secondary one in
 * landscape.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static boolean usePrimaryLayout() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
