package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.WarnMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        idleUntil("today's weather", () -> "宁乡".equals(text(now, R.id.weather_content_address)));
        assertEquals("20℃", text(now, R.id.weather_content_tv));
        now.findViewById(R.id.weather_content_ly_cs).performClick();
        assertEquals("长沙|21℃|多云|", text(now, R.id.weather_content_address) + "|" + text(now, R.id.weather_content_tv)
                + "|" + text(now, R.id.weather_content_type) + "|");

        pager.setCurrentItem(1);
        View tomorrow = list.fragments.get(1).getView();
        idleUntil("tomorrow's forecast", () -> tomorrow != null && "宁乡".equals(text(tomorrow, R.id.weather_content_address)));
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
        assertEquals(2, tableRows(table).getCount());
        double wettest = Double.parseDouble((String) first.get(2));
        double other = Double.parseDouble((String) ((List<?>) tableRows(table).getItem(1)).get(2));
        assertTrue(wettest >= other);
        assertEquals(wettest + other, Double.parseDouble(text(rain.getView(), R.id.zzs)), 0.01);
        assertEquals(first.get(0) + "(" + (String) first.get(2) + ")", text(rain.getView(), R.id.zdjyz));

        tableRows(table).getView(0, null, null).findViewById(R.id.ll_firstcolumn).performClick();
        idleUntil("the station page", () -> top(main) instanceof RainWaterMsgFM);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
