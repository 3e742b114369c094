/*
 * Lets the user drag a TextView with one finger, and tracks pinch and double-tap gestures on it.
 * onTouch first passes every event to a GestureDetector for double taps and a ScaleGestureDetector
 * for pinches, then switches on the action. ACTION_DOWN records the offset between the view and
 * the finger and selects the view in the hosting EditCertificate. ACTION_MOVE repositions the
 * view, a second finger switches to zoom mode, and ACTION_UP hides the cursor. The static mode
 * field is shared by every instance and by ScaleListener, so a pinch blocks dragging until the
 * next ACTION_DOWN sets move mode again.
 */
package com.example.ahsan.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

public class MoveViewTouchListener implements View.OnTouchListener {


    /**
     * The dragged view; its position is set from raw screen coordinates plus the offset captured
     * on ACTION_DOWN.
     */
    private TextView mView;
    /**
     * When false, ACTION_MOVE leaves the view in place and onScale skips its logging branch, while
     * down, up and gesture detection still run.
     */
    public boolean isMoveAble = true;
    /**
     * Only tested for null, on ACTION_DOWN; when it is set and the context is EditCertificate, the
     * tooltip is refreshed a second time.
     */
    public EditTextCallBacks callBacks = null;
    private Context mContext;

    /**
     * Scale Variables
     */

    //Scale Object
    private ScaleGestureDetector mScaleGestureDetector;

    //Flag To track scale mode
    public static int mode;

    //Storing Original text size and scaling factor
    private float mScaleFactor;

    //Initializing scaling variables
    final int zoom = 2;
    /**
     * The static mode field is compared against these two values; ACTION_POINTER_DOWN or
     * onScaleBegin sets zoom, and only the next ACTION_DOWN sets move again.
     */
    final int move = 1;
    /**
     * Used only to turn a dp value into pixels in the constructor.
     */
    Resources r;


    /**
     * Starts in move mode and takes the current text size in pixels as the starting scale value;
     * the context passed here is what later casts to EditCertificate.
     */
    public MoveViewTouchListener(Context context, TextView textView, Activity activity) {
        mContext = context;
        mActivity = activity;
        mView = textView;
        mode = move;
        mGestureDetector = new GestureDetector(context, mGestureListener);
        doubleView = textView;
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        //create an object of the ScaleGestureDetector by passing context and create ScaleListeners
        mScaleFactor = textView.getTextSize(); //getting the textView orignial font size
        r = mContext.getResources();


        // Converts 273 × 1.5 = 409.5 dp to pixels for this display's density, for example 819 px
        // at density 2.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 273 * 1.5f, r.getDisplayMetrics());

    }


    /**
     * Double Tap Listener
     */

    boolean doubleTapped = false;
    View doubleView;

    /**
     * Gets every event from onTouch; onDoubleTap sets doubleTapped only when the context is
     * EditCertificate, and that flag is read only by the ACTION_UP log.
     */
    private GestureDetector.OnGestureListener mGestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext instanceof EditCertificate) {
                doubleTapped = true;
            }
            return true;
        }

    };


    /**
     * Offset from the finger's raw screen position to the view's position, taken on ACTION_DOWN,
     * so the same point of the view stays under the finger; e.g. view x 100 and finger raw x 160
     * give dX -60, so a finger at 200 places the view at 140.
     */
    float dX, dY;
    private GestureDetector mGestureDetector;
    Activity mActivity;

    /**
     * onTouch Override for TextMoving
     */

    float px;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event before the switch, including actions the switch then
        // reports as unhandled.
        mGestureDetector.onTouchEvent(event); //GestureDetector for Double Tap Listener
        mScaleGestureDetector.onTouchEvent(event);  //GestureDetector for ScaleGistureListener




        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {

                // Makes the touched view the editor's current view and refreshes its tooltip
                // before any drag starts.
                if (mContext instanceof EditCertificate) {
                    ((EditCertificate) mContext).CallingText(v);
                    ((EditCertificate) mContext).currentView = v;
                    ((EditCertificate) mContext).toolTipText();
                }

                if (mContext instanceof EditCertificate) {
                    Log.e("currentView", "editText");
                    if (callBacks != null) {
                        int x = Math.round(  v.getX() + ((v.getWidth() / 2) - ( (EditCertificate) mContext ).myToolTip.getWidth() / 2));
                        ((EditCertificate) mContext).toolTipText();

                    }
                }

                // Each new touch sequence resets to move mode and gets a fresh scale detector, so
                // state from an earlier pinch does not carry over.
                mode = move;
                mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());

                dX = mView.getX() - event.getRawX();
                dY = mView.getY() - event.getRawY();


                Log.e("textTouch", "ACTION_DOWN: " + mView.getText());

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (mContext instanceof EditCertificate) {

                    // Reports GONE while dragging and VISIBLE on ACTION_UP; showTextToolTip only
                    // logs the value.
                    showTextToolTip(View.GONE);
                    ((EditCertificate) mContext).toolTipText();
                }


                if (isMoveAble) {
                    // Skipped once a second finger has gone down, so a pinch does not also drag
                    // the view.
                    if (mode == move) {
                        // Y is applied on every move without limits; a zero duration makes the
                        // view jump to the finger at once.
                        mView.animate()
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        // X is applied only while the new left edge lies between minus half the
                        // view width and the parent width minus half the view width, so at most
                        // half the view leaves either side; e.g. width 200 in a 1000-wide
                        // parentView allows x in (-100, 900).
                        if (event.getRawX() + dX > 0 - (mView.getWidth() / 2) &&
                                event.getRawX() + dX < (((EditCertificate) mContext).parentView.getWidth() - mView.getWidth() + (mView.getWidth() / 2))) {
                            mView.animate()
                                    .x(event.getRawX() + dX)
                                    .y(event.getRawY() + dY)
                                    .setDuration(0)
                                    .start();
                        }

                    }
                }
                Log.e("textTouch", "ACTION_MOVE");
                break;
            }

            // A second finger switches to zoom, which stops dragging for the rest of this touch
            // sequence.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mode = zoom;
                break;
            }
            case MotionEvent.ACTION_UP: {

                Log.e("textTouch", "ACTION_UP: " + doubleTapped);
                mView.setCursorVisible(false);
                showTextToolTip(View.VISIBLE);

                break;
            }
            // Other actions, such as a second finger lifting or a cancel, are reported as
            // unhandled.
            default: {
                return false;
            }


        }

        return true;
    }

    private void showTextToolTip(int visibility) {
        Log.e("texttooltip", "texttooltip visiblity" + visibility);
    }

    /**
     * Scale Gistsure Listener
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Multiplies the running value by this step's ratio and clamps it to 49–299, so 60 × 1.5
         * gives 90 and 60 × 0.5 gives 30, which becomes 49; the log runs only in zoom mode with
         * dragging enabled, and its open 50–300 range excludes the clamped ends.
         */
        @Override
        //this method is called when the user touch the screen using to finger and move away from each other
        public boolean onScale(ScaleGestureDetector detector) {
            Log.e("scale", "Before: " + detector.getScaleFactor());
            mScaleFactor = mScaleFactor * detector.getScaleFactor();
            mScaleFactor = Math.max(49, Math.min(mScaleFactor, 299)); // will change the minimum and maximum of the scaling
            Log.e("scale", "After: " + mScaleFactor);
            if (mode == zoom) {
                if (isMoveAble) {
                    if (mScaleFactor > 50 && mScaleFactor < 300) {
                        Log.e("calling", "" + mScaleFactor);
                    }
                }
            }
            return true;
        }

        /**
         * Sets zoom as soon as the detector recognises a pinch, ahead of ACTION_MOVE dragging.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = zoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    public interface EditTextCallBacks {
        void showTextControls();
    }
}
