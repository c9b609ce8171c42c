/*
 * Exercises the station water-level report. openReport logs in, opens StationWaterFM through the
 * business grid and its upload button, and waits until the station list has selected position 1,
 * station ST0002. It sets the fields main and report that every test reads afterwards. type fills
 * the report dialog for row 0, the newest hour, with that hour's observed level plus an offset,
 * either typed into et_water or spoken through the voice button, and submits it. The three tests
 * cover a 0.05 m report confirmed and listed with the reporter's name, a 3 m report refused before
 * any confirm dialog, and the station's video button leading to a single-camera player.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ZhenDianShuiWeiBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.BusinessTest;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.MyHorizontalRecycleAdapter;
import cn.veldavo.nx_waterplatform.video.ControllerPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportWaterLevelTest extends AppTestBase {
    /**
     * Set by openReport, so each test calls it first.
     */
    private MainActivity main;
    private ReportWaterLevelFM report;

    /** Opens the report for the user's unit and waits for the nearest station's hourly levels. */
    private ListView openReport() {
        // a spinner's setSelection tells its listener only if the selection changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        main = login();
        // BusinessTest's helpers open the business tab, then the chosen entry, which leads to
        // StationWaterFM.
        BusinessTest.tap(BusinessTest.openBusiness(main), 1, 0);
        tap(waitFor(main, StationWaterFM.class).getView().findViewById(R.id.waterUpload));
        report = waitFor(main, ReportWaterLevelFM.class);
        ListView list = (ListView) report.getView().findViewById(R.id.pullListView);
        // The adapter's return value is not kept.
        adapterOf(list);
        // 城区水利站's stations; 唐徕渠 lies next to the fix (Yinchuan), 西夏水库 25 km west of it
        final MyHorizontalRecycleAdapter stations = (MyHorizontalRecycleAdapter) report.recyclerView.getAdapter();
        idleUntil("the nearest station", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter's selectPosition and the fragment's selectStation must point at
                // the second station.
                return stations.selectPosition == 1 && report.selectStation.getStcd().equals("ST0002");
            }
        });
        return list;
    }

    /** Types (or says) the level into the report dialog of the newest hour and taps 上报; returns that hour's row. */
    private ZhenDianShuiWeiBean.RowsBean type(ListView list, double offset, boolean voice) {
        ListAdapter rows = list.getAdapter();
        // Row 0 is the newest hour; its time and observed level drive the dialog checks below.
        ZhenDianShuiWeiBean.RowsBean hour = (ZhenDianShuiWeiBean.RowsBean) rows.getItem(0);
        rows.getView(0, null, list).findViewById(R.id.tv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's time is the row's time with ':00' appended.
        assertEquals(hour.getTm() + ":00", ((TextView) dialog.findViewById(R.id.tv_uptime)).getText().toString());
        // Observed level plus offset to 2 decimals, e.g. '1110.48' with 0.05 gives '1110.53'.
        String level = String.format(Locale.CHINA, "%.2f", Double.parseDouble(hour.getRz()) + offset);
        if (voice) {
            // The spoken text is set before the voice button and cleared once the main looper is
            // idle, so later reports are not spoken.
            System.setProperty("standin.speech.text", "水位" + level + "米");
            dialog.findViewById(R.id.bt_voiceup).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.clearProperty("standin.speech.text");
        } else {
            ((TextView) dialog.findViewById(R.id.et_water)).setText(level);
        }
        // Either path must leave exactly the formatted level in et_water.
        assertEquals(level, ((TextView) dialog.findViewById(R.id.et_water)).getText().toString());
        dialog.findViewById(R.id.bt_up).performClick();
        return hour;
    }

    @Test
    public void reportLevelOfNearestStation() {
        final ListView list = openReport();
        ZhenDianShuiWeiBean.RowsBean hour = type(list, 0.05, false);
        // Formatted as in type, so it matches the submitted level.
        final String value = String.format(Locale.CHINA, "%.2f", Double.parseDouble(hour.getRz()) + 0.05);
        idleUntil("the check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirm dialog is the one holding contentDialog.
                return ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog) != null;
            }
        });
        String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog)).getText().toString();
        // The message names the station, the hour and the level, and reports the 0.05 m difference
        // from the observed value.
        assertTrue(msg, msg.startsWith("唐徕渠 " + hour.getTm() + ":00 上报水位 " + value + " m") && msg.contains("相差 0.05 m"));
        // rightButton confirms; row 0's reported value then becomes the submitted level.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        idleUntil("the reported level in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(((ZhenDianShuiWeiBean.RowsBean) list.getAdapter().getItem(0)).getZ());
            }
        });
        assertEquals("上报成功", latestToast());
        // The row also records the reporting user's name.
        assertEquals("张三", ((ZhenDianShuiWeiBean.RowsBean) list.getAdapter().getItem(0)).getUsername());
    }

    /** A level (said here) more than 1 m off the observed one is refused before anything is asked or stored. */
    @Test
    public void levelFarFromObservedIsRefused() {
        ListView list = openReport();
        // A 3 m offset, above the 1 m limit named in the refusal toast.
        type(list, 3, true);
        idleUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestToast() != null && latestToast().contains("超过 1 m");
            }
        });
        // No confirm dialog appeared, and row 0's reported value stays empty.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog) == null);
        assertEquals("", ((ZhenDianShuiWeiBean.RowsBean) list.getAdapter().getItem(0)).getZ());
    }

    /** The station's video: Dahua login through the stand-in, its NVR's cameras, one opens alone. */
    @Test
    public void stationVideoOpensItsCameras() {
        openReport();
        // lookVideo opens the camera list of the station's video recorder.
        report.getView().findViewById(R.id.lookVideo).performClick();
        final VideoMonitorDetailsUrlFM cameras = waitFor(main, VideoMonitorDetailsUrlFM.class);
        final View way = cameras.getView().findViewById(R.id.videoPassagewayLayout);
        idleUntil("the NVR's online cameras", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both camera names must appear in order, and the first checkbox must be enabled
                // before it is checked.
                return texts(way).equals("闸门上游|闸门下游|") && way.findViewById(R.id.videoWayCheckBox).isEnabled();
            }
        });
        ((CheckBox) ((android.view.ViewGroup) way).getChildAt(0).findViewById(R.id.videoWayCheckBox)).setChecked(true);
        cameras.getView().findViewById(R.id.videoSureBtn).performClick();
        // With one camera checked, confirming opens ControllerPlayActivity rather than the
        // RealPlayActivity that VideoTest reaches with both.
        ControllerPlayActivity one = follow(main, ControllerPlayActivity.class);
        // The player shows the station's current level, which must start with '实时水位:  111'.
        assertTrue(((TextView) one.findViewById(R.id.water_text)).getText().toString().startsWith("实时水位:  111"));
        // turn the camera to the preset named nearest to the level
        one.findViewById(R.id.yuyinCloseing).performClick();
        // The preset move ends with the '定位成功' toast.
        assertEquals("定位成功", latestToast());
    }
}
