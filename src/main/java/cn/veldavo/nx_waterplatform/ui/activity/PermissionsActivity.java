/*
 * Base activity providing requestPermission, which narrows a list of permissions to those not yet
 * granted and asks the system for those alone.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带权限申请的Activity基类
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * 申请权限：只申请还未授予的权限
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        // If all are already granted, nothing is requested and onRequestPermissionsResult does not
        // fire for this requestCode, so callers must not wait for it.
        if (!needPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }
}
