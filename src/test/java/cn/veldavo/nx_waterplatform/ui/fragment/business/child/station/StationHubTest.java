/*
 * Exercises the station hub's screens against the server that AppTestBase starts. It covers flood
 * notices with paging, name search and a day range; schedules created, filtered, edited and
 * deleted; duty records with a text note and a voice note; and reminder settings with both
 * validation refusals. Every test enters through open(), which logs in, taps into the hub, waits
 * for the chosen screen and stores the main activity that later waits use. Dates are computed in
 * the Asia/Shanghai zone that the class installs for its whole run. Pickers are driven through the
 * latest dialog or popup window Robolectric recorded.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.FloodInformationBean;
import cn.veldavo.nx_waterplatform.bean.RenYuanBean;
import cn.veldavo.nx_waterplatform.bean.SchedulingBean;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.BusinessTest;
import cn.veldavo.nx_waterplatform.view.SearchEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationHubTest extends AppTestBase {
    /**
     * The L keeps this long, so days * DAY in pick and day is computed in long arithmetic. For
     * example, -3 * DAY = -259200000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static TimeZone zone;
    /**
     * Set by open() and needed later by waitFor and top after each navigation.
     */
    private MainActivity main;

    /** The app's users are in China: their local day starts 8 hours before UTC's. */
    @BeforeClass
    public static void chinaTime() {
        zone = TimeZone.getDefault();
        // setDefault changes the zone for every default-zone date calculation in this JVM until
        // restoreTime, including Calendar.getInstance and SimpleDateFormat below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restoreTime() {
        TimeZone.setDefault(zone);
    }

    /** Logs in, opens the station hub from the business tab and taps one of its rows. */
    private <T extends Fragment> T open(int row, Class<T> type) {
        // Set before any activity of the test is built, and not cleared afterwards.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        main = login();
        // Group 1, child 0 of the business list is the station hub entry. row is then the id of
        // one entry inside StationWaterFM, such as R.id.waterPlan for schedules.
        BusinessTest.tap(BusinessTest.openBusiness(main), 1, 0);
        waitFor(main, StationWaterFM.class).getView().findViewById(row).performClick();
        return waitFor(main, type);
    }

    /** Picks the day (days from today) in the time picker that the view opens. */
    private static void pick(View view, int days) {
        // For example, days = -3 gives now minus 259200000 ms, which is three days back at the
        // current time of day.
        pick(view, new Date(System.currentTimeMillis() + days * DAY));
    }

    private static void pick(View view, Date date) {
        // tap idles the looper first so the previous click's debounce is over. The picker it opens
        // is then the latest dialog.
        tap(view);
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        picker.setTime(date);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** This year's January 1st at this hour. */
    private static Date newYear(int hour) {
        Calendar c = Calendar.getInstance();
        // Minutes and seconds become 0, but the millisecond field keeps its current value because
        // set(...) does not touch it.
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, hour, 0, 0);
        return c.getTime();
    }

    /** The day this many days from today, as "yyyy-MM-dd". */
    private static String day(int days) {
        // Formats in the default Shanghai zone, so day(1) is tomorrow's local date. The notice and
        // schedule rows are compared against these strings.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    @Test
    public void floodNoticesPagedSearchedByDaysAndOpened() {
        final FloodInformationFM flood = open(R.id.waterMessage, FloodInformationFM.class);
        final ListView list = (ListView) flood.getView().findViewById(R.id.pullListView);
        // 张三's newest 20 of 22 notices under the header row; the newest is unread
        idleUntil("the notices", () -> list.getCount() == 21);
        // Position 1 skips the header, so this is the newest notice. Its title, sender and read
        // state are joined with | so one assertion checks all three.
        FloodInformationBean.RowsBean first = (FloodInformationBean.RowsBean) list.getItemAtPosition(1);
        assertEquals("第22期汛情通报：沩水水位|李四|未读", first.getTitle() + "|" + first.getZhmc() + "|" + first.getValid());
        // onLoadMore(null) requests the next page directly, and the two remaining notices bring
        // the count from 21 to 23.
        flood.onLoadMore(null);
        idleUntil("the next page", () -> list.getCount() == 23);
        // Clicking position 1 opens the notice in a dialog, whose decor view is searched for the
        // body text.
        list.performItemClick(null, 1, 1);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("沩水站水位较前日上涨5厘米"));

        SearchEditText search = (SearchEditText) flood.getView().findViewById(R.id.reservoir_et);
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name search replaces the list: 12 is 11 notices plus the header.
        idleUntil("王五's notices", () -> list.getCount() == 12);
        // from three days ago to yesterday, whole days
        pick(flood.getView().findViewById(R.id.start_time), -3);
        pick(flood.getView().findViewById(R.id.end_time), -1);
        tap(flood.getView().findViewById(R.id.submit_drawer));
        // Fewer than 12 shows the range was applied. More than 2 (the header plus at least two
        // notices) keeps the per-row loop meaningful.
        idleUntil("the days' notices", () -> list.getCount() < 12);
        assertTrue(list.getCount() > 2);
        for (int i = 1; i < list.getCount(); i++) {
            FloodInformationBean.RowsBean n = (FloodInformationBean.RowsBean) list.getItemAtPosition(i);
            // The first ten characters of tztime are a yyyy-MM-dd date. Dates in that form order
            // correctly as strings, so both ends of the range are inclusive.
            String d = n.getTztime().substring(0, 10);
            assertTrue(n.getTztime(), n.getZhmc().equals("王五") && d.compareTo(day(-3)) >= 0 && d.compareTo(day(-1)) <= 0);
        }
    }

    /** Waits for the schedules list to show n rows and returns it. */
    private static ListView schedules(SchedulingFM plan, final int n) {
        final ListView list = (ListView) plan.getView().findViewById(R.id.pullListView);
        // Waiting for the exact count, not just an adapter, keeps the test from reading a list
        // that a refresh has not yet replaced.
        idleUntil(n + " schedules", () -> list.getAdapter() != null && list.getCount() == n);
        return list;
    }

    private static String row(ListView list, int i) {
        SchedulingBean.RowsBean s = (SchedulingBean.RowsBean) list.getItemAtPosition(i);
        // Builds the same "date unit" form as the day(...) + unit strings asserted below.
        return s.getTm() + " " + s.getDwmc();
    }

    /** The people of the schedule editor's list (without its footer), once it shows n. */
    private static ListView people(AddSchedulingFM add, final int n) {
        final ListView list = (ListView) add.getView().findViewById(R.id.list);
        // n + 1 because the list ends with a footer. With no people, position 0 is that footer;
        // with two people, position 2 is.
        idleUntil(n + " people", () -> list.getCount() == n + 1);
        return list;
    }

    @Test
    public void scheduleCreatedShownFilteredAndDeleted() {
        SchedulingFM plan = open(R.id.waterPlan, SchedulingFM.class);
        ListView list = schedules(plan, 3);
        // Tomorrow's schedule is the first of the three rows.
        assertEquals(day(1) + " 沩水水文站", row(list, 0));

        // a new day for 城区水利站 with 李四 on duty
        plan.getView().findViewById(R.id.addBtn).performClick();
        AddSchedulingFM add = waitFor(main, AddSchedulingFM.class);
        // Three days ahead has no schedule yet, so once saved it becomes the top row.
        pick(add.getView().findViewById(R.id.start_time), 3);
        idleUntil("the unit", () -> texts(add.getView().findViewById(R.id.station_Select)).contains("城区水利站"));
        ListView people = people(add, 0);
        // With nobody listed, position 0 is the footer, which opens the person picker.
        people.getAdapter().getView(0, null, people).performClick();
        AddStationPersonSelectFM select = waitFor(main, AddStationPersonSelectFM.class);
        ListView unit = (ListView) select.getView().findViewById(R.id.pullListView);
        idleUntil("the unit's people", () -> unit.getAdapter() != null && unit.getCount() == 2);
        ((CheckBox) unit.getAdapter().getView(1, null, unit).findViewById(R.id.checkbox)).setChecked(true);
        clickAction(select.getView(), "确定");
        // The editor is waited for again because the picker was on top. It must now list exactly
        // one person.
        assertEquals("李四", ((RenYuanBean.RowsBean) people(waitFor(main, AddSchedulingFM.class), 1).getItemAtPosition(0)).getZhmc());
        add.getView().findViewById(R.id.savaTt).performClick();
        waitFor(main, SchedulingFM.class);
        assertEquals("保存成功", latestToast());
        // The list is reloaded explicitly before the new row is expected: 4 rows with day(3)
        // first.
        plan.onRefresh(null);
        assertEquals(day(3) + " 城区水利站", row(schedules(plan, 4), 0));

        // mine: the days 张三 (13800000001) is on
        ((ViewGroup) plan.getView().findViewById(R.id.gridType)).getChildAt(1).performClick();
        // Child 1 of gridType selects the "mine" filter and submit_drawer applies it. Only
        // yesterday's row matches.
        plan.getView().findViewById(R.id.submit_drawer).performClick();
        list = schedules(plan, 1);
        assertEquals(day(-1) + " 城区水利站", row(list, 0));

        // all again, then the new day is deleted
        ((ViewGroup) plan.getView().findViewById(R.id.gridType)).getChildAt(0).performClick();
        plan.getView().findViewById(R.id.submit_drawer).performClick();
        list = schedules(plan, 4);
        // The long-click listener is called directly at position 0, the new day, and the dialog's
        // delete brings the count back to 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        list = schedules(plan, 3);
        assertEquals(day(1) + " 沩水水文站", row(list, 0));
    }

    @Test
    public void scheduleEditedWithAPersonUnchecked() {
        SchedulingFM plan = open(R.id.waterPlan, SchedulingFM.class);
        ListView list = schedules(plan, 3);
        // yesterday: 张三 leads, 李四 watches; 修改 loads them
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.copyBtn).performClick();
        AddSchedulingFM add = waitFor(main, AddSchedulingFM.class);
        ListView people = people(add, 2);
        // With two people listed, position 2 is the footer. The picker shows the second person
        // already checked, so it marks people already on the day.
        people.getAdapter().getView(2, null, people).performClick();
        AddStationPersonSelectFM select = waitFor(main, AddStationPersonSelectFM.class);
        ListView unit = (ListView) select.getView().findViewById(R.id.pullListView);
        idleUntil("the unit's people", () -> unit.getAdapter() != null && unit.getCount() == 2);
        CheckBox lisi = (CheckBox) unit.getAdapter().getView(1, null, unit).findViewById(R.id.checkbox);
        assertTrue(lisi.isChecked());
        lisi.setChecked(false);
        clickAction(select.getView(), "确定");
        // Waiting for one person confirms the unchecked person is gone before saving.
        people = people(waitFor(main, AddSchedulingFM.class), 1);
        add.getView().findViewById(R.id.savaTt).performClick();
        waitFor(main, SchedulingFM.class);

        // opened again, the day has 张三 alone, still leading
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.copyBtn).performClick();
        people = people(waitFor(main, AddSchedulingFM.class), 1);
        // The remaining person must keep the role text shown by getBzxx, so editing the list did
        // not reset it.
        RenYuanBean.RowsBean zhangsan = (RenYuanBean.RowsBean) people.getItemAtPosition(0);
        assertEquals("张三 值班领导", zhangsan.getZhmc() + " " + zhangsan.getBzxx());
    }

    @Test
    public void dutyRecordsOfTheLocalDayAndANoteAdded() {
        final OnDutyRecordFM records = open(R.id.waterRecord, OnDutyRecordFM.class);
        final RecyclerView list = (RecyclerView) records.getView().findViewById(R.id.recyclerView);
        // today from local midnight: the note at 00:30 is in, yesterday's at 23:50 is not
        idleUntil("today's records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && records.importantLevelBean != null);
        // text() binds a fresh holder, so the row is read even if the RecyclerView never laid it
        // out. New notes appear at position 0.
        assertEquals("凌晨巡查沩水大堤，未见险情。", text(list, 0, R.id.content));

        records.getView().findViewById(R.id.paiZhao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.contentEdit)).setText("沩水水位回落");
        dialog.findViewById(R.id.sureBtn).performClick();
        idleUntil("the new note", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("上传成功", latestToast());
        assertEquals("沩水水位回落", text(list, 0, R.id.content));
        assertEquals("一般记事", text(list, 0, R.id.importantLevel));

        // a voice note, held and let go; played, it shows its length and loses its red dot
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(records.getView().findViewById(R.id.luYin));
        dialog = ShadowDialog.getLatestDialog();
        View hold = dialog.findViewById(R.id.actionOne);
        // DOWN then UP on actionOne, both at time 0, make one press and release of the record
        // button.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        dialog.findViewById(R.id.sureBtn).performClick();
        idleUntil("the voice note", () -> list.getAdapter().getItemCount() == 3);
        // The click goes to a freshly bound view. The effect is checked by binding position 0
        // again, so it has to reach the item's data, not only that view.
        bound(list, 0).findViewById(R.id.voiceLayout).performClick();
        idleUntil("the voice played", () -> "3''".equals(text(list, 0, R.id.voiceTime)));
        assertEquals(View.GONE, bound(list, 0).findViewById(R.id.redPoint).getVisibility());

        // patrol records: none today, and no note bar
        records.getView().findViewById(R.id.rb_xcjl).performClick();
        // rb_xcjl switches to patrol records: the list empties and the note bar is hidden.
        idleUntil("no patrol records", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, records.getView().findViewById(R.id.bottomLayout).getVisibility());
    }

    /** The row view of this position, as the list would show it. */
    private static View bound(RecyclerView list, int position) {
        // Creates and binds a holder outside the list's own layout pass. Each call gives a new
        // view that reflects the adapter's current data.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) bound(list, position).findViewById(id)).getText().toString();
    }

    /** Chooses the value at this position in the popup list that the row opens. */
    private static void choose(View row, int position) {
        tap(row);
        // The popup is the latest PopupWindow that ShadowApplication recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView values = (ListView) popup.getContentView().findViewById(R.id.listView);
        // performItemClick with a null view picks the position, and bt_sure confirms it. For
        // example, position 8 in the start-hour list later shows as 8.
        values.performItemClick(null, position, position);
        popup.getContentView().findViewById(R.id.bt_sure).performClick();
    }

    @Test
    public void reminderSettingsSavedAndShownAgain() {
        RemindSettingFM remind = open(R.id.waterRemind, RemindSettingFM.class);
        View v = remind.getView();
        // newYear(0) is this year's January 1st at 00:00, shown later as "01-01 00".
        pick(v.findViewById(R.id.startTime), newYear(0));
        choose(v.findViewById(R.id.ll_startHour), 8);
        choose(v.findViewById(R.id.llendHour), 18);
        choose(v.findViewById(R.id.llrmindiTime), 1);
        tap(v.findViewById(R.id.bt_save));
        // Reopening from the hub shows what was stored, so the fields below prove the save rather
        // than the screen's memory.
        waitFor(main, StationWaterFM.class).getView().findViewById(R.id.waterRemind).performClick();
        assertEquals("保存提醒设置成功", latestToast());
        final View again = waitFor(main, RemindSettingFM.class).getView();
        idleUntil("the stored settings", () -> "8|18|1".equals(text(again, R.id.startHour) + "|"
                + text(again, R.id.endHour) + "|" + text(again, R.id.rmindiTime)));
        // only the end changed: it is checked against the stored start
        assertEquals("01-01 00", text(again, R.id.startTime));
        // An end of January 1st 01:00 is one hour after the stored start, so validation passes.
        pick(again.findViewById(R.id.endTime), newYear(1));
        tap(again.findViewById(R.id.bt_save));
        waitFor(main, StationWaterFM.class);
        assertEquals("保存提醒设置成功", latestToast());
    }

    @Test
    public void reminderStartAfterEndRefused() {
        RemindSettingFM remind = open(R.id.waterRemind, RemindSettingFM.class);
        View v = remind.getView();
        // A start one day ahead is refused against the end the screen holds.
        pick(v.findViewById(R.id.startTime), 1);
        tap(v.findViewById(R.id.bt_save));
        assertEquals("开始日期时间不能大于结束日期时间,请重新选择", latestToast());
        pick(v.findViewById(R.id.startTime), 0);
        // Start hour 20 and end hour 8 pass the date check but fail the daily window check.
        choose(v.findViewById(R.id.ll_startHour), 20);
        choose(v.findViewById(R.id.llendHour), 8);
        tap(v.findViewById(R.id.bt_save));
        assertEquals("每日时间段开始时间不能大于每日时间段结束时间,请重新选择", latestToast());
        // Both refusals keep RemindSettingFM on top instead of returning to the hub.
        assertTrue(top(main) instanceof RemindSettingFM);
    }
}
