/*
 * Checks SignatureCanva on a 100 by 100 ImageView: strokes and single taps draw black onto its
 * bitmap, eraser mode paints the background back, and clearWindow wipes everything. Bitmap() must
 * return the same bitmap that the view shows, so the asserts read a single bitmap after each
 * change.
 */
package com.example.customdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureCanvaTest {

    /**
     * The pad's colour wherever nothing is drawn.
     */
    private static final int BACKGROUND = Color.parseColor("#D5D5D5");

    private ImageView pad;

    private void stroke(float fromX, float toX, float y) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // A down at fromX, a move to toX, and an up at toX, all at height y.
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], xs[i], y, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void drawsStrokesAndDotsErasesClearsAndHandsBackItsBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pad = new ImageView(activity);
        activity.setContentView(pad, new ViewGroup.LayoutParams(100, 100));
        SignatureCanva signature = new SignatureCanva(pad);
        // Lets the pad be laid out at its 100 by 100 size before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        // Start and end are the same point, so this makes a single dot at (20, 20).
        stroke(20, 20, 20);
        // A line across y = 60 from x 20 to x 80. Its middle (50, 60) turns black, while (50, 40)
        // stays untouched.
        stroke(20, 80, 60);
        Bitmap bitmap = signature.Bitmap();
        // The returned bitmap is the one the view draws, so later strokes show up in it.
        assertSame(bitmap, ((BitmapDrawable) pad.getDrawable()).getBitmap());
        assertEquals(Color.BLACK, bitmap.getPixel(20, 20));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 60));
        assertEquals(BACKGROUND, bitmap.getPixel(50, 40));

        signature.enableEraser(true);
        // The eraser covers the whole earlier line, but the dot, which lies off this path, stays
        // black.
        stroke(10, 90, 60);
        assertEquals(BACKGROUND, bitmap.getPixel(50, 60));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 20));

        signature.clearWindow();
        assertEquals(BACKGROUND, bitmap.getPixel(20, 20));
    }
}
