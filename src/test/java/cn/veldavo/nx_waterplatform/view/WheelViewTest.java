package cn.veldavo.nx_waterplatform.view;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WheelViewTest extends AppTestBase {

    /** LeiDaTuFM and QiXiangYunTuFM index their image lists with the wheel's index: it counts from 0, padding aside. */
    @Test
    public void wheelReportsZeroBasedIndex() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(a);
        wheel.setOffset(2);
        wheel.setItems(Arrays.asList("08:00", "09:00", "10:00", "11:00", "12:00"));
        final List<String> got = new ArrayList<>();
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                got.add(selectedIndex + " " + item);
            }
        });
        a.setContentView(wheel);
        shadowOf(Looper.getMainLooper()).idle();
        // the finger leaves the wheel a little past the fourth item
        wheel.scrollTo(0, wheel.getChildAt(0).getHeight() / 9 * 3 + 5);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("3 11:00"), got);
    }

    /** The picker answers both forms; the text follows the type (callers send it as is). */
    @Test
    public void pickerTextFollowsType() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2024-02-29 17:45");
        final List<Object> got = new ArrayList<>();
        for (TimePickerView.Type type : new TimePickerView.Type[]{TimePickerView.Type.YEAR_MONTH, TimePickerView.Type.ALL}) {
            TimePickerView picker = new TimePickerView(a, type);
            picker.show();
            picker.setTime(date);
            picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date d) {
                    got.add(d);
                }

                @Override
                public void onTimeSelect(String time) {
                    got.add(time);
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.btnSubmit).performClick();
        }
        assertEquals("2024-02", got.get(1));
        assertEquals(date, got.get(2));
        assertEquals("2024-02-29 17:45", got.get(3));
    }
}
