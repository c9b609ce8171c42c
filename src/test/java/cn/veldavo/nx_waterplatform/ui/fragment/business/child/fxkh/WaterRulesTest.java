/*
 * Checks list behaviour that the water modules share. On the river table, paging stops with the
 * '已经全部加载完毕' toast, and a header sort reorders the two stations both ways without adding rows.
 * Drawer tags filter the rain table by region, and filter the river table by station type down to
 * no table at all. A warning search with no match shows the empty notice and toast. On the cloud
 * screen, the wheel's selected index decides which picture opens. station returns the first cell
 * of a table row for the order checks.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.view.WheelView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the water screens rest on: paging to the end, sorting by a column, filtering, an empty table, the wheel's
 * index.
 */
public class WaterRulesTest extends AppTestBase {

    @Test
    public void pagingEndsThenASortStartsAgainFromTheFirstPage() throws Exception {
        MainActivity main = login();
        RunwayWaterFM river = module(main, "河道水情", RunwayWaterFM.class);
        View table = river.getView().findViewById(R.id.vht_table);
        idleUntil("the latest levels", () -> tableRows(table) != null);
        assertEquals("唐徕渠", station(table, 0));
        pullUp(tableList(table));
        idleUntil("the end of the list", () -> "已经全部加载完毕".equals(latestToast()));

        // by 水位(m), descending then ascending; each time only the 2 stations
        ((ViewGroup) table.findViewById(R.id.ll_datagroup)).getChildAt(1).performClick();
        idleUntil("the sorted table", () -> texts(table).contains("水位(m)↓|"));
        assertEquals("唐徕渠", station(table, 0));
        ((ViewGroup) table.findViewById(R.id.ll_datagroup)).getChildAt(1).performClick();
        idleUntil("the sorted table", () -> texts(table).contains("水位(m)↑|"));
        assertEquals("黄河永宁站", station(table, 0));
        // Still 2 rows, so the sort reloaded from the first page rather than appending to the
        // finished list.
        assertEquals(2, tableRows(table).getCount());
    }

    @Test
    public void drawerFiltersByRegionAndByStationType() {
        MainActivity main = login();
        RainWaterFM rain = module(main, "雨情信息", RainWaterFM.class);
        View table = rain.getView().findViewById(R.id.vht_table);
        idleUntil("the rain table", () -> tableRows(table) != null && tableRows(table).getCount() == 2);
        ViewGroup regions = (ViewGroup) rain.getView().findViewById(R.id.flowtagly);
        idleUntil("the regions", () -> texts(regions).contains("|金凤区|"));
        tag(regions, "金凤区").performClick();
        tap(rain.getView().findViewById(R.id.submit_drawer));
        // 金凤区 leaves one station, 金凤雨量站.
        idleUntil("the region's station", () -> tableRows(table).getCount() == 1);
        assertEquals("金凤雨量站", station(table, 0));

        // no river station is a reservoir station: an empty table
        main.onBackPressed();
        RunwayWaterFM river = module(main, "河道水情", RunwayWaterFM.class);
        View levels = river.getView().findViewById(R.id.vht_table);
        ViewGroup types = (ViewGroup) river.getView().findViewById(R.id.flowtagly_top);
        idleUntil("the station types", () -> tableRows(levels) != null && texts(types).contains("|水库站|"));
        tag(types, "水库站").performClick();
        tap(river.getView().findViewById(R.id.submit_drawer));
        // A filter with no result toasts '当前筛选条件无数据', and tableRows then returns null rather than
        // an empty table.
        idleUntil("no station", () -> "当前筛选条件无数据".equals(latestToast()));
        assertNull(tableRows(levels));
    }

    @Test
    public void warningSearchWithoutMatchShowsTheEmptyNotice() {
        MainActivity main = login();
        WarnMessageFM warn = module(main, "预警信息", WarnMessageFM.class);
        idleUntil("the warnings", () -> tableRows(warn.getView().findViewById(R.id.vhTable)) != null);
        TextView search = (TextView) warn.getView().findViewById(R.id.reservoir_et);
        search.setText("无此预警");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search ends with isNullTextView visible and the toast '当前无预警信息'.
        idleUntil("the empty notice", () -> warn.getView().findViewById(R.id.isNullTextView).getVisibility() == View.VISIBLE);
        assertEquals("当前无预警信息", latestToast());
    }

    @Test
    public void theWheelsIndexPicksThatPicture() {
        MainActivity main = login();
        QiXiangYunTuFM cloud = module(main, "卫星云图", QiXiangYunTuFM.class);
        WheelView wheel = (WheelView) cloud.getView().findViewById(R.id.wheelView);
        idleUntil("the pictures", () -> wheel.getVisibility() == View.VISIBLE);
        // scroll the wheel to its 4th time (past the 2 blank rows of the offset) and let go
        int itemHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        // Scrolls 3 rows down, e.g. 120 px for 40 px rows.
        wheel.scrollTo(0, 3 * itemHeight);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleUntil("the wheel settled", () -> {
            // Each poll advances the main looper 100 ms so the wheel can settle after the release.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return wheel.getSeletedIndex() == 3;
        });
        // Two blank offset rows come before the items, so index 3 is child 5.
        String time = ((TextView) ((ViewGroup) wheel.getChildAt(0)).getChildAt(2 + 3)).getText().toString();
        cloud.getView().findViewById(R.id.qxyt_img).performClick();
        String picture = shadowOf(main).getNextStartedActivity().getStringExtra("image_uri");
        // The URI must end with the label's digits plus '.png', e.g. a label '08:30' needs an
        // ending of '0830.png'.
        assertTrue(picture + " at " + time, picture.endsWith(time.replaceAll("[^0-9]", "") + ".png"));
    }

    private static String station(View table, int row) {
        return (String) ((List<?>) tableRows(table).getItem(row)).get(0);
    }
}
