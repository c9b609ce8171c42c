/*
 * A confirm dialog with a content line and two buttons, whose clicks go to an optional listener.
 * onCreate inflates the layout, sizes the window, binds the three views and wires the buttons. The
 * three text setters dereference the bound views, so they only work after onCreate has run. Before
 * that the fields are null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        // Applies the MyDialog style. The other two constructors pass their arguments straight to
        // Dialog.
        super(context, R.style.MyDialog);
    }

    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Bind(R.id.leftButton)
    TextView leftButton;
    @Bind(R.id.rightButton)
    TextView rightButton;
    @Bind(R.id.contentDialog)
    TextView content;
    /**
     * While this is null the buttons do nothing at all, not even close the dialog.
     */
    OnButtonClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // The width fills the parent. The height is the whole display height in pixels, not
        // wrap-content.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight());
        // Must follow setContentView, because the bound ids live in custom_dialog.
        ButterKnife.bind(this);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.leftButtonClick();
                    // Dismissing after the callback means the listener runs while the dialog is
                    // still showing.
                    dismiss();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.rightButtonClick();
                    dismiss();
                }
            }
        });
    }

    public void setLeftButtonText(String leftButton) {
        this.leftButton.setText(leftButton);
    }

    public void setRightButtonText(String rightButton) {
        this.rightButton.setText(rightButton);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContentText(String content) {
        this.content.setText(content);
    }

    /**
     * 按钮监听
     *
     * @param listener
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void leftButtonClick();

        void rightButtonClick();
    }
}
