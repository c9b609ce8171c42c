/*
 * Image variant of the send dialog: the first action button asks the listener to open the camera,
 * the second to pick from the gallery, and send delivers the chosen level with the stored file
 * path.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 图片记录对话框: 拍照或从相册选择
 */
public class SendImageDialog extends SendDialog {
    private SureBtnClickListener listener;

    public SendImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionOne.setText("拍照");
        actionTwo.setText("相册");
        actionTwo.setVisibility(View.VISIBLE);
        actionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is only set through setListener, so it must be set before the user can
                // tap, or these calls hit null.
                listener.cameraClick();
            }
        });
        actionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectPictureClick();
            }
        });
    }

    public void setListener(SureBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    void sure(String level) {
        // url is whatever setUrl last stored, and null if no image was chosen.
        listener.click(level, url);
    }

    public interface SureBtnClickListener {
        void click(String level, String content);

        void cameraClick();

        void selectPictureClick();
    }
}
