/*
 * A press-and-hold recording control. Pressing notifies start, swaps the button image and starts a
 * one-second Timer; each tick posts to a Handler that writes a 00:ss label on the UI thread and
 * advances the seconds counter. Releasing reports the elapsed seconds through stop, resets the
 * label and hides the overlay layout. When a listener is set, a release before the second tick
 * shows a toast and stops the timer instead. The counter is shared between touch handling and the
 * handler.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;

import java.util.Timer;
import java.util.TimerTask;

public class TouchTimeImageView extends LinearLayout {

    LinearLayout luYinLayout;
    TextView luYinTime;
    ImageView luYinBtn;

    Timer timer;
    TimerTask task;

    int second;

    public TouchTimeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TouchTimeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchTimeImageView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflated without attaching, then added explicitly, so the inflated root gets layout
        // params from this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recorde_sound_layout, this, false);
        addView(view);
        luYinTime = (TextView) view.findViewById(R.id.luYinTime);
        luYinBtn = (ImageView) view.findViewById(R.id.luYinBtn);
        luYinLayout = (LinearLayout) view.findViewById(R.id.luYinLayout);
    }

    /**
     * Created without a Looper argument, so it binds to the thread building the view, the UI
     * thread, and the Timer thread's messages are handled where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The label shows the count before the increment: second 7 gives "00:07", second 12
            // gives "00:12".
            if (second < 10) {
                luYinTime.setText("00:0" + second);
            } else {
                luYinTime.setText("00:" + second);
            }
            second++;
            //只能录音1分钟
            if (second >= 59) {
                timer.cancel();
                if (onStateListener != null) {
                    onStateListener.stop(second);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (onStateListener != null) {
                    onStateListener.start();
                }
                //开始录音
                luYinBtn.setImageResource(R.drawable.icon_luyin_pre);

                // A new Timer on every press, since a cancelled Timer cannot be scheduled again.
                timer = new Timer();
                second = 0;
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
                // Zero delay makes the first tick run at once, showing "00:00" and raising the
                // counter to 1.
                timer.schedule(task, 0, 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
                timer.cancel();
                timer.purge();
                luYinBtn.setImageResource(R.drawable.icon_luyin);
                second = 0;
                luYinTime.setText("00:00");
                break;
            case MotionEvent.ACTION_UP:
                if (onStateListener != null) {
                    // The counter reaches 2 only at the tick one second after the press, so
                    // releasing at 0.5s leaves it at 1 and shows the toast.
                    if (second < 2) {
                        Toast.makeText(getContext(), "录音时间太短请重新录制", Toast.LENGTH_SHORT).show();
                        timer.cancel();
                        return true;
                    }
                    onStateListener.stop(second);
                }
                //结束录音
                luYinBtn.setImageResource(R.drawable.icon_luyin);
                handler.sendEmptyMessage(0);
                timer.cancel();
                timer.purge();
                second = 0;
                luYinTime.setText("00:00");
                //去掉蒙版
                luYinLayout.setVisibility(View.GONE);
                break;
        }
        // Consuming every event, including DOWN, keeps the following MOVE, UP and CANCEL events
        // coming to this view.
        return true;
    }
    /**
     * Optional: when null, start and stop are never called and the short-recording check in
     * ACTION_UP is skipped.
     */
    private OnStateListener onStateListener;

    public interface OnStateListener {

        void stop(int time);

        void start();
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }
}
