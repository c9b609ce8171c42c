/*
 * Shows one pump-station inspection record and lets the user create or update it. newInstance
 * packs the arguments, onCreate unpacks them, and onCreateView inflates the layout, binds the
 * views and calls initDate. initDate fills the header from the stored user and today's date, then
 * picks a mode. When a record id is present, requestDate loads the record and then either adds an
 * update save action or locks the fields. When there is no id and power is "2", a save action
 * inserts a new record and keeps the returned id. Every request uses one shared tag, which
 * onDestroyView cancels.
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
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.BengZhanBean;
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

public class CheckDetailsBZFM extends SwipeBackFragment {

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
    @Bind(R.id.bfxz)
    MyEditText bfxz;
    @Bind(R.id.jsg)
    MyEditText jsg;
    @Bind(R.id.csg)
    MyEditText csg;
    @Bind(R.id.sb)
    MyEditText sb;
    @Bind(R.id.dj)
    MyEditText dj;
    @Bind(R.id.pdx)
    MyEditText pdx;
    @Bind(R.id.qt)
    MyEditText qt;
    @Bind(R.id.xiangXi)
    View xiangXi;
    @Bind(R.id.bottomLayout)
    View bottomLayout;
    @Bind(R.id.pushMessage)
    View pushMessage;



    /**
     * Record loaded by requestDate. The update save reads its lxdh from this record.
     */
    BengZhanBean.BengZhan bz;
    /**
     * Empty or null means a new record. It is set from the arguments or from the insert response.
     */
    String id;
    String userId;
    String code;
    /**
     * Only "2" allows saving. requestDate can reset it to "1" for a record that belongs to another
     * user.
     */
    String power;
    String name;
    /**
     * Category sent as jclb. It starts as 临时 and changes through the radio listener or when a
     * record is loaded.
     */
    String xclb = "临时";
    String currentDate;
    UserBean userBean;
    String userName;

    /**
     * The title argument is stored under "TITLE" and read back into id in onCreate. Callers
     * therefore pass the record id here, or an empty value for a new record.
     */
    public static CheckDetailsBZFM newInstance(String title, String code, String power,String name) {
        Bundle args = new Bundle();
        CheckDetailsBZFM fragment = new CheckDetailsBZFM();
        args.putString("TITLE", title);
        args.putString("CODE", code);
        args.putString("POWER", power);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, id and power stay null. initDate then loads nothing and adds
        // no save action.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("TITLE");
            code = args.getString("CODE");
            power = args.getString("POWER");
            name = args.getString("NAME");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_check_detail_bz, container, false);
        // Binding has to happen before initDate, because initDate reads and writes the bound
        // views.
        ButterKnife.bind(this, view);
        initDate();
        return view;
    }


    public void initDate() {
        // The user object is read from SharedPreferences under "USER". It supplies the inspector
        // name, the user id that is compared with the record's inspector, and the mobile number.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = userBean.getRealname();
        userId = userBean.getUserid();
        // currentDate has the form yyyy-MM-dd. It is sent as xcrq by both saves and appears in the
        // push message title.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(date);
        // These header values are temporary. requestDate overwrites them with the record's values
        // when its response arrives.
        dangQianShuiKu.setText(name);
        lianXiDianHua.setText(userBean.getMobile());
        xunChaRen.setText(userName);
        xunChaShiJian.setText(currentDate);
        // There are three cases. With an id, the record is loaded. Without an id and with power
        // "2", an insert save is offered. Otherwise no save action is added.
        if (!TextUtils.isEmpty(id)) {
            requestDate();
        } else if ("2".equals(power)) {
            if (TextUtils.isEmpty(id)) {
                // The bottom layout stays hidden until the insert response returns an id.
                bottomLayout.setVisibility(View.GONE);
                titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                titleBar.addAction(new TitleBar.TextAction("保存") {
                    @Override
                    public void performAction(View view) {
                        // The URL is chosen each time the button is pressed. The first press
                        // inserts, and once the callback stores the returned id, later presses
                        // update that record. The request is tagged with the load URL so that
                        // onDestroyView's cancelTag also cancels it.
                        OkHttpUtils.post(Urls.BASE_URL + (TextUtils.isEmpty(id) ? "/api/xcxs/aqxcBzinsert.do" : "/api/xcxs/aqxcBzupdate.do"))
                                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                .params("id", id)
                                .params("ennmcd",code)
                                .params("xcrq", currentDate)
                                .params("jclb", xclb)
                                .params("bfxz", bfxz.getText().toString())
                                .params("jsg", jsg.getText().toString())
                                .params("csg", csg.getText().toString())
                                .params("sb", sb.getText().toString())
                                .params("jd", dj.getText().toString())
                                .params("pdx", pdx.getText().toString())
                                .params("qt", qt.getText().toString())
                                .params("xcr",userId)
                                .params("lxdh",userBean.getMobile())
                                .execute(new DialogCallback<IdBean>(getActivity(), IdBean.class, "正在保存") {
                                    @Override
                                    public void onResponse(boolean isFromCache, IdBean baseBean, Request request, @Nullable Response response) {
                                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                        // The toast appears for any response, but the id is kept
                                        // and the bottom layout shown only when result is 1 and an
                                        // id was returned.
                                        if(baseBean.getResult()==1&& baseBean.getId()!=null){
                                            id = baseBean.getId();
                                            bottomLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }
                });
            }
        }
        // Maps the checked button to its category label. A checked id other than linShi or dingQi
        // leaves xclb unchanged.
        checkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.linShi) {
                    xclb = "临时";
                } else if (i == R.id.dingQi) {
                    xclb = "定期";
                }
            }
        });

        xiangXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the current id and power. By this point power may
                // have been lowered to "1" by requestDate.
                start(DetailMessageFM.newInstance(id, "bzfj", dangQianShuiKu.getText().toString(), power));
            }
        });
        pushMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is a JSON string built by concatenation. For example, id "42"
                // gives {"id":"42","type":"bzxc"}.
                start(MessagePushFM.newInstance("{\"id\":\"" + id + "\",\"type\":\"bzxc\"}",
                        name + "巡查信息," + currentDate
                        ,"现场巡查"
                        , name + "现场巡查信息"
                        ,"6"));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All four requests share this tag, so the load and any save still in flight are cancelled
        // here. The cancel runs before unbind sets the bound fields to null.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do");
        ButterKnife.unbind(this);
    }

    public void requestDate() {
        // The tag string is the same one that onDestroyView cancels.
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .params("type", "bzaqxcById")
                .params("id", id)
                .execute(new DialogCallback<BengZhanBean>(getActivity(), BengZhanBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, BengZhanBean bengZhanBean, Request request, @Nullable Response response) {
                        // Only the first row of the response is used.
                        bz = bengZhanBean.getRows().get(0);
                        titleBar.setTitle(bz.getEnnm());
                        dangQianShuiKu.setText(bz.getEnnm());
                        lianXiDianHua.setText(bz.getLxdh());
                        xunChaRen.setText(bz.getXcr());
                        xunChaShiJian.setText(bz.getXcrq());
                        bfxz.setText(bz.getBfxz());
                        jsg.setText(bz.getJsg());
                        csg.setText(bz.getCsg());
                        sb.setText(bz.getSb());
                        dj.setText(bz.getJd());
                        pdx.setText(bz.getPdx());
                        qt.setText(bz.getQt());

                        // xclb takes the record's value even when it matches neither label, and in
                        // that case the radio group's selection is left as it was.
                        xclb = bz.getJclb();
                        if ("临时".equals(bz.getJclb())) {
                            checkRadioGroup.check(R.id.linShi);
                        } else if ("定期".equals(bz.getJclb())) {
                            checkRadioGroup.check(R.id.dingQi);
                        }

                        // Editing is allowed only when the logged-in user is the record's
                        // inspector (xcrid) and power is "2".
                        if (userId.equals(bz.getXcrid()) && "2".equals(power)) {
                            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            titleBar.addAction(new TitleBar.TextAction("保存") {
                                @Override
                                public void performAction(View view) {
                                    // This save always calls the update endpoint. xcrq is today's
                                    // date rather than the loaded date, and lxdh comes from the
                                    // loaded record rather than the current user.
                                    OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/aqxcBzupdate.do")
                                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                            .params("id", id)
                                            .params("ennmcd", code)
                                            .params("xcrq", currentDate)
                                            .params("jclb",xclb)
                                            .params("bfxz", bfxz.getText().toString())
                                            .params("jsg", jsg.getText().toString())
                                            .params("csg", csg.getText().toString())
                                            .params("sb", sb.getText().toString())
                                            .params("jd", dj.getText().toString())
                                            .params("pdx", pdx.getText().toString())
                                            .params("qt", qt.getText().toString())
                                            .params("xcr",userId)
                                            .params("lxdh",bz.getLxdh())
                                            .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在保存") {
                                                @Override
                                                public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                                    // After the update succeeds, the fragment is popped
                                                    // and the user returns to the previous screen.
                                                    CheckDetailsBZFM.this.onBackPressedSupport();
                                                }
                                            });
                                }
                            });
                        } else {
                            // Setting power to "1" makes the detail screen opened from xiangXi
                            // receive the read-only value.
                            power = "1";
                            bfxz.setEnabled(false);
                            jsg.setEnabled(false);
                            csg.setEnabled(false);
                            sb.setEnabled(false);
                            dj.setEnabled(false);
                            pdx.setEnabled(false);
                            qt.setEnabled(false);
                        }
                    }
                });
    }


}
