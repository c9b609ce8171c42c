/*
 * Shows a full-width dialog with four action views. The close view hides the dialog, and each of
 * the other three forwards its click to an optional OnPhoneClickListener. Only the one-argument
 * constructor applies the MyDialog style. The views are wired in onCreate, which runs when the
 * dialog is first shown. Each click handler reads the listener field at click time, so the
 * listener may be set before or after show().
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.veldavo.nx_waterplatform.R;

public class PhoneClickDialog extends Dialog {
    public PhoneClickDialog(Context context) {
        super(context, R.style.MyDialog);
    }


    public PhoneClickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhoneClickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_click_dialog);
        // The window is sized after setContentView so the dialog spans the screen width while its
        // height follows its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View hanhua = findViewById(R.id.hanhua);
        View qunfa = findViewById(R.id.qunfa);
        View duanxin = findViewById(R.id.duanxin);
        View guanbi = findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog and its views, so a later show() brings the dialog back
                // without running onCreate again.
                hide();
            }
        });
        hanhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional: a click that comes before setOnPhoneClickListener does
                // nothing.
                if (null != onPhoneClickListener) {
                    onPhoneClickListener.onHanHuaClick();
                }
            }
        });
        qunfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPhoneClickListener) {
                    onPhoneClickListener.onQunFaClick();
                }
            }
        });
        duanxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPhoneClickListener) {
                    onPhoneClickListener.onDuanXinClick();
                }
            }
        });
    }

    /**
     * Read on each click, never cached, so replacing it takes effect on the next tap.
     */
    OnPhoneClickListener onPhoneClickListener;

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    /**
     * Has one callback for each action view.
     */
    public interface OnPhoneClickListener {
        void onHanHuaClick();

        void onQunFaClick();

        void onDuanXinClick();

    }
}
