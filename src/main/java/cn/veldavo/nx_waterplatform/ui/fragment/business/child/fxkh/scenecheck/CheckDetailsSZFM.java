/*
 * Shows one sluice on-site inspection record and lets it be created or edited, posting the form
 * fields to the server. newInstance packs the record id, sluice code, permission level and sluice
 * name into arguments that onCreate unpacks. onCreateView binds the views, and initDate fills the
 * header from the stored user and today's date. With a record id, the fragment loads the record
 * through requestData and adds an update action only when the current user is its inspector with
 * power "2"; without an id and with power "2", it adds a save action that inserts first and then
 * switches to updating. The id, xclb and power fields are shared state that the save actions and
 * the two navigation buttons read later.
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
import cn.veldavo.nx_waterplatform.bean.IdBean;
import cn.veldavo.nx_waterplatform.bean.ShuiZhaBean;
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

/**
 * Description: 水闸现场巡查信息
 */

public class CheckDetailsSZFM extends SwipeBackFragment {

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
    @Bind(R.id.jtqm)
    MyEditText jtqm;
    @Bind(R.id.jtlg)
    MyEditText jtlg;
    @Bind(R.id.jtxzbs)
    MyEditText jtxzbs;
    @Bind(R.id.zmzt)
    MyEditText zmzt;
    @Bind(R.id.zmxz)
    MyEditText zmxz;
    @Bind(R.id.qbjjt)
    MyEditText qbjjt;
    @Bind(R.id.qbjgss)
    MyEditText qbjgss;
    @Bind(R.id.qbjlg)
    MyEditText qbjlg;
    @Bind(R.id.qt)
    MyEditText qt;
    @Bind(R.id.xiangXi)
    View xiangXi;
    @Bind(R.id.bottomLayout)
    View bottomLayout;
    @Bind(R.id.pushMessage)
    View pushMessage;

    /**
     * Record id: null or empty means a new, unsaved record. The insert response replaces it, so
     * later saves and navigation use the server-assigned id.
     */
    String id;
    String code;
    /**
     * Permission level as passed by the caller. Only "2" enables saving, and requestData
     * overwrites it with "1" when the loaded record belongs to another inspector.
     */
    String power;
    String name;
    /**
     * Inspection category sent as jclb. Its default matches the linShi choice, and the radio
     * listener or the loaded record replaces it.
     */
    String xclb = "临时";
    String currentDate;
    UserBean userBean;
    String userName;
    String userId;
    /**
     * Loaded record, set only by requestData; the update action reads its phone number from here.
     */
    ShuiZhaBean.ShuiZha sz;

    /**
     * The id is stored under the key "TITLE", which onCreate reads back, so the two keys must stay
     * in step.
     */
    public static CheckDetailsSZFM newInstance(String id, String code, String power, String name) {
        Bundle args = new Bundle();
        CheckDetailsSZFM fragment = new CheckDetailsSZFM();
        args.putString("TITLE", id);
        args.putString("CODE", code);
        args.putString("POWER", power);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, all four fields stay null, which initDate treats like a new record
        // with no save permission.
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
        View view = inflater.inflate(R.layout.c_fm_check_detail_sz, container, false);
        // Binding must happen before initDate, because initDate writes to the bound views and
        // attaches listeners to them.
        ButterKnife.bind(this, view);
        initDate();
        return view;
    }

    public void initDate() {
        // The user object stored under "USER" is dereferenced without a null check, so one must
        // already be saved before this screen opens.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = userBean.getRealname();
        userId = userBean.getUserid();

        // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
        // hyphens; this string is both shown on screen and sent as xcrq on every save.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = simpleDateFormat.format(new Date());

        dangQianShuiKu.setText(name);
        lianXiDianHua.setText(userBean.getMobile());
        xunChaRen.setText(userName);
        xunChaShiJian.setText(currentDate);

        // There are three cases. A non-empty id loads the existing record; an empty id with power
        // "2" hides bottomLayout and offers an insert-style save; an empty id with any other power
        // leaves the form editable but adds no save action.
        if (!TextUtils.isEmpty(id)) {
            requestData();
        } else {
            if ("2".equals(power) && TextUtils.isEmpty(id)) {
                bottomLayout.setVisibility(View.GONE);
                titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                titleBar.addAction(new TitleBar.TextAction("保存") {
                    @Override
                    public void performAction(View view) {
                        // The URL is picked on each tap. On the first tap id is empty, so the
                        // insert endpoint is used; once the response sets id to, say, "42", the
                        // next tap posts to the update endpoint with id=42. The tag reuses the
                        // load URL, so onDestroyView cancels these saves as well.
                        OkHttpUtils.post(Urls.BASE_URL + (TextUtils.isEmpty(id) ? "/api/xcxs/aqxcSzinsert.do" : "/api/xcxs/aqxcSzupdate.do"))
                                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                .params("id", id)
                                .params("ennmcd", code)
                                .params("xcrq", currentDate)
                                .params("jclb", xclb)
                                .params("jtqm", jtqm.getText().toString())
                                .params("jtlg", jtlg.getText().toString())
                                .params("jtxzbs", jtxzbs.getText().toString())
                                .params("zmzt", zmzt.getText().toString())
                                .params("zmxz", zmxz.getText().toString())
                                .params("qbjjt", qbjjt.getText().toString())
                                .params("qbjlg", qbjlg.getText().toString())
                                .params("qbjgss", qbjgss.getText().toString())
                                .params("qt", qt.getText().toString())
                                .params("xcr", userId)
                                .params("lxdh", userBean.getMobile())
                                .execute(new DialogCallback<IdBean>(getActivity(), IdBean.class, "正在保存") {
                                    @Override
                                    public void onResponse(boolean isFromCache, IdBean baseBean, Request request, @Nullable Response response) {
                                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                        // Only a result of 1 with a non-null id switches the
                                        // screen to saved mode, by storing the id and showing
                                        // bottomLayout again.
                                        if (baseBean.getResult() == 1 && baseBean.getId() != null) {
                                            id = baseBean.getId();
                                            bottomLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }
                });
            }
        }


        //巡查类别
        checkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids change xclb; any other id leaves the previous
                // value.
                if (checkedId == R.id.linShi) {
                    xclb = "临时";
                } else if (checkedId == R.id.dingQi) {
                    xclb = "定期";
                }
            }
        });
        //巡查详细数据信息
        xiangXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current id and power, so after a first save, or after requestData
                // lowered power to "1", the detail screen receives those updated values.
                start(DetailMessageFM.newInstance(id, "szfj", dangQianShuiKu.getText().toString(), power));
            }
        });

        pushMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is built by string concatenation; with id "42" it becomes
                // {"id":"42","type":"szxc"}.
                start(MessagePushFM.newInstance("{\"id\":\"" + id + "\",\"type\":\"szxc\"}",
                        name + "巡查信息," + currentDate, "现场巡查", name + "现场巡查信息", "6"));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with the load URL, which covers the load and both save
        // actions, before ButterKnife clears the view fields their callbacks write to.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do");
        ButterKnife.unbind(this);
    }

    public void requestData() {
        // Posts the record id with type szaqxcById; the response fills the whole form and then
        // decides whether this user may edit it.
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .params("type", "szaqxcById")
                .params("id", id)
                .execute(new DialogCallback<ShuiZhaBean>(getActivity(), ShuiZhaBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, ShuiZhaBean bean, Request request, @Nullable Response response) {
                        // Only the first row of the response is used, so the call relies on the
                        // server returning at least one row for the id.
                        sz = bean.getRows().get(0);

                        titleBar.setTitle(sz.getEnnm());
                        dangQianShuiKu.setText(sz.getEnnm());
                        lianXiDianHua.setText(sz.getLxdh());
                        xunChaRen.setText(sz.getXcr());
                        xunChaShiJian.setText(sz.getXcrq());
                        jtqm.setText(sz.getJtqm());
                        jtlg.setText(sz.getJtlg());
                        jtxzbs.setText(sz.getJtxzbs());
                        zmzt.setText(sz.getZmzt());
                        zmxz.setText(sz.getZmxz());
                        qbjjt.setText(sz.getQbjjt());
                        qbjgss.setText(sz.getQbjgss());
                        qbjlg.setText(sz.getQbjlg());
                        qt.setText(sz.getQt());
                        // xclb takes the server value directly, so a category other than the two
                        // known labels is kept and sent back on save, while no radio button is
                        // checked.
                        xclb = sz.getJclb();
                        if ("临时".equals(sz.getJclb())) {
                            checkRadioGroup.check(R.id.linShi);
                        } else if ("定期".equals(sz.getJclb())) {
                            checkRadioGroup.check(R.id.dingQi);
                        }
                        // Editing is allowed only when the logged-in user is the record's
                        // inspector and power is "2". userId comes from the stored user, so it
                        // must be non-null here.
                        if (userId.equals(sz.getXcrid()) && "2".equals(power)) {
                            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            titleBar.addAction(new TitleBar.TextAction("保存") {
                                @Override
                                public void performAction(View view) {
                                    // Always posts to the update endpoint, because a loaded record
                                    // already has an id. Unlike the insert path, it sends the
                                    // record's own phone number as lxdh rather than the current
                                    // user's.
                                    OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/aqxcSzupdate.do")
                                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                            .params("id", id)
                                            .params("ennmcd", code)
                                            .params("xcrq", currentDate)
                                            .params("jclb", xclb)
                                            .params("jtqm", jtqm.getText().toString())
                                            .params("jtlg", jtlg.getText().toString())
                                            .params("jtxzbs", jtxzbs.getText().toString())
                                            .params("zmzt", zmzt.getText().toString())
                                            .params("zmxz", zmxz.getText().toString())
                                            .params("qbjjt", qbjjt.getText().toString())
                                            .params("qbjlg", qbjlg.getText().toString())
                                            .params("qbjgss", qbjgss.getText().toString())
                                            .params("qt", qt.getText().toString())
                                            .params("xcr", userId)
                                            .params("lxdh", sz.getLxdh())
                                            .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在保存") {
                                                @Override
                                                public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                                    // After a successful update, the screen closes
                                                    // instead of staying in edit mode.
                                                    onBackPressedSupport();
                                                }
                                            });
                                }
                            });
                        } else {
                            // Lowering power to "1" makes the detail screen opened later from
                            // xiangXi receive "1" instead of the caller's level, and the disabled
                            // fields block edits on this screen.
                            power = "1";
                            jtqm.setEnabled(false);
                            jtlg.setEnabled(false);
                            jtxzbs.setEnabled(false);
                            zmzt.setEnabled(false);
                            zmxz.setEnabled(false);
                            qbjjt.setEnabled(false);
                            qbjgss.setEnabled(false);
                            qbjlg.setEnabled(false);
                            qt.setEnabled(false);
                        }
                    }
                });
    }
}
