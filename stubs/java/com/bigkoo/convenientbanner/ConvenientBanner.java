// Stand-in for ConvenientBanner's banner view (only its type is used).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConvenientBanner extends LinearLayout {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
