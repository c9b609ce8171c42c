/*
 * Turns a tap on an image into one of four directions by splitting the view along its two
 * diagonals, and shows that direction's image while the finger is down. ACTION_DOWN stores the
 * touch point, picks the direction, swaps the image and calls the matching OnOrientationListener
 * method; the image swap happens only when a listener is set. ACTION_UP restores the neutral image
 * and calls the same method again with the up event. The direction for that second call comes from
 * the stored down point, not from where the finger lifted.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.veldavo.nx_waterplatform.R;

public class CircleButtonView extends ImageView {
    float x;
    float y;
    float dX;
    int viewHeight;
    int viewWidth;

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButtonView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the sequence through ACTION_UP;
        // move events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                // Distance from the right edge. Comparing x with y and dX with y tells which side
                // of each diagonal the point lies on: in a 100 x 100 view, (80, 40) has x > y but
                // dX 20 < y, so it counts as right.
                dX = viewWidth - x;
                if (onOrientationListener != null) {
                    if (x > y)
                        if (dX > y) {
                            setImageResource(R.mipmap.dec_upper);
                            onOrientationListener.onUpTouchEvent(event);
                        } else {
                            setImageResource(R.mipmap.dec_right);
                            onOrientationListener.onRightTouchEvent(event);
                        }
                    else if (dX > y) {
                        setImageResource(R.mipmap.dec_left);
                        onOrientationListener.onLeftTouchEvent(event);
                    } else {
                        setImageResource(R.mipmap.dec_down);
                        onOrientationListener.onDownTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(R.mipmap.bou_dec);
                if (onOrientationListener != null) {
                    if (x > y)
                        if (dX > y) {
                            onOrientationListener.onUpTouchEvent(event);
                        } else {
                            onOrientationListener.onRightTouchEvent(event);
                        }
                    else if (dX > y) {
                        onOrientationListener.onLeftTouchEvent(event);
                    } else {
                        onOrientationListener.onDownTouchEvent(event);
                    }
                }
                break;
        }
        return true;
    }

    OnOrientationListener onOrientationListener;

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    /**
     * Each method is called twice per press, first with the down event and then with the up event;
     * the event's action tells the two apart.
     */
    public interface OnOrientationListener {
        void onUpTouchEvent(MotionEvent motionEvent);

        void onDownTouchEvent(MotionEvent motionEvent);

        void onLeftTouchEvent(MotionEvent motionEvent);

        void onRightTouchEvent(MotionEvent motionEvent);
    }

}
