/*
 * Shows one contact's details in a full-width dialog with buttons to text, dial or close. onCreate
 * sets the layout, binds the views and attaches the button listeners. setData then fills the views
 * and stores the mobile number that both action buttons read when tapped, so onCreate, which runs
 * on the dialog's first show, must come first.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.AddressUserBean;

import com.bumptech.glide.Glide;

/**
 * 通讯录Dialog
 */
public class AddressListDialog extends Dialog {
    public AddressListDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Bind(R.id.headImageView)
    ImageView headImageView;
    @Bind(R.id.addressDialogName)
    TextView addressDialogName;
    @Bind(R.id.closeBtn)
    View closeBtn;
    @Bind(R.id.addressDialogPhone)
    TextView addressDialogPhone;
    @Bind(R.id.addressDialogPosition)
    TextView addressDialogPosition;
    @Bind(R.id.addressDialogCompany)
    TextView addressDialogCompany;

    @Bind(R.id.sendMessage)
    View sendMessage;
    @Bind(R.id.sendPhone)
    View sendPhone;
    /**
     * Read at click time, so the number from the latest setData call is the one used.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_dialog);
        ButterKnife.bind(this);
        // Set after setContentView so the window spans the screen width while its height follows
        // the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//发送短信
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the messaging app with the number prefilled through the address extra;
                // this button leaves the dialog open.
                intent.putExtra("address", mobile);
                intent.setType("vnd.android-dir/mms-sms");
                getContext().startActivity(intent);
            }
        });
        sendPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; the dialog then hides.
                Uri data = Uri.parse("tel:" + mobile);
                intent.setData(data);
                getContext().startActivity(intent);
                hide();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog created, so a later show reuses the bound views and
                // listeners without running onCreate again.
                hide();
            }
        });
    }

    /**
     * Must be called after onCreate. Before that the bound views are null, and the first setText
     * throws a NullPointerException.
     */
    public void setData(AddressUserBean.AddressUser addressUser) {
        mobile = addressUser.getMobile();
        addressDialogName.setText(addressUser.getName());
        addressDialogPhone.setText(addressUser.getMobile());
        addressDialogCompany.setText(addressUser.getCompany());
        addressDialogPosition.setText(addressUser.getPosition());
        // The default user drawable shows while the photo loads and if the load fails; dontAnimate
        // skips the fade-in.
        Glide.with(getContext()).load(addressUser.getPersonimg()).dontAnimate().placeholder(R.drawable.user).error(R.drawable.user).into(headImageView);
    }
}
