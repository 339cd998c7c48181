/*
 * Dot size and gap are fixed from density as a 3 dp radius and an 8 dp gap. onMeasure asks for
 * room for every dot plus one gap each. onDraw draws nothing for zero or one page. Each setter
 * invalidates, so changes redraw at once.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots for a banner: one dot per page, the current page's dot highlighted. Dots
 * sit at the right unless centred with {@link #setGrivityCenter(boolean)}.
 */
public class PointView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mPointCount;
    private int mCurrentIndex;
    private boolean mGravityCenter;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    public void setPointCount(int count) {
        mPointCount = count;
        // Keeps the index in range when the count shrinks; for example, index 4 with a new count
        // of 3 becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        invalidate();
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        invalidate();
    }

    public void setGrivityCenter(boolean center) {
        mGravityCenter = center;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius 6 and gap 16, so 5 dots need 5 × (12 + 16) = 140 px plus
        // horizontal padding.
        int width = (int) (mPointCount * (2 * mRadius + mSpace) + getPaddingLeft() + getPaddingRight());
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPointCount <= 1) {
            return;
        }
        float step = 2 * mRadius + mSpace;
        float total = mPointCount * step - mSpace;
        // Right-aligned dots end one gap inside the right padding. Example: width 300, no padding,
        // 5 dots at density 2: total = 140 - 16 = 124, start = 300 - 124 - 16 = 160, and the last
        // dot ends at 284. Centering ignores padding.
        float start = mGravityCenter ? (getWidth() - total) / 2
                : getWidth() - getPaddingRight() - total - mSpace;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mPointCount; i++) {
            // The modulo wraps an index that setCurrentIndex never checked; for example, index 7
            // with 5 dots highlights dot 2.
            mPaint.setColor(i == mCurrentIndex % mPointCount ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(start + mRadius + i * step, cy, mRadius, mPaint);
        }
    }
}
