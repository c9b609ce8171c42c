package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.OnDutyDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyOnDutyFM;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DutyTest extends AppTestBase {

    @Test
    public void myRosterFindsTodayAndOpensItsDetails() {
        final MainActivity main = login();
        View me = openMeTab(main).getView();
        me.findViewById(R.id.myZhiBan).performClick();
        MyOnDutyFM duty = waitFor(main, MyOnDutyFM.class);
        ListView list = (ListView) duty.getView().findViewById(R.id.dutyListView);
        ListAdapter rows = adapterOf(list);

        // only the days 张三 leads or watches, today's among them
        assertTrue(rows.getCount() > 1);
        String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
        int todayRow = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            List<?> row = (List<?>) rows.getItem(i);
            assertTrue(row.toString(), row.get(1).equals("张三") || ((String) row.get(2)).contains("张三"));
            if (((String) row.get(0)).startsWith(today)) {
                todayRow = i;
            }
        }
        assertTrue(todayRow >= 0);
        String shown = texts(rows.getView(todayRow, null, list));
        assertTrue(shown, shown.contains("李四|") && shown.contains("张三、王五|"));
        // the screen looks for today a moment after the list is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, duty.getView().findViewById(R.id.notOnDuty).getVisibility());

        // today's row opens that duty
        list.performItemClick(rows.getView(todayRow, null, list), todayRow, todayRow);
        final OnDutyDetailsFM details = waitFor(main, OnDutyDetailsFM.class);
        idleUntil("the duty details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李四".equals(text(details.getView(), R.id.onDutyLeader));
            }
        });
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()),
                text(details.getView(), R.id.onDutyDate));
        assertEquals("值班中", text(details.getView(), R.id.onDutyType));
    }

    /** Taps "我的" in the main screen's tab bar. */
    private static MeFragment openMeTab(MainActivity main) {
        tabButton(main, "我的").performClick();
        return tab(main, MeFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
