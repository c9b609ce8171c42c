/*
 * Walks the business tab's data modules, one test each. Every test logs in, opens a module by its
 * Chinese title with module(), and waits with idleUntil until the view holds what it needs. It
 * then asserts on table cells, labels, toasts, dialogs or the extras of the next started activity.
 * Table items are lists of cell strings indexed by column. Row taps use a row view that getView
 * builds for a position, clicking ll_firstcolumn to open a station and ll_datagroup for a data
 * cell. latest supplies the closing part of a row's expected toString, and pick with rowNamed
 * finds a radar menu item by its exact text and taps it.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.WarnMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SkipMapFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SzDetailsFM;
import cn.veldavo.nx_waterplatform.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the weather, rain, water-level, image, flood-summary, Xiang River and warning screens, from the
 * business tab.
 */
public class WaterInfoTest extends AppTestBase {

    @Test
    public void weatherNowThenTheForecastOfAnotherPlace() {
        MainActivity main = login();
        WeatherListFM list = module(main, "天气预报", WeatherListFM.class);
        ViewPager pager = (ViewPager) list.getView().findViewById(R.id.viewPager);
        View now = list.fragments.get(0).getView();
        // The first page's address turning '宁乡' marks today's weather as loaded, so the
        // temperature is asserted only after that.
        idleUntil("today's weather", () -> "宁乡".equals(text(now, R.id.weather_content_address)));
        assertEquals("20℃", text(now, R.id.weather_content_tv));
        // Tapping weather_content_ly_cs switches the same page to 长沙 with no wait before address,
        // temperature and type are joined and compared.
        now.findViewById(R.id.weather_content_ly_cs).performClick();
        assertEquals("长沙|21℃|多云|", text(now, R.id.weather_content_address) + "|" + text(now, R.id.weather_content_tv)
                + "|" + text(now, R.id.weather_content_type) + "|");

        pager.setCurrentItem(1);
        View tomorrow = list.fragments.get(1).getView();
        idleUntil("tomorrow's forecast", () -> tomorrow != null && "宁乡".equals(text(tomorrow, R.id.weather_content_address)));
        // Tomorrow's page shows a temperature range where today's shows a single value.
        assertEquals("16~24℃|小雨|", text(tomorrow, R.id.weather_content_tv) + "|" + text(tomorrow, R.id.weather_content_type) + "|");
    }

    @Test
    public void rainOverTheDayWithItsSummaryThenAStation() {
        MainActivity main = login();
        RainWaterFM rain = module(main, "雨情信息", RainWaterFM.class);
        View table = rain.getView().findViewById(R.id.vht_table);
        idleUntil("the rain table", () -> tableRows(table) != null);
        // yesterday 08:00 to today 08:00 (or the day before, before 08:00), the wettest first
        List<?> first = (List<?>) tableRows(table).getItem(0);
        // Exactly 2 stations; rows are ordered by column 2, the rainfall, largest first.
        assertEquals(2, tableRows(table).getCount());
        double wettest = Double.parseDouble((String) first.get(2));
        double other = Double.parseDouble((String) ((List<?>) tableRows(table).getItem(1)).get(2));
        assertTrue(wettest >= other);
        // zzs must show the sum of both values within 0.01, e.g. 12.5 and 3.0 give 15.5.
        assertEquals(wettest + other, Double.parseDouble(text(rain.getView(), R.id.zzs)), 0.01);
        // zdjyz shows the wettest row's first cell with its rainfall in brackets, e.g. cell 0
        // followed by '(12.5)'.
        assertEquals(first.get(0) + "(" + first.get(2) + ")", text(rain.getView(), R.id.zdjyz));

        // getView(0, null, null) builds a new view for row 0; its first column opens that
        // station's rain page, checked through top().
        tableRows(table).getView(0, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        idleUntil("the station page", () -> top(main) instanceof RainWaterMsgFM);
    }

    @Test
    public void riverLevelsByTypeAndHourThenAReservoirStation() {
        MainActivity main = login();
        RunwayWaterFM river = module(main, "河道水情", RunwayWaterFM.class);
        View table = river.getView().findViewById(R.id.vht_table);
        idleUntil("the latest levels", () -> tableRows(table) != null);
        // The first row's toString must list 唐徕渠, its region, two levels and their difference
        // (1110.48 − 1111.20 = −0.72), then the row's own last cell. The time is taken from the
        // row, so it need not be fixed here.
        assertEquals("[唐徕渠, 金凤区, 1110.48, 1111.20, -0.72, " + latest(table, 0), tableRows(table).getItem(0).toString());
        // the station types are loaded into the drawer
        idleUntil("the station types", () -> "全部|水库站|河道站|".equals(texts(river.getView().findViewById(R.id.flowtagly_top))));
        // rb_zssq switches to today's hourly columns: the header gains '00时|01时|' while the table
        // keeps its 2 rows.
        river.getView().findViewById(R.id.rb_zssq).performClick();
        idleUntil("today's hours", () -> texts(table).contains("00时|01时|"));
        assertEquals(2, tableRows(table).getCount());

        // Leaves the river module so module() can open the reservoir one.
        main.onBackPressed();
        ReservoirWaterFM reservoir = module(main, "水库水情", ReservoirWaterFM.class);
        View levels = reservoir.getView().findViewById(R.id.vht_table);
        idleUntil("the reservoirs", () -> tableRows(levels) != null && tableRows(levels).getCount() == 2);
        // Row 1's first column opens DetailsSiteFM, which must be for 鸣翠湖水库.
        tableRows(levels).getView(1, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        DetailsSiteFM site = waitFor(main, DetailsSiteFM.class);
        idleUntil("the station", () -> texts(site.getView()).contains("鸣翠湖水库|"));
    }

    @Test
    public void cloudLoopPlaysAndStepsThenARadarFromTheMenu() {
        MainActivity main = login();
        QiXiangYunTuFM cloud = module(main, "卫星云图", QiXiangYunTuFM.class);
        WheelView wheel = (WheelView) cloud.getView().findViewById(R.id.wheelView);
        idleUntil("the pictures", () -> wheel.getVisibility() == View.VISIBLE);
        TextView play = (TextView) cloud.getView().findViewById(R.id.play_img);
        // The play button's text toggles between '暂停' and '播放' on each tap.
        tap(play);
        assertEquals("暂停", play.getText().toString());
        tap(play);
        assertEquals("播放", play.getText().toString());
        // One tap of down_img leaves the selected index at 1.
        tap(cloud.getView().findViewById(R.id.down_img));
        assertEquals(1, wheel.getSeletedIndex());
        cloud.getView().findViewById(R.id.qxyt_img).performClick();
        // Tapping the picture starts an activity whose 'image_uri' extra must lie under
        // /upload/qxyt/.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("image_uri").contains("/upload/qxyt/"));

        tap(cloud.getView().findViewById(R.id.ldt));
        LeiDaTuFM radar = waitFor(main, LeiDaTuFM.class);
        // selectAdd opens the three radar menus; pick waits for each list to be filled before
        // tapping.
        tap(radar.getView().findViewById(R.id.selectAdd));
        pick(radar.getView(), R.id.oneMenu, "雷达图(省台)");
        pick(radar.getView(), R.id.twoMenu, "银川雷达图");
        pick(radar.getView(), R.id.threeMenu, "银川雷达组合图");
        // addText joins the three choices with ' 》 '.
        assertEquals("雷达图(省台) 》 银川雷达图 》 银川雷达组合图", text(radar.getView(), R.id.addText));
        // the picture opened full screen is that radar's
        idleUntil("that radar's pictures", () -> {
            // The tap and the intent check are repeated on each poll until the started URI lies
            // under that radar's folder.
            radar.getView().findViewById(R.id.qxyt_img).performClick();
            return shadowOf(main).getNextStartedActivity().getStringExtra("image_uri").contains("/upload/radar/600101/");
        });
    }

    @Test
    public void floodSummaryThenTheStationsOfARainGrade() {
        MainActivity main = login();
        XunQinZongShuFM summary = module(main, "汛情综述", XunQinZongShuFM.class);
        idleUntil("the summary", () -> summary.yuQinList != null);
        // The rain summary must report 2 stations with rain, and the reservoir summary that every
        // station is below its flood-limit level.
        assertTrue(text(summary.getView(), R.id.yuQinTextView).startsWith("当前有2个站点发生降雨"));
        assertEquals("各个水库站均在汛限水位以下", text(summary.getView(), R.id.shuiKuTextView));
        // the grade the 2 stations fall in opens with them
        int grade = 0;
        // Finds the first grade whose count (column 1) is not '0'; the grade table rows share
        // these indexes.
        while ("0".equals(summary.yuQinList.get(grade).get(1))) {
            grade++;
        }
        View grades = summary.getView().findViewById(R.id.yuQinTableView);
        tableRows(grades).getView(grade, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        XunQinDetailsFM details = waitFor(main, XunQinDetailsFM.class);
        View table = details.getView().findViewById(R.id.rainTableView);
        idleUntil("the grade's stations", () -> tableRows(table) != null);
        // The details table must hold exactly as many rows as that grade's count, e.g. '2' gives 2
        // rows.
        assertEquals(summary.yuQinList.get(grade).get(1), String.valueOf(tableRows(table).getCount()));
        // The shown rain period starts at 08时.
        assertTrue(text(details.getView(), R.id.rainTime).contains("08时~"));

        // Back from the details to the summary, whose view is used again below.
        main.onBackPressed();
        // a start after the end is refused
        summary.getView().findViewById(R.id.startTime).performClick();
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        // The start is set one hour before now and confirmed; the end is left as it was.
        picker.setTime(new Date(System.currentTimeMillis() - 3600000L));
        picker.findViewById(R.id.btnSubmit).performClick();
        summary.getView().findViewById(R.id.searchView).performClick();
        // Searching with that range is refused by this toast.
        assertEquals("开始时间不能大于结束时间,请重新选择", latestToast());
    }

    @Test
    public void xiangRiverMainStream() {
        MainActivity main = login();
        XJRiverFM river = module(main, "湘江干流", XJRiverFM.class);
        View table = river.getView().findViewById(R.id.vhTableView);
        idleUntil("the main stream", () -> tableRows(table) != null);
        // The first main-stream row must be 黄河永宁站, out of 2 rows.
        assertEquals("黄河永宁站", ((List<?>) tableRows(table).getItem(0)).get(0));
        assertEquals(2, tableRows(table).getCount());
    }

    @Test
    public void warningsPagedSearchedAndRead() throws Exception {
        MainActivity main = login();
        WarnMessageFM warn = module(main, "预警信息", WarnMessageFM.class);
        View table = warn.getView().findViewById(R.id.vhTable);
        idleUntil("the flood warnings", () -> tableRows(table) != null);
        // The first page holds 20 flood warnings; pulling up loads more, 22 in all.
        assertEquals(20, tableRows(table).getCount());
        pullUp(tableList(table));
        idleUntil("the next page", () -> tableRows(table).getCount() == 22);

        warn.getView().findViewById(R.id.kangHanGoods).performClick();
        // kangHanGoods switches to the drought warnings, 2 rows.
        idleUntil("the drought warnings", () -> tableRows(table) != null && tableRows(table).getCount() == 2);
        tableRows(table).getView(1, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        // Tapping row 1's first column opens a WarnMessageDialog; its content view holds the full
        // warning text.
        WarnMessageDialog dialog = (WarnMessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("兴庆区连续20天无有效降雨，请做好抗旱保水。", text(dialog.getWindow().getDecorView(), R.id.content));
    }

    @Test
    public void projectsOfATypeSearchedAndPagedThenOne() throws Exception {
        MainActivity main = login();
        CharacterFM projects = module(main, "工程信息", CharacterFM.class);
        View table = projects.getView().findViewById(R.id.characterTableView);
        ViewGroup types = (ViewGroup) projects.getView().findViewById(R.id.flowLayoutCenter);
        // The table and the '水闸' type tag must both be present before the tag is tapped.
        idleUntil("the types", () -> tableRows(table) != null && texts(types).contains("|水闸|"));
        tag(types, "水闸").performClick();
        // submit_drawer applies the chosen type.
        tap(projects.getView().findViewById(R.id.submit_drawer));
        // 20 sluices on the first page and 23 after one pull-up, so a type filter also pages.
        idleUntil("the sluices", () -> tableRows(table).getCount() == 20);
        pullUp(tableList(table));
        idleUntil("the last sluices", () -> tableRows(table).getCount() == 23);
        // the next page of a keyword search keeps the keyword: nothing else comes
        TextView search = (TextView) projects.getView().findViewById(R.id.reservoir_et);
        search.setText("唐徕渠");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the matches", () -> tableRows(table).getCount() == 2);
        pullUp(tableList(table));
        // Pulling up after the 2 matches must only toast '已经全部加载完毕', and the count stays at 2.
        idleUntil("the end", () -> "已经全部加载完毕".equals(latestToast()));
        assertEquals(2, tableRows(table).getCount());
        tableRows(table).getView(0, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        // Row 0's first column opens the sluice's SzDetailsFM page.
        SzDetailsFM page = waitFor(main, SzDetailsFM.class);
        idleUntil("the sluice's page", () -> texts(page.getView()).contains("唐徕渠"));
    }

    @Test
    public void broadcastStationsOfARegionThenOneOnTheMapAndItsPhone() {
        MainActivity main = login();
        View root = module(main, "预警广播", WarnBroadcastFM.class).getView();
        View table = root.findViewById(R.id.checkTableView);
        // 5 stations are listed before any region is chosen.
        idleUntil("the stations", () -> tableRows(table) != null && tableRows(table).getCount() == 5);
        // 西夏区 from the region list: the menu keeps it, so OK reloads that region
        ListView regions = (ListView) root.findViewById(R.id.warnListView);
        // More than 2 regions are needed, since position 2 is clicked next.
        idleUntil("the regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() > 2);
        tap(root.findViewById(R.id.allBtn));
        // performItemClick with a null view picks position 2, 西夏区, by position alone.
        regions.performItemClick(null, 2, 0);
        idleUntil("the region's stations", () -> tableRows(table).getCount() == 2);
        // The adapter before OK is kept so the wait can spot the reload by a new adapter instance;
        // the count stays 2 and cannot show it.
        ListAdapter before = tableRows(table);
        root.findViewById(R.id.okImage).performClick();
        idleUntil("the list reloaded", () -> tableRows(table) != before);
        assertEquals(2, tableRows(table).getCount());

        // a data cell: text the station
        tableRows(table).getView(0, null, null).findViewById(R.id.ll_datagroup).performClick();
        // A data cell opens a dialog; its duanxin button starts an activity whose 'address' extra
        // must be the station's phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.duanxin).performClick();
        assertEquals("13900000102", shadowOf(main).getNextStartedActivity().getStringExtra("address"));
        // the first column: the station, then its place on the map
        tableRows(table).getView(0, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        WarnDetailsFM details = waitFor(main, WarnDetailsFM.class);
        // The details page must show the same phone number.
        idleUntil("the station", () -> texts(details.getView()).contains("13900000102|"));
        tap(details.getView().findViewById(R.id.location));
        // The location button must open SkipMapFM.
        waitFor(main, SkipMapFM.class);
    }

    /** The latest observation time of the table's row, the last column. */
    private static String latest(View table, int row) {
        // Row items are lists, so the row's toString has the form '[a, b, c]'.
        List<?> cells = (List<?>) tableRows(table).getItem(row);
        // The last cell with ']' appended completes the expected toString of the row.
        return cells.get(cells.size() - 1) + "]";
    }

    /** Taps the item of a radar menu list. */
    private static void pick(View page, int menu, String name) {
        ListView list = (ListView) page.findViewById(menu);
        // Waits until the list has an adapter, its first row shows some text, and a row with
        // exactly this name exists.
        idleUntil(name, () -> list.getAdapter() != null && texts(list.getAdapter().getView(0, null, list)).length() > 0
                && rowNamed(list, name) >= 0);
        // The row view is built again for the found position and its menuItem is clicked.
        list.getAdapter().getView(rowNamed(list, name), null, list).findViewById(R.id.menuItem).performClick();
    }

    private static int rowNamed(ListView list, String name) {
        // Returns the first position whose texts equal the name plus '|', or -1. Every position's
        // view is built on each search.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).equals(name + "|")) {
                return i;
            }
        }
        return -1;
    }
}
