/*
 * Fragment that shows one station's water menu. newInstance stores zdbh in the arguments under
 * "TITLE", and onCreate reads it back. onCreateView inflates the layout, binds the views and shows
 * zdbh as the title bar text. Tapping a menu row pushes the matching child fragment onto the
 * swipe-back stack, and onDestroyView unbinds the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class StationWaterFM extends SwipeBackFragment {
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.waterMessage)
    RelativeLayout waterMessage;
    @Bind(R.id.waterPlan)
    RelativeLayout waterPlan;
    @Bind(R.id.waterRecord)
    RelativeLayout waterRecord;
    @Bind(R.id.waterUpload)
    RelativeLayout waterUpload;
    @Bind(R.id.waterContrail)
    RelativeLayout waterContrail;
    @Bind(R.id.waterRemind)
    RelativeLayout waterRemind;

    /**
     * Stays null when the fragment has no arguments, and init then passes null to the title bar.
     */
    String zdbh;

    public static StationWaterFM newInstance(String zdbh) {
        Bundle args = new Bundle();
        StationWaterFM fragment = new StationWaterFM();
        args.putString("TITLE", zdbh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            zdbh = arg.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_station_water, container, false);
        // Binding has to come before init, because init reads titleBar, which is null until bind
        // assigns it.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle(zdbh);
    }

    @OnClick({R.id.waterMessage, R.id.waterPlan, R.id.waterRecord, R.id.waterUpload, R.id.waterRemind, R.id.waterContrail})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.waterMessage:
                start(FloodInformationFM.newInstance("汛情信息"));
                break;
            case R.id.waterPlan:
                start(SchedulingFM.newInstance("汛期值班"));
                break;
            case R.id.waterRecord:
                start(OnDutyRecordFM.newInstance("值班记录", "", ""));
                break;
            case R.id.waterUpload:
                start(ReportWaterLevelFM.newInstance("水位上报"));
                break;
            case R.id.waterContrail:
                break;
            case R.id.waterRemind:
                start(RemindSettingFM.newInstance("提醒设置"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the fragment, which can outlive its view, no longer
        // holds views that have been destroyed.
        ButterKnife.unbind(this);
    }
}
