/*
 * Opens the duty roster and finds the row for today's date. It checks that the list scrolls so the
 * row before today sits at the top. It then opens that day's details and leaves them again. A row
 * is a list whose first entry begins with the date in MM-dd form, and whose entry 3 is checked as
 * a string.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.OnDutyDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.OnDutyFm;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DutyRosterTest extends AppTestBase {

    @Test
    public void theYearsRosterScrollsToTodayAndOpensItsDay() {
        MainActivity main = login();
        OnDutyFm roster = module(main, "值班安排", OnDutyFm.class);
        ListView list = (ListView) roster.getView().findViewById(R.id.dutyListView);
        ListAdapter rows = adapterOf(list);
        // Rows are matched on an MM-dd prefix, for example 03-07 on March 7. The loop keeps the
        // last matching row.
        String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
        int todayRow = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (((String) ((List<?>) rows.getItem(i)).get(0)).startsWith(today)) {
                todayRow = i;
            }
        }
        // Today's row must be above zero, not just found, so that a row before it exists for the
        // scroll check below.
        assertTrue(todayRow > 0);
        assertEquals("1", ((List<?>) rows.getItem(todayRow)).get(3));
        // 稍后滚到今天（上一行在顶部）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The selected position is today's row minus one. For example, it is 40 when today is row
        // 41.
        assertEquals(todayRow - 1, list.getSelectedItemPosition());

        list.performItemClick(null, todayRow, todayRow);
        OnDutyDetailsFM details = waitFor(main, OnDutyDetailsFM.class);
        // The leader field stays empty until the day's reply has arrived.
        idleUntil("the day's details", () -> !text(details.getView(), R.id.onDutyLeader).isEmpty());
        // 离开值班详情：它不再接收录像路径的事件
        main.onBackPressed();
        // Runs what is left on the main looper after back, so anything the departing details page
        // still posts happens inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
