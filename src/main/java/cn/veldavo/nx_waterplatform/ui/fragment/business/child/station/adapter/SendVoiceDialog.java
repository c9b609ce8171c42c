/*
 * Voice variant of the send dialog: holding the action button records and releasing stops, with
 * the button label switching between the two states, and send passes the level and the path stored
 * by setUrl.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 语音记录对话框: 按住录音, 松开结束
 */
public class SendVoiceDialog extends SendDialog {
    private SureBtnClickListener listener;

    public SendVoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionOne.setText("按住录音");
        actionOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionOne.setText("松开结束");
                    listener.onStart();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    actionOne.setText("按住录音");
                    listener.onStop();
                }
                // Returning true keeps the whole gesture, so the UP or CANCEL that ends it reaches
                // this listener.
                return true;
            }
        });
    }

    public void setListener(SureBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    void sure(String level) {
        listener.click(level, url);
    }

    public interface SureBtnClickListener {
        void click(String level, String content);

        void onStart();

        void onStop();
    }
}
