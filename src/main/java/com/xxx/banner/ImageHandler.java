/*
 * Applies a loaded image to its NetImageView on the thread that built the view, because
 * NetImageView creates this handler during its own construction. A single Bitmap is set directly.
 * A Bitmap array becomes a state drawable built from a normal image and a pressed image.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    private NetImageView view;

    ImageHandler(NetImageView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.obj instanceof Bitmap) {
            view.setImageBitmap((Bitmap) message.obj);
        } else {
            // Anything that is not a Bitmap is cast to a Bitmap array, which must hold at least
            // two entries: index 0 for the normal state and index 1 for the pressed state.
            Bitmap[] bitmaps = (Bitmap[]) message.obj;
            BitmapDrawable backgroundNormal = new BitmapDrawable(
                    view.getResources(), bitmaps[0]);
            BitmapDrawable backgroundSelected = new BitmapDrawable(
                    view.getResources(), bitmaps[1]);

            StateListDrawable stateBackGround = new StateListDrawable();
            stateBackGround.addState(new int[]{android.R.attr.state_enabled}, backgroundNormal);
            stateBackGround.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, backgroundSelected);

            view.setImageDrawable(stateBackGround);
        }
    }
}
