/*
 * Shows one site-inspection record for a unit and lets an authorised inspector create or edit it.
 * The fragment reads the record id, unit code, permission level and unit name from its arguments,
 * then fills the header fields from the stored user. After that it either loads an existing record
 * by id or, with power "2" and no id, offers a save that creates one. A loaded record stays
 * editable only when the logged-in user is its inspector and power is "2". Otherwise the inputs
 * are disabled and power drops to "1". The inspection type lives in xclb, and once the record id
 * is known it feeds the detail and push-message screens.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.DiFangBean;
import cn.veldavo.nx_waterplatform.bean.IdBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.MessagePushFM;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.MyEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

public class CheckDetailsDFFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.dangQianShuiKu)
    TextView dangQianShuiKu;
    @Bind(R.id.lianXiDianHua)
    TextView lianXiDianHua;
    @Bind(R.id.xunChaRen)
    TextView xunChaRen;
    @Bind(R.id.xunChaShiJian)
    TextView xunChaShiJian;
    @Bind(R.id.checkRadioGroup)
    RadioGroup checkRadioGroup;
    @Bind(R.id.dsjbhd)
    MyEditText dsjbhd;
    @Bind(R.id.dddl)
    MyEditText dddl;
    @Bind(R.id.hdfhgc)
    MyEditText hdfhgc;
    @Bind(R.id.cdjzw)
    MyEditText cdjzw;
    @Bind(R.id.dwfz)
    MyEditText dwfz;
    @Bind(R.id.swfhgc)
    MyEditText swfhgc;
    @Bind(R.id.gcpsxt)
    MyEditText gcpsxt;
    @Bind(R.id.bzbp)
    MyEditText bzbp;
    @Bind(R.id.hdqz)
    MyEditText hdqz;
    @Bind(R.id.taxg)
    MyEditText taxg;
    @Bind(R.id.ghfsss)
    MyEditText ghfsss;
    @Bind(R.id.qt)
    MyEditText qt;
    @Bind(R.id.xiangXi)
    View xiangXi;
    @Bind(R.id.bottomLayout)
    View bottomLayout;
    @Bind(R.id.pushMessage)
    View pushMessage;

    String id;//id
    String code;//单位编码
    String power;//权限
    String name;//单位名称
    String userName;
    String userId;
    UserBean userBean;
    DiFangBean.DiFang df;
    /**
     * Inspection type sent as jclb. It starts as "临时" and changes only through the radio listener
     * or when a record is loaded.
     */
    String xclb = "临时";
    /**
     * Today's date as yyyy-MM-dd, set in initDate. It is sent as the inspection date on every
     * save, including edits of a loaded record.
     */
    String currentDate;

    /**
     * The first argument is stored under "TITLE", but onCreate reads it back as the record id. An
     * empty or null value selects the create path in initDate.
     */
    public static CheckDetailsDFFM newInstance(String param1, String param2, String param3, String param4) {
        Bundle args = new Bundle();
        CheckDetailsDFFM fragment = new CheckDetailsDFFM();
        args.putString("TITLE", param1);
        args.putString("CODE", param2);
        args.putString("POWER", param3);
        args.putString("NAME", param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all four fields stay null. initDate then neither loads a record nor
        // adds a save action, because power is not "2".
        if (bundle != null) {
            id = bundle.getString("TITLE");
            code = bundle.getString("CODE");
            power = bundle.getString("POWER");
            name = bundle.getString("NAME");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_check_detail_df, container, false);
        // The fields must be bound before initDate, which writes to them and attaches listeners.
        ButterKnife.bind(this, view);

        initDate();

        return view;
    }

    public void initDate() {
        // Reads the logged-in user saved under "USER". Its name, id and mobile fill the header and
        // are reused as the inspector and phone on create.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = userBean.getRealname();
        userId = userBean.getUserid();
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // name comes from the arguments; a loaded record later replaces it with its own unit name.
        dangQianShuiKu.setText(name);
        lianXiDianHua.setText(userBean.getMobile());
        xunChaRen.setText(userName);
        xunChaShiJian.setText(currentDate);

        // An id means an existing record, loaded asynchronously. The header values set above are
        // replaced when it arrives.
        if (!TextUtils.isEmpty(id)) {
            requestData();
        } else if ("2".equals(power) && TextUtils.isEmpty(id)) {
            // 不带ID时为新增状况，不需要请求网络数据
            bottomLayout.setVisibility(View.GONE);
            // bottomLayout is hidden only in create mode, while no record exists yet.
            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
            titleBar.addAction(new TitleBar.TextAction("保存") {
                @Override
                public void performAction(View view) {
                    // The endpoint is chosen at click time. On the first tap id is empty, so the
                    // insert URL is used. Once a successful save stores the returned id, the next
                    // tap sends the update URL with that id.
                    OkHttpUtils.post(Urls.BASE_URL + (TextUtils.isEmpty(id) ? "/api/xcxs/aqxcDfinsert.do" : "/api/xcxs/aqxcDfupdate.do"))
                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                            .params("id", id)
                            .params("ennmcd", code)
                            .params("xcrq", currentDate)
                            .params("jclb", xclb)
                            .params("dsjbhd", dsjbhd.getText().toString())
                            .params("dddl", dddl.getText().toString())
                            .params("hdfhgc", hdfhgc.getText().toString())
                            .params("cdjz", cdjzw.getText().toString())
                            .params("dwfz", dwfz.getText().toString())
                            .params("swfhgc", swfhgc.getText().toString())
                            .params("gcpsxt", gcpsxt.getText().toString())
                            .params("bzbp", bzbp.getText().toString())
                            .params("hdqz", hdqz.getText().toString())
                            .params("taxg", taxg.getText().toString())
                            .params("ghfsss", ghfsss.getText().toString())
                            .params("qt", qt.getText().toString())
                            .params("xcr", userId)
                            .params("lxdh", userBean.getMobile())
                            .execute(new DialogCallback<IdBean>(getActivity(), IdBean.class, "正在保存") {
                                @Override
                                public void onResponse(boolean isFromCache, IdBean baseBean, Request request, @Nullable Response response) {
                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                    // Adopting the returned id makes later saves update this
                                    // record and lets the detail and push screens refer to it.
                                    if (baseBean.getResult() == 1 && baseBean.getId() != null) {
                                        id = baseBean.getId();
                                        bottomLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
            });
        }

        // Ids other than linShi and dingQi leave xclb unchanged. The check calls in requestData
        // also fire this listener when they change the selection.
        checkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.linShi) {
                    xclb = "临时";
                } else if (checkedId == R.id.dingQi) {
                    xclb = "定期";
                }
            }
        });
        xiangXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current id and power, so a record loaded read-only opens the detail
                // screen with power "1".
                start(DetailMessageFM.newInstance(id, "dffj", dangQianShuiKu.getText().toString(),power));
            }
        });
        pushMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is built by string concatenation. With id "15" it reads
                // {"id":"15","type":"dfxc"}, and a null id is written as the text null.
                start(MessagePushFM.newInstance("{\"id\":\"" + id + "\",\"type\":\"dfxc\"}", name + "巡查信息," + currentDate, "现场巡查", name + "现场巡查信息", "6"));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the load and any save, since both are sent under this tag, and then clears the
        // bound fields.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do");
        ButterKnife.unbind(this);
    }

    /**
     * Loads the record for id and only then decides edit rights, because those rights depend on
     * the record's inspector id.
     */
    public void requestData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .params("type", "dfaqxcById")
                .params("id", id)
                .execute(new DialogCallback<DiFangBean>(getActivity(), DiFangBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, DiFangBean bean, Request request, @Nullable Response response) {
                        // Only the first row is used. The server's values replace the header that
                        // was filled from the user data.
                        df = (DiFangBean.DiFang) bean.getRows().get(0);
                        titleBar.setTitle(df.getEnnm());
                        dangQianShuiKu.setText(df.getEnnm());
                        lianXiDianHua.setText(df.getLxdh());
                        xunChaRen.setText(df.getXcr());
                        xunChaShiJian.setText(df.getXcrq());

                        dsjbhd.setText(df.getDsjbhd());
                        dddl.setText(df.getDddl());
                        hdfhgc.setText(df.getHdfhgc());
                        cdjzw.setText(df.getCdjz());
                        dwfz.setText(df.getDwfz());
                        swfhgc.setText(df.getSwfhgc());
                        gcpsxt.setText(df.getGcpsxt());
                        bzbp.setText(df.getBzbp());
                        hdqz.setText(df.getHdqz());
                        taxg.setText(df.getTaxg());
                        ghfsss.setText(df.getGhfsss());
                        qt.setText(df.getQt());

                        // The stored type is copied first, so a save keeps it even when it matches
                        // neither radio option.
                        xclb = df.getJclb();
                        if ("临时".equals(df.getJclb())) {
                            checkRadioGroup.check(R.id.linShi);
                        } else if ("定期".equals(df.getJclb())) {
                            checkRadioGroup.check(R.id.dingQi);
                        }
                        // Edit rights need both a matching inspector id and power "2". userId
                        // comes from the stored user, so initDate must already have run.
                        if (userId.equals(df.getXcrid()) && "2".equals(power)) {
                            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            titleBar.addAction(new TitleBar.TextAction("保存") {
                                @Override
                                public void performAction(View view) {
                                    // Always the update endpoint here, because the record already
                                    // has an id. The phone number sent is the record's, not the
                                    // current user's.
                                    OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/aqxcDfupdate.do")
                                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                            .params("id", id)
                                            .params("ennmcd", code)
                                            .params("xcrq", currentDate)
                                            .params("jclb", xclb)
                                            .params("dsjbhd", dsjbhd.getText().toString())
                                            .params("dddl", dddl.getText().toString())
                                            .params("hdfhgc", hdfhgc.getText().toString())
                                            .params("cdjz", cdjzw.getText().toString())
                                            .params("dwfz", dwfz.getText().toString())
                                            .params("swfhgc", swfhgc.getText().toString())
                                            .params("gcpsxt", gcpsxt.getText().toString())
                                            .params("bzbp", bzbp.getText().toString())
                                            .params("hdqz", hdqz.getText().toString())
                                            .params("taxg", taxg.getText().toString())
                                            .params("ghfsss", ghfsss.getText().toString())
                                            .params("qt", qt.getText().toString())
                                            .params("xcr", userId)
                                            .params("lxdh", df.getLxdh())
                                            .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在保存") {
                                                @Override
                                                public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                                    // Leaves the screen after an edit, unlike the create
                                                    // path, which stays open and reveals bottomLayout.
                                                    onBackPressedSupport();
                                                }
                                            });
                                }
                            });
                        } else {
                            // 登陆人不是巡查人或无修改权限时此情况
                            power = "1";//将功能改为查看功能

                            // Disabling the twelve inputs and adding no save action leaves the
                            // record read-only on this screen.
                            dsjbhd.setEnabled(false);
                            dddl.setEnabled(false);
                            hdfhgc.setEnabled(false);
                            cdjzw.setEnabled(false);
                            dwfz.setEnabled(false);
                            swfhgc.setEnabled(false);
                            gcpsxt.setEnabled(false);
                            bzbp.setEnabled(false);
                            hdqz.setEnabled(false);
                            taxg.setEnabled(false);
                            ghfsss.setEnabled(false);
                            qt.setEnabled(false);
                        }
                    }
                });
    }
}
