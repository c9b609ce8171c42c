/*
 * A SurfaceView that measures itself square at half the screen width and detects double taps by
 * counting releases in a 500 ms window. The first press posts a counting Runnable 500 ms later;
 * each release raises its count; when the Runnable runs it sends the count to a Handler, which
 * calls the double-click listener only when exactly two releases were seen. If no release came
 * within the window the Runnable marks a long press, and the next release clears the count.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public class VideoSurfaceView extends SurfaceView {


    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        // Half the display width with the incoming mode, passed for both sides so the height
        // equals the width: a 1080-pixel-wide screen gives a 540 spec for each.
        int width = MeasureSpec.makeMeasureSpec(dm2.widthPixels / 2,
                MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(width, width);
    }

    // 双击
    private OnDoubleClickListener mOnDoubleClickListener;
    /**
     * One instance is reused for every gesture; its fields are shared by onTouchEvent and the
     * delayed run, both on the UI thread.
     */
    TouchEventCountThread mInTouchEventCount = new TouchEventCountThread();
    TouchEventHandler mTouchEventHandler = new TouchEventHandler();

    public class TouchEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Only exactly two releases count: three taps inside the window send 3 and nothing
            // happens.
            if (2 == msg.arg1) {
                performDoubleClick();
            }
        }
    }

    public class TouchEventCountThread implements Runnable {
        public int touchCount = 0;
        public boolean isLongClick = false;

        @Override
        public void run() {
            Message msg = new Message();
            // A count of zero when the window ends means the finger was still down after 500 ms.
            if (this.touchCount == 0) {
                this.isLongClick = true;
            } else {
                msg.arg1 = this.touchCount;
                mTouchEventHandler.sendMessage(msg);
                // Cleared so the next press opens a new window.
                this.touchCount = 0;
            }
        }

    }

    public interface OnDoubleClickListener {
        public void onDoubleClick(View v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Scheduling only at count zero stops a second tap in the window from posting
                // another run.
                if (mInTouchEventCount.touchCount == 0) {
                    postDelayed(mInTouchEventCount, 500);
                }

                break;

            case MotionEvent.ACTION_UP:

                mInTouchEventCount.touchCount++;

                // After a long press the release is discarded and the state is reset for the next
                // gesture.
                if (mInTouchEventCount.isLongClick) {
                    mInTouchEventCount.touchCount = 0;
                    mInTouchEventCount.isLongClick = false;
                }

                break;
        }

        // UP events reach this view only if super reports the DOWN as consumed, for example when
        // the view is clickable, so counting depends on that.
        return super.onTouchEvent(event);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener l) {
        this.mOnDoubleClickListener = l;
    }

    /**
     * Returns true only when a listener was present and called.
     */
    public boolean performDoubleClick() {
        boolean result = false;

        if (this.mOnDoubleClickListener != null) {
            this.mOnDoubleClickListener.onDoubleClick(this);
            result = true;
        }
        return result;
    }
}
