/*
 * Hosts the app's root fragment container and loads MainFragment into it, but only on first
 * creation.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.os.Bundle;

import cn.ixtero.fragment.SupportActivity;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;

/**
 * 主界面：承载MainFragment（底部标签页），其它页面压在它之上
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores MainFragment, so loading it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
}
