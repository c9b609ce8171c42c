/*
 * A dialog with two buttons that passes each click to an optional OnBtnClickListener: leftButton
 * calls updataBtnClick and rightButton calls cancelBtnClick. The listener is read at click time,
 * so it can be set before or after the dialog is shown. The click handlers never dismiss the
 * dialog themselves.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

/**
 * @描述: 新版本更新提示Dialog
 */
public class NewVersionDialog extends Dialog {

    @Bind(R.id.leftButton)
    View updataBtn;
    @Bind(R.id.rightButton)
    View cancelBtn;
    OnBtnClickListener onBtnClickListener;

    protected NewVersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NewVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewVersionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Binding must follow setContentView, because the buttons are looked up in that layout.
        ButterKnife.bind(this);
        //自适应窗口大小
        this.getWindow().setLayout(-1, getWindow().getWindowManager().getDefaultDisplay().getHeight());
        updataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (onBtnClickListener != null) {
                    onBtnClickListener.updataBtnClick();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.cancelBtnClick();
                }
            }
        });
    }

    /**
     * @描述：设置按钮点击监听
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * @描述：按钮监听接口
     */
    public interface OnBtnClickListener {
        // 点击取消按钮
        void cancelBtnClick();

        // 点击更新按钮
        void updataBtnClick();
    }
}
