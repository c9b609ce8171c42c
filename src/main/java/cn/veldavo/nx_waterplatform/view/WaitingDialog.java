package cn.veldavo.nx_waterplatform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

/** A small wait dialog: a spinner above a message. */
public class WaitingDialog extends Dialog {

    private final TextView textView;

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialog);
        setContentView(R.layout.waiting_dialog);
        setCanceledOnTouchOutside(false);
        textView = (TextView) findViewById(R.id.waiting_text);
    }

    /** Sets the message and shows the dialog (no-op when its Activity is finishing). */
    public void showInfo(String msg) {
        textView.setText(msg);
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isFinishing()) return;
        if (!isShowing()) {
            try {
                show();
            } catch (RuntimeException ignored) {
                // the window is gone (WindowManager.BadTokenException): nothing to show on
            }
        }
    }

    /** Dismisses the dialog; safe when it is not showing or its window is already gone. */
    @Override
    public void dismiss() {
        if (!isShowing()) return;
        try {
            super.dismiss();
        } catch (RuntimeException ignored) {
            // "not attached to window manager": the Activity is already destroyed
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
