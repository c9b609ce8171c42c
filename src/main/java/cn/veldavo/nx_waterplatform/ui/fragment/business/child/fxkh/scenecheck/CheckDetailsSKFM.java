/*
 * Shows one reservoir site-inspection record as a form, either loading an existing record or
 * starting a new one for the logged-in user. newInstance packs the record id, code, power and name
 * into arguments, and onCreate reads them back. onCreateView binds the views and calls initDate,
 * which fills the header from the stored user and today's date and wires the buttons. A non-empty
 * id triggers requestData, which loads the record and then either adds an update action or locks
 * the form; an empty id with power "2" adds an action that first inserts and then updates. The id
 * field is shared by the save callbacks and the detail and push buttons, and every request carries
 * one tag that onDestroyView cancels.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.veldavo.nx_waterplatform.bean.ShuiKuBean;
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
 * 现场巡查_水库
 * power 1 查看权限 2编辑权限
 */

public class CheckDetailsSKFM extends SwipeBackFragment {

    /**
     * Opens the message-push screen for the current record; its listener is set in initDate.
     */
    @Bind(R.id.pushMessage)
    View pushMessage;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    /**
     * Hidden while a new record is unsaved under edit power, and shown again once an insert
     * returns an id.
     */
    @Bind(R.id.bottomLayout)
    View bottomLayout;
    @Bind(R.id.dangQianShuiKu)
    TextView dangQianShuiKu;
    @Bind(R.id.lianXiDianHua)
    TextView lianXiDianHua;
    @Bind(R.id.xunChaRen)
    TextView xunChaRen;
    @Bind(R.id.xunChaShiJian)
    TextView xunChaShiJian;
    /**
     * Each of the fifteen MyEditText inputs from here down to zhpd is sent under its own name on
     * save and filled from the matching getter on load.
     */
    @Bind(R.id.bdqk)
    MyEditText bdqk;
    @Bind(R.id.sybp)
    MyEditText sybp;
    @Bind(R.id.xybp)
    MyEditText xybp;
    @Bind(R.id.bjqk)
    MyEditText bjqk;
    @Bind(R.id.spjhb)
    MyEditText spjhb;
    @Bind(R.id.dlgss)
    MyEditText dlgss;
    @Bind(R.id.yly)
    MyEditText yly;
    @Bind(R.id.yhdxlc)
    MyEditText yhdxlc;
    @Bind(R.id.yhq)
    MyEditText yhq;
    @Bind(R.id.fsgh)
    MyEditText fsgh;
    @Bind(R.id.ghzmjqbss)
    MyEditText ghzmjqbss;
    @Bind(R.id.fsdh)
    MyEditText fsdh;
    @Bind(R.id.dhzmjqbss)
    MyEditText dhzmjqbss;
    @Bind(R.id.qtsb)
    MyEditText qtsb;
    @Bind(R.id.zhpd)
    MyEditText zhpd;
    /**
     * Its checked button sets xclb, and requestData checks the button that matches the loaded
     * category.
     */
    @Bind(R.id.checkRadioGroup)
    RadioGroup checkRadioGroup;
    @Bind(R.id.clyj)
    EditText clyj;
    @Bind(R.id.ennmcd)
    EditText ennmcd;
    /**
     * Opens the detail screen with the id and power current at tap time.
     */
    @Bind(R.id.xiangXi)
    View xiangXi;

    /**
     * id comes from the TITLE argument and stays empty for a new record until an insert returns
     * one; power "2" allows editing and is forced to "1" when a loaded record may not be edited.
     */
    String id, code, power, name, currentDate;
    /**
     * Set only by requestData; the update action reads its lxdh from it.
     */
    ShuiKuBean.ShuiKu sk;
    /**
     * Category sent as jclb on save; starts at the linShi value and then follows the radio group
     * or the loaded record.
     */
    String xclb = "临时";
    /**
     * Read from shared preferences in initDate; supplies the inspector id and the phone sent on
     * insert.
     */
    UserBean userBean;
    String userName, userId;

    /**
     * Packs the four strings under fixed keys; onCreate reads them back under the same keys, so a
     * key changed on only one side leaves that field null.
     */
    public static CheckDetailsSKFM newInstance(String title, String code, String power, String name) {
        Bundle args = new Bundle();
        CheckDetailsSKFM fragment = new CheckDetailsSKFM();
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
        // Without arguments all four fields stay null, so initDate sets up neither the load nor
        // the insert action.
        Bundle args = getArguments();//接收传递过来的参数
        if (null != args) {
            id = args.getString("TITLE");
            code = args.getString("CODE");
            power = args.getString("POWER");
            name = args.getString("NAME");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_check_detail_sk, container, false);
        // Binding must come before initDate, which writes to the bound views at once;
        // onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        initDate();
        return view;
    }

    public void initDate() {
        // The header starts from the stored user and today; requestData later overwrites it with
        // the record's own inspector, phone and date.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = userBean.getRealname();
        userId = userBean.getUserid();
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by dashes;
        // this string is sent as xcrq on every save and appears in the push title.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate = sdf.format(date);
        dangQianShuiKu.setText(name);
        lianXiDianHua.setText(userBean.getMobile());
        xunChaRen.setText(userName);
        xunChaShiJian.setText(currentDate);

        // A known id means an existing record: load it, and let the response decide whether it can
        // be edited.
        if (!TextUtils.isEmpty(id)) {
            requestData();
        } else if ("2".equals(power) && TextUtils.isEmpty(id)) {
            titleBar.setTitle(name);
            bottomLayout.setVisibility(View.GONE);
            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
            titleBar.addAction(new TitleBar.TextAction("保存") {
                @Override
                public void performAction(View view) {
                    // The URL is chosen on each tap from the current id, so the first tap with an
                    // empty id inserts, and once the response stores an id, later taps update that
                    // record instead. The request reuses the load tag, so onDestroyView cancels it
                    // too.
                    OkHttpUtils.post(Urls.BASE_URL + (TextUtils.isEmpty(id) ? "/api/xcxs/aqxcSkinsert.do" : "/api/xcxs/aqxcSkupdate.do"))
                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                            .params("id", id)
                            .params("ennmcd", code)
                            .params("xcrq", currentDate)
                            .params("jclb", xclb)
                            .params("bdqk", bdqk.getText().toString())
                            .params("sybp", sybp.getText().toString())
                            .params("xybp", xybp.getText().toString())
                            .params("bjqk", bjqk.getText().toString())
                            .params("spjhb", spjhb.getText().toString())
                            .params("dlgss", dlgss.getText().toString())
                            .params("yly", yly.getText().toString())
                            .params("yhdxlc", yhdxlc.getText().toString())
                            .params("yhq", yhq.getText().toString())
                            .params("fsgh", fsgh.getText().toString())
                            .params("ghzmjqbss", ghzmjqbss.getText().toString())
                            .params("fsdh", fsdh.getText().toString())
                            .params("dhzmjqbss", dhzmjqbss.getText().toString())
                            .params("qtsb", qtsb.getText().toString())
                            .params("zhpd", zhpd.getText().toString())
                            .params("clyj", clyj.getText().toString())
                            .params("xcr", userId)
                            .params("lxdh", userBean.getMobile())
                            .execute(new DialogCallback<IdBean>(getActivity(), IdBean.class, "正在保存") {
                                @Override
                                public void onResponse(boolean isFromCache, IdBean baseBean, Request request, @Nullable Response response) {
                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                    // Only a result of 1 with a non-null id is taken; that id then
                                    // drives later saves, the detail screen and the push payload,
                                    // and the bottom layout is shown.
                                    if (baseBean.getResult() == 1) {
                                        if (baseBean.getId() != null) {
                                            id = baseBean.getId();
                                            bottomLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                }
            });
        }

        // A checked id other than the two known buttons leaves xclb as it was.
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
                // Reads id and power when tapped, so a value set by an insert or a drop to "1" is
                // passed on.
                start(DetailMessageFM.newInstance(id, "skfj", dangQianShuiKu.getText().toString() , power));
            }
        });

        pushMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payload is built by string joining; with id 42 it reads
                // {"id":"42","type":"skxc"}. The second argument joins the name, a comma and
                // today's date.
                start(MessagePushFM.newInstance("{\"id\":\"" + id + "\",\"type\":\"skxc\"}",
                        name + "巡查信息"+"," + currentDate ,
                        "现场巡查",
                        name + "现场巡查信息",
                        "6"));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request here carries the load URL as its tag, so this one call cancels a pending
        // load and any pending save.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do");
        ButterKnife.unbind(this);
    }

    /**
     * Posts the id with the skaqxcById type; the response fills every field and then either sets
     * up editing or locks the form.
     */
    public void requestData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                .params("type", "skaqxcById")
                .params("id", id)
                .execute(new DialogCallback<ShuiKuBean>(getActivity(), ShuiKuBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiKuBean shuiKuBean, Request request, @Nullable Response response) {
                        // Only the first row is used, and its values replace the header that
                        // initDate took from the stored user.
                        sk = shuiKuBean.getRows().get(0);
                        titleBar.setTitle(sk.getEnnm());
                        dangQianShuiKu.setText(sk.getEnnm());
                        lianXiDianHua.setText(sk.getLxdh());
                        xunChaRen.setText(sk.getXcr());
                        xunChaShiJian.setText(sk.getXcrq());
                        bdqk.setText(sk.getBdqk());
                        sybp.setText(sk.getSybp());
                        xybp.setText(sk.getXybp());
                        bjqk.setText(sk.getBjqk());
                        spjhb.setText(sk.getSpjhb());
                        dlgss.setText(sk.getDlgss());
                        yly.setText(sk.getYly());
                        yhdxlc.setText(sk.getYhdxlc());
                        yhq.setText(sk.getYhq());
                        fsgh.setText(sk.getFsgh());
                        ghzmjqbss.setText(sk.getGhzmjqbss());
                        fsdh.setText(sk.getFsdh());
                        dhzmjqbss.setText(sk.getDhzmjqbss());
                        qtsb.setText(sk.getQtsb());
                        zhpd.setText(sk.getZhpd());
                        clyj.setText(sk.getClyj());
                        ennmcd.setText(sk.getEnnmcd());

                        // xclb takes the loaded category even when it matches neither button, so a
                        // save sends it back as loaded unless the user picks a button.
                        xclb = sk.getJclb();
                        if ("临时".equals(sk.getJclb())) {
                            checkRadioGroup.check(R.id.linShi);
                        } else if ("定期".equals(sk.getJclb())) {
                            checkRadioGroup.check(R.id.dingQi);
                        }

                        // Editing is allowed only when the logged-in user is the record's
                        // inspector and power is "2"; otherwise the form becomes read-only.
                        if (userId.equals(sk.getXcrid()) && "2".equals(power)) {
                            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            titleBar.addAction(new TitleBar.TextAction("保存") {
                                @Override
                                public void performAction(View view) {
                                    // Always updates the loaded id, sending today's date as xcrq,
                                    // the current user as xcr and the record's own phone as lxdh.
                                    OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/aqxcSkupdate.do")
                                            .tag(Urls.BASE_URL + "/api/xcxs/getXcxxById.do")
                                            .params("id", id)
                                            .params("ennmcd", code)
                                            .params("xcrq", currentDate)
                                            .params("jclb", xclb)
                                            .params("bdqk", bdqk.getText().toString())
                                            .params("sybp", sybp.getText().toString())
                                            .params("xybp", xybp.getText().toString())
                                            .params("bjqk", bjqk.getText().toString())
                                            .params("spjhb", spjhb.getText().toString())
                                            .params("dlgss", dlgss.getText().toString())
                                            .params("yly", yly.getText().toString())
                                            .params("yhdxlc", yhdxlc.getText().toString())
                                            .params("yhq", yhq.getText().toString())
                                            .params("fsgh", fsgh.getText().toString())
                                            .params("ghzmjqbss", ghzmjqbss.getText().toString())
                                            .params("fsdh", fsdh.getText().toString())
                                            .params("dhzmjqbss", dhzmjqbss.getText().toString())
                                            .params("qtsb", qtsb.getText().toString())
                                            .params("zhpd", zhpd.getText().toString())
                                            .params("clyj", clyj.getText().toString())
                                            .params("xcr", userId)
                                            .params("lxdh", sk.getLxdh())
                                            .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在保存") {
                                                @Override
                                                public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                                    // After the toast it calls onBackPressedSupport to
                                                    // leave the screen.
                                                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                                    onBackPressedSupport();
                                                }
                                            });
                                }
                            });
                        } else {
                            // The detail button reads this field, so it passes on the lowered
                            // value.
                            power = "1";
                            // Every input is disabled, including ennmcd, which is filled from the
                            // record but sent by neither save, since both send code as ennmcd.
                            bdqk.setEnabled(false);
                            sybp.setEnabled(false);
                            xybp.setEnabled(false);
                            bjqk.setEnabled(false);
                            spjhb.setEnabled(false);
                            dlgss.setEnabled(false);
                            yly.setEnabled(false);
                            yhdxlc.setEnabled(false);
                            yhq.setEnabled(false);
                            fsgh.setEnabled(false);
                            ghzmjqbss.setEnabled(false);
                            fsdh.setEnabled(false);
                            dhzmjqbss.setEnabled(false);
                            qtsb.setEnabled(false);
                            zhpd.setEnabled(false);
                            clyj.setEnabled(false);
                            ennmcd.setEnabled(false);
                        }

                    }
                });
    }
}
