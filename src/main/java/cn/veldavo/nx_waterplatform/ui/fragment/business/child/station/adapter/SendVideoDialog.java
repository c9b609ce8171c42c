/*
 * Video variant of the send dialog: the single action button asks the listener to start recording,
 * and send passes the chosen level with the path stored by setUrl.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 视频记录对话框
 */
public class SendVideoDialog extends SendDialog {
    private SureBtnClickListener listener;

    public SendVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionOne.setText("录像");
        actionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.startVideo();
            }
        });
    }

    public void setListener(SureBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    void sure(String level) {
        // url stays null until setUrl is called, for example when no recording was made.
        listener.click(level, url);
    }

    public interface SureBtnClickListener {
        void click(String level, String content);

        void startVideo();
    }
}
