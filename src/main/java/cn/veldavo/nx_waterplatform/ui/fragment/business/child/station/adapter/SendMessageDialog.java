/*
 * Text variant of the send dialog: it shows the content editor, hides the action-button row, and
 * on send passes the chosen level and the typed text to its listener.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.veldavo.nx_waterplatform.R;

/**
 * 文本记录对话框
 */
public class SendMessageDialog extends SendDialog {
    private SureBtnClickListener listener;

    public SendMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.contentEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.actionLayout).setVisibility(View.GONE);
    }

    public void setListener(SureBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    void sure(String level) {
        // The text is read at send time, so an empty editor sends an empty string.
        listener.click(level, ((EditText) findViewById(R.id.contentEdit)).getText().toString());
    }

    public interface SureBtnClickListener {
        void click(String level, String content);
    }
}
