/*
 * A dialog that shows one text message in a window as large as the screen and closes when backView
 * is tapped. onCreate sets the layout, sizes the window and only then binds the fields. So
 * setContentText must be called after onCreate has run, usually after the dialog is shown, or
 * content is still null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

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

public class WarnMessageDialog extends Dialog{
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.backView)
    View backView;

    public WarnMessageDialog(Context context) {
        // Only this constructor applies the MyDialog style; the other two take the given theme or
        // cancel settings.
        super(context, R.style.MyDialog);

    }

    public WarnMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WarnMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.warn_message_dialog);
        // Width fills the parent and height is the display height in pixels, so the window spans
        // the full screen.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight());
        // Binding must follow setContentView because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContentText(String content) {
        this.content.setText(content);
    }
}
