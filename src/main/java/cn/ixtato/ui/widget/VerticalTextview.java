/*
 * Keeps a copy of the lines and a timer runnable on the main looper. The runnable advances a
 * shared index, shows that line through the switcher and reposts itself. Only startAutoScroll and
 * the runnable itself post it, and startAutoScroll clears pending posts first, so one chain of
 * ticks runs at a time. Style must be set with setText(float, int, int) before lines are shown,
 * because that call installs the view factory and the factory's views read the style fields.
 * setAnimTime picks the slide, and detaching and attaching pause and resume the ticks.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice that scrolls its lines upwards in turn: each line stays for the still time,
 * then slides out over the animation time. A tap reports the index of the line shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTextList = new ArrayList<>();
    private float mTextSize = 16;
    private int mPadding = 5;
    private int mTextColor = 0xff000000;
    /**
     * Milliseconds between ticks. It is read at each repost, so a change applies from the next
     * line on.
     */
    private long mStillTime = 3000;
    private int mCurrentId = -1;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoScrolling;
    private boolean mDetached;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With three lines the index runs -1, 0, 1, 2, 0 and so on. An empty list shows
            // nothing, but the tick still reposts, so lines set later appear without a restart.
            if (mTextList.size() > 0) {
                mCurrentId = (mCurrentId + 1) % mTextList.size();
                setText(mTextList.get(mCurrentId));
            }
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // The switcher's factory builds its child views only once. Later calls change only the
        // fields, so views already made keep the old style.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    public void setAnimTime(long animDuration) {
        // The new line enters from one of its own heights below, and the old one leaves to one
        // height above; both moves are relative to the view itself.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        mTextList.clear();
        mTextList.addAll(titles);
        // The next tick starts again from the first line; a running scroll is not stopped.
        mCurrentId = -1;
    }

    public void startAutoScroll() {
        mAutoScrolling = true;
        // Removing first keeps a second call from starting a second chain. Using post rather than
        // postDelayed shows the first line at once.
        mHandler.removeCallbacks(mNext);
        mHandler.post(mNext);
    }

    public void stopAutoScroll() {
        mAutoScrolling = false;
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a detach stopped a running scroll. The first attach leaves alone any
        // chain started before it.
        if (mDetached && mAutoScrolling) {
            startAutoScroll();
        }
        mDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        mDetached = true;
        // mAutoScrolling stays set, so the next attach can resume.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first tick, or with no lines, are ignored.
                if (mOnItemClickListener != null && mTextList.size() > 0 && mCurrentId != -1) {
                    mOnItemClickListener.onItemClick(mCurrentId % mTextList.size());
                }
            }
        });
        return t;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
