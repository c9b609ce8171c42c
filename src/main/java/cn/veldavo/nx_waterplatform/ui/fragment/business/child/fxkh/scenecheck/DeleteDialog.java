/*
 * An action dialog with three text buttons. The first two, on the copy and delete ids, can be
 * relabelled or hidden and report clicks to an optional listener. The third only closes the
 * dialog. onCreate inflates the layout, sizes the window and looks up the views. The visibility
 * setters need it to have run, while the text setters silently do nothing before then. Every click
 * hides the dialog rather than dismissing it.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

public class DeleteDialog extends Dialog implements View.OnClickListener {
    private OnButtonClickListener buttonClickListener;

    private TextView copyView;
    private TextView deleteView;
    private TextView cancelView;

    public DeleteDialog(Context context) {
        // Uses the MyDialog style, like CustomDialog.
        super(context, R.style.MyDialog);
    }

    public DeleteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);


    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_dialog_layout);
        // Full width, with the height set to the display height in pixels.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight());
        copyView = (TextView) findViewById(R.id.copyBtn);
        deleteView = (TextView) findViewById(R.id.deleteBtn);
        cancelView = (TextView) findViewById(R.id.cancelBtn);

        copyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Takes a View visibility constant such as View.GONE. copyView is null until onCreate.
     */
    public void setOneViewVisibilty(int one){
        copyView.setVisibility(one);
    }

    public void setTwoViewVisibilty(int two){
        deleteView.setVisibility(two);
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOneViewText(String oneText){
        // Text passed before onCreate is dropped, not kept for later.
        if(copyView!=null){
            copyView.setText(oneText);
        }
    }

    public void setTwoViewText(String twoText){
        if(deleteView!=null){
            deleteView.setText(twoText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deleteBtn:
                if(buttonClickListener!=null){
                    buttonClickListener.twoViewClick();
                }
                // hide() only makes the window invisible, so a later show() reuses the same views,
                // texts and visibilities.
                hide();
                break;
            case R.id.copyBtn:
                if(buttonClickListener!=null){
                    buttonClickListener.oneViewClick();
                }
                hide();
                break;
            // Cancel closes the dialog without any listener callback.
            case R.id.cancelBtn:
                hide();
                break;
        }
    }

    /**
     * oneViewClick is fired by copyBtn and twoViewClick by deleteBtn.
     */
    public interface OnButtonClickListener {
        void oneViewClick();// 第一个view点击
        void twoViewClick();//第二个view点击
    }
}
