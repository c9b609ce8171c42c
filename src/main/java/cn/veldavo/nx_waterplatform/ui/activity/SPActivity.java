/*
 * Shows the splash layout for two seconds, then opens a screen and finishes itself. It opens
 * LGActivity when a saved user with a mobile number exists, and LinkPageActivity otherwise.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;

public class SPActivity extends PermissionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_splash);
        ButterKnife.bind(this);
        // Read once on the main thread before the delay, and final so the worker thread can use
        // it.
        final UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // A saved user without a mobile number is treated like no saved user.
                    if (userBean == null || userBean.getMobile() == null)
                        startActivity(new Intent(SPActivity.this, LinkPageActivity.class));
                    else
                        startActivity(new Intent(SPActivity.this, LGActivity.class));
                    finish();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, no screen is opened and the splash stays up.
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
