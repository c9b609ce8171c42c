/*
 * Dialog for entering a water level reading. It shows a time and has an edit field for the value.
 * The report and voice buttons are passed to a ReportBtnClickListener set by the caller, and the
 * clear button only dismisses the dialog. Callers fill and read the time and value through the
 * setters and getters.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class ReportWaterDialog extends Dialog {
    @Bind(R.id.tv_uptime)
    TextView tvUptime;
    @Bind(R.id.et_water)
    EditText etWater;
    @Bind(R.id.bt_voiceup)
    ImageView btVoiceup;
    @Bind(R.id.bt_clear)
    Button btClear;
    @Bind(R.id.bt_up)
    Button btUp;

    public ReportWaterDialog(@NonNull Context context) {
        // Uses the MyDialog style when no theme is given.
        super(context, R.style.MyDialog);
    }

    public ReportWaterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_water_dialog);
        // Binding has to follow setContentView, because the views exist only once the layout is
        // set. The getters and setters below depend on these fields, so they work only after
        // onCreate has run.
        ButterKnife.bind(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the window width and
        // its height fits the content.
        getWindow().setLayout(-1, -2);
        btUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, the report and voice buttons do nothing.
                if (onReportBtnClickListener != null) {
                    onReportBtnClickListener.reportClick();
                }
            }
        });
        btVoiceup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReportBtnClickListener != null) {
                    onReportBtnClickListener.voiceClick();
                }
            }
        });
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ReportBtnClickListener {
        void reportClick();

        void voiceClick();
    }

    ReportBtnClickListener onReportBtnClickListener;

    public void setOnReportBtnClickListener(ReportBtnClickListener onReportBtnClickListener) {
        this.onReportBtnClickListener = onReportBtnClickListener;
    }

    public String getWaterTime() {
        return tvUptime.getText().toString();
    }

    public void setWaterTime(String time) {
        // Setting a new time also clears the entered value, so each reading starts empty.
        tvUptime.setText(time);
        etWater.setText("");
    }

    public String getWaterNum() {
        return etWater.getText().toString();
    }

    public void setWaterNum(String num) {
        etWater.setText(num);
    }
}
