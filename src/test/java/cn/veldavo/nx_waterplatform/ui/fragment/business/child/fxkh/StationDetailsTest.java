/*
 * Opens three station detail pages straight from the home fragment, each by station code, and
 * checks their curves and headline values. The reservoir page is checked for today's hourly curve,
 * its 7-day curve and the table behind it. A river station shows its two levels. A rain station's
 * 24 hourly sums for today must match today's bar in the month chart. Every wait goes through
 * graphShown, which compares the shiJian label with the expected first point's time, so assertions
 * read the bean only after the chosen range has been drawn.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiWeiGraphsBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StationDetailsTest extends AppTestBase {

    @Test
    public void reservoirCurveTableAndRainChart() {
        MainActivity main = login();
        // Fragment 0 of the support manager is cast to MainFragment; each detail page below is
        // started through it.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.start(DetailsSiteFM.newInstance("ST0001"));
        final DetailsSiteFM site = waitFor(main, DetailsSiteFM.class);
        // the station's latest level, and today's hourly curve from midnight
        idleUntil("the hourly curve", graphShown(site.getView(), "00:00"));
        String shown = texts(site.getView());
        // The hourly view must show the station name and two level values.
        assertTrue(shown, shown.contains("西夏水库|") && shown.contains("1106.50|") && shown.contains("1105.80|"));

        // the day curve: the daily means of the last 7 days, then the same series as a table
        ((ViewGroup) site.getView().findViewById(R.id.contorlView)).getChildAt(1).performClick();
        // Seven days back at 86400000 ms per day; on 06-15 this gives '06-08', the first label
        // expected on the day curve.
        String weekAgo = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        idleUntil("the day curve", graphShown(site.getView(), weekAgo));
        // Eight labels in row 0 (the time axis): the 7 past days plus today.
        assertEquals(8, site.shuiWeiGraphsBean.getRows().get(0).length);
        site.getView().findViewById(R.id.tv_details).performClick();
        DetailsSiteDetailFM table = waitFor(main, DetailsSiteDetailFM.class);
        shown = texts(table.getView());
        // The detail table's first data row pairs the first label with the first value of row 1,
        // e.g. '06-08|1106.12|'.
        assertTrue(shown, shown.contains("时间|水位|") && shown.contains(weekAgo + "|" + site.shuiWeiGraphsBean.getRows().get(1)[0] + "|"));

        // a river station: its warning and guaranteed levels
        home.start(DetailsSiteRunwayFM.newInstance("ST0003"));
        DetailsSiteRunwayFM river = waitFor(main, DetailsSiteRunwayFM.class);
        idleUntil("the river's curve", graphShown(river.getView(), "00:00"));
        shown = texts(river.getView());
        assertTrue(shown, shown.contains("黄河永宁站|") && shown.contains("1105.50|") && shown.contains("1106.50|"));

        // a rain station: today's 24 hourly sums add up to today's bar of the month
        home.start(RainWaterMsgFM.newInstance("ST0004"));
        final RainWaterMsgFM rain = waitFor(main, RainWaterMsgFM.class);
        idleUntil("the hourly rain", graphShown(rain.getView(), "00:00"));
        assertTrue(texts(rain.getView()).contains("金凤雨量站|"));
        ShuiWeiGraphsBean hours = rain.shuiWeiGraphsBean;
        // One label per hour of today.
        assertEquals(24, hours.getRows().get(0).length);
        double day = 0;
        // Adds up the 24 hourly values of row 1 to get today's rainfall.
        for (String v : hours.getRows().get(1)) {
            day += Double.parseDouble(v);
        }
        ((ViewGroup) rain.getView().findViewById(R.id.contorlView)).getChildAt(1).performClick();
        // The month view's first label is day 01 of the current month, e.g. '06-01'.
        idleUntil("the month's rain", graphShown(rain.getView(), new SimpleDateFormat("MM-01", Locale.CHINA).format(new Date())));
        Calendar now = Calendar.getInstance();
        // One bar per day of this month, e.g. 30 in June and 29 in a leap-year February.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), rain.shuiWeiGraphsBean.getRows().get(0).length);
        // Row 1 is indexed by day of month minus one, so on the 15th it is index 14. It must equal
        // the hourly sum within 0.05.
        assertEquals(day, Double.parseDouble(rain.shuiWeiGraphsBean.getRows().get(1)[now.get(Calendar.DAY_OF_MONTH) - 1]), 0.05);
    }

    /** The graph has been drawn: the first point's time shows under it. */
    private static Callable<Boolean> graphShown(final View page, final String firstTime) {
        // The label is looked up again on every call, so each check sees the page's current text.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return firstTime.equals(((TextView) page.findViewById(R.id.shiJian)).getText().toString());
            }
        };
    }
}
