// Stand-in for AutoLayout's AutoUtils; the stand-in layouts do no scaling, so views keep their sizes.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
        // No design size is configured: nothing to scale.
    }
}
