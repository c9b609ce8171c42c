/*
 * Follows a video site from the monitor list to live playback. It filters sites by type and a
 * search, opens one site's camera channels, plays both together in RealPlayActivity, and moves
 * talk from the first pane to the second. RealPlayActivity is built through an ActivityController
 * so the test can drive pause, stop and destroy itself. Afterwards it reads the play and device
 * SDK return codes for the audio record and the audio callback.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.view.View;
import android.widget.RadioGroup;

import com.company.PlaySDK.IPlaySDK;
import com.dh.DpsdkCore.Audio_Fun_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorFM;
import cn.veldavo.nx_waterplatform.video.RealPlayActivity;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.StatusImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestBase {

    /** Each test starts a new app, not yet logged in to the video platform. */
    @After
    public void forgetVideoLogin() {
        VideoCoreLoginUtils.loginIP = null;
    }

    @Test
    public void sitesByTypeSearchedAndASitesCamerasPlayed() {
        MainActivity main = login();
        VideoMonitorFM video = module(main, "视频监控", VideoMonitorFM.class);
        // Before any filter, the first row's first column holds a known site name, which confirms
        // the unfiltered list has loaded.
        assertEquals("西夏水库视频", ((List<?>) tableList(video.getView().findViewById(R.id.checkTableView))
                .getAdapter().getItem(0)).get(0));
        ((RadioGroup) video.getView().findViewById(R.id.cfm_rg)).check(1);
        search(video.getView(), R.id.reservoir_et, "唐徕");
        final View sites = video.getView().findViewById(R.id.checkTableView);
        // count(...) builds a Callable that is evaluated on each poll. The row count and the
        // site's text together confirm that the filtered answer, not the earlier list, is shown.
        idleUntil("the sluice site", () -> count(video, R.id.checkTableView, 1).call() && texts(sites).contains("唐徕渠闸站视频|"));

        // 登录视频平台后列出通道，两路一起播放
        tapRow(tableList(video.getView().findViewById(R.id.checkTableView)), 0);
        final VideoMonitorDetailsUrlFM cameras = waitFor(main, VideoMonitorDetailsUrlFM.class);
        final View way = cameras.getView().findViewById(R.id.videoPassagewayLayout);
        idleUntil("the site's cameras", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(way).contains("闸门上游|") && texts(way).contains("闸门下游|");
            }
        });
        // Select-all then confirm starts RealPlayActivity with both channels. The test builds that
        // activity from the started intent itself rather than through follow(), so it keeps the
        // controller for the lifecycle steps at the end.
        cameras.getView().findViewById(R.id.allSelectBtn).performClick();
        cameras.getView().findViewById(R.id.videoSureBtn).performClick();
        ActivityController<RealPlayActivity> controller = Robolectric.buildActivity(RealPlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true);
        final RealPlayActivity grid = controller.get();
        // The second pane's title shows the second channel, so both channels were passed in order.
        assertEquals("闸门下游", texts(grid.findViewById(R.id.title2)).replace("|", ""));

        // 对讲开在第一路；点第二路再开，第一路的对讲先关掉
        grid.findViewById(R.id.yuyinCloseing).performClick();
        idleUntil("talk on the first camera", () -> talking(grid, R.id.yuyin1));
        // Tapping the second player makes it the current pane, so the next talk click targets it.
        // The first pane's talk must then be off.
        grid.findViewById(R.id.sv_player2).performClick();
        grid.findViewById(R.id.yuyinCloseing).performClick();
        idleUntil("talk on the second camera", () -> talking(grid, R.id.yuyin2) && !talking(grid, R.id.yuyin1));
        // 离开画面：对讲和录音都关了
        controller.pause().stop().destroy();
        // These are raw SDK return codes after destroy. The test expects 0 from closing the audio
        // record, and a nonzero result when the audio callback info is queried.
        assertEquals(0, IPlaySDK.PLAYCloseAudioRecord());
        assertTrue(IDpsdkCore.DPSDK_GetSdkAudioCallbackInfo(WPApp.instance.getDpsdkHandle(), new Audio_Fun_Info_t()) != 0);
    }

    /**
     * A pane counts as talking only while its StatusImageView shows the yuyin_play resource.
     */
    private static boolean talking(RealPlayActivity grid, int pane) {
        return ((StatusImageView) grid.findViewById(pane)).getResourceId() == R.mipmap.yuyin_play;
    }
}
