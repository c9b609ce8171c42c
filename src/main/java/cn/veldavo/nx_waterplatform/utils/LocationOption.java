/*
 * Wraps a Baidu LocationClient that reports fixes to the listener given at construction, and
 * offers a dialog that sends the user to the system location settings. startLocation builds and
 * configures a fresh client on each call before starting it. stopLocation therefore needs a prior
 * startLocation call, and it stops only the most recently created client.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationOption {

    LocationClient mLocationClient = null;

    BDLocationListener myListener;

    Context context;

    public LocationOption(Context context, BDLocationListener myListener) {
        this.context = context;
        this.myListener = myListener;
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption locationOption = new LocationClientOption();
        // Requests high-accuracy mode with GPS on, coordinates in the gcj02 system, and both an
        // address and a location description in each result; simulated GPS is disabled.
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("gcj02");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        mLocationClient.setLocOption(locationOption);
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // Options are applied before start, so the first fix already uses these settings.
        initLocation();
        // 启动定位
        mLocationClient.start();
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        // 停止定位
        mLocationClient.stop();
    }

    public static void showLocationDialog(final Context context) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.show();
        customDialog.setContentText("没有开启定位权限是否前往开启");
        customDialog.setRightButtonText("确定");
        // Only the right button acts: it opens the system location source settings using the
        // caller's context, while the left-button callback does nothing.
        customDialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
            @Override
            public void leftButtonClick() {

            }

            @Override
            public void rightButtonClick() {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(locationIntent);
            }
        });
    }
}
