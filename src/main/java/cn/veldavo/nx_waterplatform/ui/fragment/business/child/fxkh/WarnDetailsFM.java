/*
 * Shows the details of one warning station. newInstance stores a station id, and onCreate reads it
 * back. onCreateView binds the views and calls getData, which posts the id and fills the text
 * views and title from the first returned row. getData also makes the location view open a map at
 * the displayed latitude and longitude. onDestroyView cancels the request, which is tagged with
 * this fragment, before unbinding.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.WarnDetailsBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SkipMapFM;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 预警详情
 */
public class WarnDetailsFM extends SwipeBackFragment {

    /**
     * These fields are package-private because the generated WarnDetailsFM$$ViewBinder in the same
     * package assigns them directly.
     */
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.zhanHao)
    TextView zhanHao;
    @Bind(R.id.haoMa)
    TextView haoMa;
    @Bind(R.id.weiDu)
    TextView weidu;
    @Bind(R.id.jingDu)
    TextView jingDu;
    @Bind(R.id.leiXing)
    TextView leiXing;
    @Bind(R.id.suoZaiXiangZhen)
    TextView suoZaiXiangZhen;
    @Bind(R.id.shiJian)
    TextView shiJian;
    @Bind(R.id.diZhi)
    TextView diZhi;
    @Bind(R.id.location)
    View location;
    /**
     * The station id, read from the "TITLE" argument key under which newInstance stores it.
     */
    String id;

    public static WarnDetailsFM newInstance(String id) {
        Bundle args = new Bundle();
        WarnDetailsFM fragment = new WarnDetailsFM();
        args.putString("TITLE", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            id = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_warn_details, container, false);
        // Binding must happen before getData, which sets a listener on location and whose callback
        // writes into the bound views.
        ButterKnife.bind(this, view);
        getData();
        return view;
    }

    public void getData() {
        String url = Urls.BASE_URL + "/api/yjgb/getYjgbzdxxByid.do";
        PostRequest post = OkHttpUtils.post(url)
                .tag(this)
                .params("id", id);
        post.execute(new DialogCallback<WarnDetailsBean>(getActivity(), WarnDetailsBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, WarnDetailsBean bean, Request request, @Nullable Response response) {
                // Only the first returned row is displayed.
                WarnDetailsBean.WarnDetail warn = bean.getRows().get(0);
                zhanHao.setText(warn.getStgb());
                haoMa.setText(warn.getPhone());
                shiJian.setText(warn.getJzsj());
                diZhi.setText(warn.getStlc());
                // Longitude goes into jingDu and latitude into weidu; the location click reads
                // them back from these views.
                jingDu.setText(warn.getLgtd());
                weidu.setText(warn.getLttd());
                leiXing.setText(warn.getSttp());
                suoZaiXiangZhen.setText(warn.getAdnm());
                titleBar.setTitle(warn.getStgb());
            }
        });

        // The listener is installed before the response arrives; until then both fields are empty
        // and a click does nothing.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wd = weidu.getText().toString();
                String jd = jingDu.getText().toString();
                // The map opens only when both coordinates are non-empty, passed latitude first
                // and then longitude.
                if (!TextUtils.isEmpty(wd) && !TextUtils.isEmpty(jd)) {
                    start(SkipMapFM.newInstance(false, wd, jd));
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request by the fragment tag used in getData, before the views are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
        hideSoftInput();
    }
}
