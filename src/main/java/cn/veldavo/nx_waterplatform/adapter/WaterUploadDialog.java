/*
 * A two-button dialog whose text views are bound by ButterKnife in onCreate and whose clicks go to
 * an OnButtonClickListener. The caller sets a listener, shows the dialog, then fills in the button
 * and content texts. Each button notifies the listener and then closes the dialog.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WaterUploadDialog extends Dialog {
    @Bind(R.id.leftButton)
    TextView leftButton;
    @Bind(R.id.rightButton)
    TextView rightButton;
    @Bind(R.id.contentDialog)
    TextView content;

    /**
     * May stay null, and then both buttons do nothing and the dialog stays open.
     */
    OnButtonClickListener listener;

    public WaterUploadDialog(Context context) {
        // Only this constructor applies the MyDialog style; the others use the theme or defaults
        // passed in.
        super(context, R.style.MyDialog);
    }

    public WaterUploadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WaterUploadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_upload_dialog);
        // Width fills the screen, and height is set to the display's full height in pixels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight());
        // Binding must follow setContentView, since the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftButtonClick();
                    // The dialog closes only after the listener has run, and only when a listener
                    // is set.
                    dismiss();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightButtonClick();
                    dismiss();
                }
            }
        });
    }

    /**
     * The text setters use fields bound in onCreate, so they work only after the dialog has been
     * created, for example after show(); earlier they reach null fields.
     */
    public void setLeftButtonText(String leftButton) {
        this.leftButton.setText(leftButton);
    }

    public void setRightButtonText(String rightButton) {
        this.rightButton.setText(rightButton);
    }

    public void setContentText(String content) {
        this.content.setText(content);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two buttons; each method runs just before the dialog dismisses itself.
     */
    public interface OnButtonClickListener {
        void leftButtonClick();
        void rightButtonClick();
    }
}
