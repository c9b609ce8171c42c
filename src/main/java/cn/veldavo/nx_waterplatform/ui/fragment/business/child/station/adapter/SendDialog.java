/*
 * Shared base of the record-upload dialogs. The send button closes the dialog and, if a level is
 * chosen in the importance picker, calls sure with that level's id; each subclass implements sure
 * by handing the level and its content to its own listener. setUrl stores the file path that the
 * image, video and voice subclasses send as content.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ImportantLevelBean;
import cn.veldavo.nx_waterplatform.view.ImportantLevelView;

/**
 * 记录上传对话框的共同部分: 重要程度选择, 取消和发送按钮
 */
abstract class SendDialog extends Dialog {
    ImportantLevelView levelView;
    TextView actionOne;
    TextView actionTwo;
    String url;

    SendDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        getWindow().setLayout(-1, -2);
        levelView = (ImportantLevelView) findViewById(R.id.levelView);
        actionOne = (TextView) findViewById(R.id.actionOne);
        actionTwo = (TextView) findViewById(R.id.actionTwo);
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (levelView.getLevel() != null) {
                    sure(levelView.getLevel().getLevelid());
                }
            }
        });
    }

    public void setImportantBean(ImportantLevelBean importantLevelBean) {
        // levelView is only found in onCreate, so this must be called after the dialog has been
        // shown.
        levelView.setDate(importantLevelBean);
    }

    /**
     * 显示已选的文件(图片、录像或录音)
     */
    public void setUrl(String url) {
        this.url = url;
        TextView fileText = (TextView) findViewById(R.id.fileText);
        fileText.setVisibility(View.VISIBLE);
        // For example "/a/b/c.jpg" shows "c.jpg".
        fileText.setText(url.substring(url.lastIndexOf('/') + 1));
    }

    abstract void sure(String level);
}
