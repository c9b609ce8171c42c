/*
 * Checks the plans module: two flood plans, a file that can't be opened before it is downloaded,
 * and the download that marks its row as finished. It then switches to the drought type and
 * filters it by start date. The first plan's file is deleted first, so the not-downloaded branch
 * runs even if an earlier run left the file in the download folder. Each list change is polled on
 * the adapter count, because the list refills asynchronously.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.PlanDataBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.PlanFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.DownLoadFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlanTest extends AppTestBase {

    @Test
    public void plansByTypeDownloadedThenOpenedAndFilteredByDate() {
        MainActivity main = login();
        final PlanFM plans = module(main, "防汛预案", PlanFM.class);
        final ListView list = (ListView) plans.getView().findViewById(R.id.pullListView);
        assertEquals(2, adapterOf(list).getCount());
        final String name = ((PlanDataBean.PlanData) list.getAdapter().getItem(0)).getFileorgname();
        // The path is the download catalog string followed directly by the plan's original file
        // name.
        new File(DownLoadFile.getDownloadCatalog() + name).delete();

        // 未下载的文件打不开
        list.performItemClick(null, 0, 0);
        assertEquals("文件未下载", latestToast());
        // 下载（进度到 100% 后改名），再打开
        list.getAdapter().getView(0, null, list).findViewById(R.id.planFileDownloadImage).performClick();
        // The row view is built again from the adapter on each poll, so the finish mark reflects
        // the adapter's current state.
        idleUntil("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getView(0, null, list).findViewById(R.id.planDownloadFinish).getVisibility() == View.VISIBLE;
            }
        });
        list.performItemClick(null, 0, 0);
        // As with the liability document, the open intent comes wrapped in a chooser.
        Intent open = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", open.getType());

        // 抗旱预案只有一份；抽屉里选开始日期为今天：没有今天以后上传的
        ((RadioGroup) plans.getView().findViewById(R.id.planRadio)).check(1);
        // check(1) selects the button whose id is 1, expected to be the drought type with a single
        // plan.
        idleUntil("the drought plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The date picker's submit is pressed without changing its value, and then the drawer's
        // own submit applies the filter.
        plans.getView().findViewById(R.id.start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        plans.getView().findViewById(R.id.submit_drawer).performClick();
        idleUntil("no plan from today on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
    }
}
