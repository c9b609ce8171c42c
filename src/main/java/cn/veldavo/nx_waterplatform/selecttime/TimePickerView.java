/*
 * Bottom-sheet dialog with five numeric wheels for year, month, day, hour and minute; the Type
 * decides how many leading wheels are visible. The constructor fills every wheel, hooks year and
 * month changes to updateDays so the day wheel matches the month's length, and selects the current
 * time through setTime. On confirm, getTime rebuilds a Date from the visible wheels and fills
 * hidden fields with their lowest values. The listener then receives it both as a Date and as text
 * formatted for the Type.
 */
package cn.veldavo.nx_waterplatform.selecttime;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的时间选择器, 按类型显示 年/月/日/时/分 滚轮
 * 确定时同时回调 onTimeSelect(Date) 和 onTimeSelect(String)
 */
public class TimePickerView extends Dialog {
    /**
     * Order matters: ordinal() indexes both FORMATS and WHEELS, so a new constant needs entries at
     * the same position in both arrays.
     */
    public enum Type {
        ALL, YEAR, YEAR_MONTH, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR
    }

    private static final int START_YEAR = 1970, END_YEAR = 2100;
    // 各类型的字符串格式和滚轮数
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm", "yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH"};
    /**
     * Visible wheel count per Type; for example, YEAR_MONTH_DAY (ordinal 3) shows 3 wheels: year,
     * month and day.
     */
    private static final int[] WHEELS = {5, 1, 2, 3, 4};

    private final Type type;
    /**
     * Fixed order year, month, day, hour, minute, used by index 0 to 4 throughout.
     */
    private final WheelView[] wheels = new WheelView[5];
    private final TextView tvTitle;
    private final View contentView;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.style.MyDialog);
        this.type = type;
        setContentView(R.layout.pickerview_time);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        contentView = findViewById(R.id.timepicker_content);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min};
        int[] from = {START_YEAR, 1, 1, 0, 0};
        int[] to = {END_YEAR, 12, 31, 23, 59};
        // Every wheel is filled even when hidden, because setTime selects on all five and
        // updateDays reads year, month and day.
        for (int i = 0; i < 5; i++) {
            wheels[i] = (WheelView) findViewById(ids[i]);
            // Items are zero-padded strings, so the selected index, not the text, gives the value:
            // year index 0 is 1970 and month index 0 is January.
            wheels[i].setItems(numbers(from[i], to[i]));
            wheels[i].setVisibility(i < WHEELS[type.ordinal()] ? View.VISIBLE : View.GONE);
        }
        // 年月变化时更新当月天数
        WheelView.OnWheelViewListener monthListener = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                updateDays();
            }
        };
        wheels[0].setOnWheelViewListener(monthListener);
        wheels[1].setOnWheelViewListener(monthListener);
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    Date date = getTime();
                    timeSelectListener.onTimeSelect(date);
                    // The pattern follows the Type, so YEAR_MONTH yields text in yyyy-MM form even
                    // though the Date also holds day 1 at midnight.
                    timeSelectListener.onTimeSelect(new SimpleDateFormat(FORMATS[TimePickerView.this.type.ordinal()], Locale.CHINA).format(date));
                }
                dismiss();
            }
        });
        // Passing null selects the current time.
        setTime(null);
    }

    /**
     * The range is inclusive, so numbers(1, 3) gives 01, 02, 03; years come out as four digits
     * because %02d only pads.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month index is 0-based, as Calendar expects, and day 1 keeps the date inside that
        // month while the maximum is read.
        calendar.set(START_YEAR + wheels[0].getSeletedIndex(), wheels[1].getSeletedIndex(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the old day index: if index 30 (day 31) is selected and the month changes to one
        // with 30 days, index 29 (day 30) is kept.
        int day = Math.min(wheels[2].getSeletedIndex(), days - 1);
        // The clamped index is taken before setItems replaces the list and applied again right
        // after.
        wheels[2].setItems(numbers(1, days));
        wheels[2].setSeletion(day);
    }

    @Override
    public void show() {
        super.show();
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /**
     * 设置选中时间, null 为当前时间
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // The year index is the year minus 1970.
        wheels[0].setSeletion(calendar.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setSeletion(calendar.get(Calendar.MONTH));
        // The month is set and the day list rebuilt before the day is chosen, so day 31 is
        // selected only once the wheel holds 31 items.
        updateDays();
        wheels[2].setSeletion(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setSeletion(calendar.get(Calendar.HOUR_OF_DAY));
        wheels[4].setSeletion(calendar.get(Calendar.MINUTE));
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int count = WHEELS[type.ordinal()];
        // Hidden fields take their minimum; YEAR_MONTH, for example, gives day 1 at 00:00. The
        // clear() call above zeroes seconds and milliseconds.
        calendar.set(START_YEAR + wheels[0].getSeletedIndex(), count > 1 ? wheels[1].getSeletedIndex() : 0,
                count > 2 ? wheels[2].getSeletedIndex() + 1 : 1, count > 3 ? wheels[3].getSeletedIndex() : 0,
                count > 4 ? wheels[4].getSeletedIndex() : 0);
        return calendar.getTime();
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onTimeSelect(String time);
    }
}
