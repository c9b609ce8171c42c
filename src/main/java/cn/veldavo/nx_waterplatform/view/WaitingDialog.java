/*
 * Modal waiting dialog whose layout holds a text view; showInfo fills in the text and shows the
 * dialog.
 */
package cn.veldavo.nx_waterplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

/**
 * 等待框：转圈图标下面显示一行文字
 */
public class WaitingDialog extends Dialog {

    private final TextView textView;

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialog);
        setContentView(R.layout.waiting_dialog);
        // Taps outside do not close it, but the back key still can, since cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        textView = (TextView) findViewById(R.id.waiting_text);
    }

    /**
     * 设置文字并显示
     */
    public void showInfo(String msg) {
        textView.setText(msg);
        show();
    }
}
