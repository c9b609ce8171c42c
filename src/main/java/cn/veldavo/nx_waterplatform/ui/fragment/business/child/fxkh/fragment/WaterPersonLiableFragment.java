/*
 * Loads a responsible-person table for type 0 in two chained requests. The first response fills
 * titleData and contentData for the bottom table, and only after it succeeds is the header request
 * sent; its rows become a two-level header with a frozen left column, built in a separately
 * inflated view and attached above the table. The list fields carry data from the callbacks to the
 * notify methods. Both requests share one tag, which onDestroyView cancels before unbinding.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.LiableTitleBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHButtomTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableTableView;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTwoTitleAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTwoTitleTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WaterPersonLiableFragment extends SwipeBackFragment {
    @Bind(R.id.vhTable)
    VHLiableTableView vhTable;
    @Bind(R.id.title)
    TextView title;

    /**
     * Filled by the two response callbacks and read by notifyDate and notifyHeadTable.
     */
    public List<String> titleData = new ArrayList<>();
    public List<String> headTitleData = new ArrayList<>();
    public List<List<String>> headContentData = new ArrayList<>();
    public List<List<String>> contentData = new ArrayList<>();
    public List<String> headOneTitleData = new ArrayList<>();
    public List<String> headOneColum = new ArrayList<>();

    /**
     * These belong to the header view inflated in initData, not to the bound layout, so they are
     * looked up by hand.
     */
    VHTwoTitleTableView vhTwoTitleTableView;
    //表头
    LinearLayout headLinearLayout;
    View view;

    /**
     * Null when no arguments were given; initData guards against that before setting the heading.
     */
    LiableTitleBean liableTitleBean;

    /**
     * The bean goes under "TITLE", the same key onCreate reads back.
     */
    public static WaterPersonLiableFragment newInstance(LiableTitleBean liableTitleBean) {

        Bundle args = new Bundle();
        WaterPersonLiableFragment fragment = new WaterPersonLiableFragment();
        args.putSerializable("TITLE", liableTitleBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            liableTitleBean = (LiableTitleBean) bundle.getSerializable("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.water_person_liable_fm, container, false);
        // vhTable and title become usable only after this bind, and initData depends on both.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starting the load here means the bound views already exist when initData touches them.
        initData();
    }

    public void initData() {


        // No parent is given, so this view is not on screen until notifyHeadTable hands it to
        // vhTable.
        view = LayoutInflater.from(getContext()).inflate(R.layout.liable_person_headerview, null);

        vhTwoTitleTableView = (VHTwoTitleTableView) view.findViewById(R.id.twoTitleView);
        headLinearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        vhTwoTitleTableView.setFirstColumnIsMove(true);

        if (liableTitleBean != null && liableTitleBean.getData() != null) {
            // The heading comes from the bean's third title field.
            title.setText(liableTitleBean.getData().getTittle3());
        }

        vhTable.setShowTitle(false);


        requestDate();
    }

    /**
     * 请求数据
     */
    public void requestDate() {
        // Tagged with the header path rather than its own, so the same cancelTag stops it too.
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/fxkh/getZrzQxrymd.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getZrzRymd.do")
                .params("type", "0")
                .execute(new JsonCallback<ShuiQinBean>(ShuiQinBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // Fewer than two rows means no table and no header request.
                        if (s != null && s.getRows() != null && s.getRows().size() >= 2) {
                            VHTableView.updataTable(s.getRows(), titleData, contentData, 0);
                            // Prepending titleData makes the title row the first content row as
                            // well.
                            contentData.add(0, titleData);
                            notifyDate();

                            //去掉最后一行
                            s.getRows().remove(s.getRows().size() - 1);
                            //去掉第一行
                            s.getRows().remove(0);
                            //获取表头信息
                            requestHeadDate();
                        }
                    }
                });
    }

    /**
     * 请求头部数据
     */
    public void requestHeadDate() {
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/fxkh/getZrzRymd.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getZrzRymd.do")
                .params("type", "0")
                .execute(new JsonCallback<ShuiQinBean>(ShuiQinBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // At least three rows are required before any header is built.
                        if (s!=null&&s.getRows() != null&&s.getRows().size()>=3) {
                            // headTitleData filled here is replaced by fixed labels in
                            // notifyHeadTable.
                            VHTableView.updataTable(s.getRows(), headTitleData, headContentData, 0);
                            notifyHeadTable();


                            //去掉最后一行和第一行
                            s.getRows().remove(s.getRows().size() - 1);
                            s.getRows().remove(0);

                        }
                    }
                });
    }

    /**
     * 显示头部
     */
    public void notifyHeadTable() {
        // Guards against being called before initData has created the header view.
        if (vhTwoTitleTableView != null) {

            // The six header labels are fixed here, name, unit and post under each of the two
            // groups.
            headTitleData.clear();
            headTitleData.add("姓名");
            headTitleData.add("单位");
            headTitleData.add("职务");
            headTitleData.add("姓名");
            headTitleData.add("单位");
            headTitleData.add("职务");

            headOneTitleData.add("行政责任人");
            headOneTitleData.add("技术责任人");

            // Corner label first, then the leading cell of each header row is moved here. Example:
            // a row [R, a, b, c, d, e, f] contributes R and is left as [a, b, c, d, e, f] for the
            // adapter.
            headOneColum.add("重点水库");
            for (List<String> l : headContentData) {
                headOneColum.add(l.get(0));
                l.remove(0);
            }

            VHTwoTitleAdapter vhTwoTitleAdapter = new VHTwoTitleAdapter(getContext(), headOneTitleData, headTitleData, headContentData);
            vhTwoTitleTableView.setAdapter(vhTwoTitleAdapter);

            // Index 0 uses the adapter's title view at 34dp high; every other index gets a fresh
            // 54dp cell so the names stack down the left edge.
            for (int i = 0; i < headOneColum.size(); i++) {
                TextView s = null;
                if (i==0) {
                    s = (TextView) vhTwoTitleAdapter.getTitleView(0, headLinearLayout);
                    s.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dip2px(77), CommonMethod.dip2px(34)));
                } else {
                    s = new TextView(getContext());
                    s.setGravity(Gravity.CENTER);
                    s.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_aaaa));
                    s.setBackgroundResource(R.drawable.f4_color_bg);
                    s.setMaxLines(2);
                    s.setEllipsize(TextUtils.TruncateAt.END);
                    s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    s.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dip2px(77), CommonMethod.dip2px(54)));
                }

                s.setText(headOneColum.get(i));
                headLinearLayout.addView(s);
            }
            if (vhTable != null) {
                // The header is added to the table only once it is complete.
                vhTable.addHeaderView(view);
            }
        }
    }


    /**
     * 表格刷新
     */
    private void notifyDate() {
        if (vhTable != null) {
            // Each refresh builds a fresh adapter from the current lists.
            VHButtomTableAdapter vhTwoTitleAdapter = new VHButtomTableAdapter(getContext(), titleData, contentData);
            vhTable.setAdapter(vhTwoTitleAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view is torn down rather than at fragment destroy, and cancels both
        // requests through their shared tag before the bound fields are cleared.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/fxkh/getZrzRymd.do");
        ButterKnife.unbind(this);
    }

}
