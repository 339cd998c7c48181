/*
 * Shows heart images drawn from a resource array, each one started through a MyAnimator with this
 * layout as its parent. Every constructor first builds the animator from the HeartLayout styled
 * attributes, then loads the heart image array, the count of images to choose from, and a Random.
 * addHeart creates an ImageView with a randomly chosen image through getHeart and hands it to the
 * animator. The image array is released when the layout leaves the window and obtained again when
 * it returns, so hearts can only be made while the layout holds the array.
 */
package com.ralrobex.good.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtato.zongyichunwan.R;

import java.util.Random;

public class HeartLayout extends RelativeLayout {

    private TypedArray heart_images;
    /**
     * Exclusive upper bound for the random image index; it must be positive, since Random.nextInt
     * rejects zero or less.
     */
    private int range;
    private Random mRandom;
    private MyAnimator mAnimator;
    private Context mContext;

    public HeartLayout(Context context) {
        super(context);
        // init uses getContext() rather than mContext, because mContext is not yet assigned at
        // this point.
        init(null, 0);
        mContext = context;
        heart_images = mContext.getResources().obtainTypedArray(R.array.heart_images);
        range = mContext.getResources().getInteger(R.integer.show_broadcast_heart_range);
        mRandom = new Random();
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
        mContext = context;
        heart_images = mContext.getResources().obtainTypedArray(R.array.heart_images);
        range = mContext.getResources().getInteger(R.integer.show_broadcast_heart_range);
        mRandom = new Random();
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
        mContext = context;
        heart_images = mContext.getResources().obtainTypedArray(R.array.heart_images);
        range = mContext.getResources().getInteger(R.integer.show_broadcast_heart_range);
        mRandom = new Random();
    }

    private void init(AttributeSet attrs, int defStyle){
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);

        mAnimator = new MyAnimator(MyAnimator.MyConfig.fromTypeArray(a));
        a.recycle();
    }

    public MyAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(MyAnimator animator) {
        // Clears and removes the current hearts before switching, so no view started by the old
        // animator stays in the layout.
        clearAllAnimation();
        mAnimator = animator;
    }

    public void clearAllAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public synchronized void addHeart() {
        final ImageView heart = getHeart();

        mAnimator.start(heart, this);
    }

    public ImageView getHeart(){
        ImageView img = new ImageView(mContext);
        // The index lies in 0 to range-1; for a range of 3, one of the first three array entries
        // is picked.
        int index = mRandom.nextInt(range);
        int resId = heart_images.getResourceId(index, 0);
        img.setImageResource(resId);
        return img;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (heart_images == null) {
            heart_images = mContext.getResources().obtainTypedArray(R.array.heart_images);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled and set to null so that onAttachedToWindow knows to obtain the array again.
        heart_images.recycle();
        heart_images = null;
    }
}
