/*
 * Drives the liability module from login to exit. It checks the zone tab's table and the dike
 * tab's people, downloads the title-bar document and follows the chooser it starts, then leaves
 * while a title request is still undelivered. Each stage waits with idleUntil on shown texts or
 * state, because answers from the server reach the views only through the main looper that the
 * test idles.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.PersonLiableFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.RunwayPersonLiableFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.ZoneLiableFragment;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiabilityTest extends AppTestBase {

    @Test
    public void zonesPeopleAndTheDocumentDownloadedAndOpened() throws Exception {
        final MainActivity main = login();
        final PersonLiableFM liable = module(main, "责任体系", PersonLiableFM.class);
        // The pager's adapter arrives asynchronously, so the tabs are awaited before any tab index
        // is used.
        final ViewPager pager = (ViewPager) liable.getView().findViewById(R.id.viewPager);
        idleUntil("the tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        TabLayout tabs = (TabLayout) liable.getView().findViewById(R.id.tabLayout);
        // Index 2 must be the dike tab, because instantiateItem(pager, 2) below relies on that
        // order.
        assertEquals("堤垸责任人", tabs.getTabAt(2).getText().toString());
        // 责任区：第一个区域的表格
        final View zone = ((ZoneLiableFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        idleUntil("the zone table", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(zone).contains("贺兰山东麓|");
            }
        });
        assertTrue(texts(zone).contains("防汛责任区安排|"));
        // 堤垸责任人：名单与下方表格
        tabs.getTabAt(2).select();
        final View dike = ((RunwayPersonLiableFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        idleUntil("the dike people", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // measure(0, 0) passes UNSPECIFIED specs, since a spec of 0 is that mode. It lays
                // the tree out at its natural size on each poll before the texts are collected.
                dike.measure(0, 0);
                return texts(dike).contains("黄河贺兰段堤防|") && texts(dike).contains("技术责任人|");
            }
        });

        // 下载责任制文件，然后打开
        clickAction(liable.getView(), null);
        idleUntil("the finished action", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Completion is read from the action's drawable turning into download_ok. The
                // second click on the same action then starts an activity instead of downloading
                // again.
                return ((TitleBar.Action) findAction(liable.getView(), null).getTag()).getDrawable() == R.mipmap.download_ok;
            }
        });
        clickAction(liable.getView(), null);
        // The app starts a chooser, so the viewing intent is nested in EXTRA_INTENT. Its MIME type
        // and file name are what the test checks.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", open.getType());
        assertTrue(open.getData().getPath().endsWith("防汛责任制文件.txt"));

        // 标题的回答已读到、还没交到主线程时离开：回答不再搭页面
        liable.initDate();
        // waitForAnswers returns once OkHttp has no running or queued calls while the looper is
        // not idled. The initDate answer is therefore read, but its callback is still pending when
        // back is pressed.
        waitForAnswers();
        main.onBackPressedSupport();
        // Pending fragment transactions run first, then the idle delivers the held callback after
        // the fragment is gone. The test passes only if that delivery throws nothing and
        // MainFragment ends on top.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof MainFragment);
    }
}
