/*
 * Business tab: shows the user's business modules in an expandable list grouped by category and
 * opens the matching screen when a module is tapped. initData reads the stored user and asks
 * HOME_API for the groups under parent module B behind a waiting dialog. It then runs one
 * loadModules request per group, and each reply fills that group's slot in modules. groups and
 * modules are parallel lists indexed by group position and read by BusinessAdapter; requests are
 * tagged with this fragment and cancelled in onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseFragment;
import cn.veldavo.nx_waterplatform.bean.BusinessBean;
import cn.veldavo.nx_waterplatform.bean.HomeDetaileBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.AddressListFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.CharacterFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.GoodsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.LeiDaTuFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.OnDutyFm;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.PersonLiableFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.PlanFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.QiXiangYunTuFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RainWaterFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RemoteDiagnoseFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.ReservoirWaterFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RunwayWaterFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.SceneCheckFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WarnBroadcastFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WarnMessageFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WeatherListFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.XJRiverFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.XunQinZongShuFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.StationWaterFM;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 业务标签页：按用户的模块分组列出业务模块，点击模块打开对应页面
 */
public class BusinessFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {
    TitleBar titlebar;
    ExpandableListView businessListView;
    UserBean userBean;
    /**
     * Group rows from the first request; a reply replaces the whole list rather than changing it
     * in place.
     */
    List<BusinessBean.RowsBean> groups = new ArrayList<>();
    /**
     * One list per group, at the same index as groups; each starts as an empty placeholder until
     * that group's reply arrives, so the adapter can count children before then.
     */
    List<List<HomeDetaileBean.DetaileBean>> modules = new ArrayList<>();
    /**
     * Reads groups and modules directly, so notifyDataSetChanged must follow every change to them.
     */
    BusinessAdapter adapter = new BusinessAdapter();

    public static BusinessFragment newInstance() {
        Bundle args = new Bundle();
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_business, container, false);
        titlebar = (TitleBar) view.findViewById(R.id.titlebar);
        businessListView = (ExpandableListView) view.findViewById(R.id.businessListView);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Setup happens here, not in onCreateView; titlebar and businessListView must already be
        // bound there, since they are used below.
        super.onLazyInitView(savedInstanceState);
        titlebar.setTitle("业务");
        titlebar.setLeftVisible(false);
        businessListView.setAdapter(adapter);
        businessListView.setOnChildClickListener(this);
        initData();
    }

    //加载模块分组（上级模块"B"为业务）
    public void initData() {
        // This screen expects a stored user under USER, because getUserid is called on the result.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        // sjmk selects the parent module: B returns the business categories, and the same endpoint
        // given a category number returns that category's modules.
        OkHttpUtils.post(Urls.BASE_URL + Urls.HOME_API)
                .params("userid", userBean.getUserid())
                .params("sjmk", "B")
                .tag(this)
                .execute(new DialogCallback<BusinessBean>(getContext(), BusinessBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessBean businessBean, Request request, @Nullable Response response) {
                        // Replacing groups and clearing modules before the loop keeps both lists
                        // the same length, with one placeholder per group.
                        groups = businessBean.getRows();
                        modules.clear();
                        for (int i = 0; i < groups.size(); i++) {
                            modules.add(new ArrayList<HomeDetaileBean.DetaileBean>());
                            // Each request writes only its own index, so replies can arrive in any
                            // order.
                            loadModules(i);
                        }
                        // Group headers show at once; children appear as each loadModules reply
                        // comes in.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //加载一个分组的模块
    private void loadModules(final int group) {
        // No waiting dialog here; only the group request shows one.
        OkHttpUtils.post(Urls.BASE_URL + Urls.HOME_API)
                .params("userid", userBean.getUserid())
                .params("sjmk", groups.get(group).getMkbh())
                .tag(this)
                .execute(new JsonCallback<HomeDetaileBean>(HomeDetaileBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, HomeDetaileBean homeDetaileBean, Request request, @Nullable Response response) {
                        // Swaps the placeholder for the reply's rows at the captured group index,
                        // then refreshes and expands that group so its modules show without a tap.
                        modules.set(group, homeDetaileBean.getRows());
                        adapter.notifyDataSetChanged();
                        businessListView.expandGroup(group);
                    }
                });
    }

    /**
     * 模块编号对应的页面，未列出的模块点击无反应
     */
    private SwipeBackFragment module(HomeDetaileBean.DetaileBean bean) {
        // A switch on a String: a null module number throws a NullPointerException, and numbers
        // not listed fall through to default.
        switch (bean.getMkbh()) {
            // Some screens take the module number and others the module name, so each case passes
            // what its newInstance expects.
            case "B0101":
                return WeatherListFM.newInstance(bean.getMkbh());
            case "B0102":
                return XunQinZongShuFM.newInstance(bean.getMkmc());
            case "B0103":
                return RainWaterFM.newInstance(bean.getMkmc());
            case "B0104":
                return RunwayWaterFM.newInstance(bean.getMkmc());
            case "B0105":
                return ReservoirWaterFM.newInstance(bean.getMkmc());
            case "B0106":
                return QiXiangYunTuFM.newInstance(bean.getMkmc());
            case "B0107":
                return LeiDaTuFM.newInstance(bean.getMkmc());
            case "B0108":
                return SceneCheckFM.newInstance(bean.getMkmc(), bean.getMkbh());
            case "B0109":
                return CharacterFM.newInstance(bean.getMkmc());
            case "B0110":
                return XJRiverFM.newInstance(bean.getMkbh());
            case "B0111":
                return WarnMessageFM.newInstance(bean.getMkmc());
            case "B0112":
                return RemoteDiagnoseFM.newInstance(bean.getMkmc());
            case "B0113":
                return WarnBroadcastFM.newInstance(bean.getMkmc());
            case "B0114":
                return OnDutyFm.newInstance(bean.getMkmc());
            case "B0115":
                return PlanFM.newInstance(bean.getMkmc());
            case "B0116":
                return GoodsFM.newInstance(bean.getMkmc());
            case "B0117":
                return AddressListFM.newInstance(bean.getMkmc());
            case "B0118":
                return PersonLiableFM.newInstance(bean.getMkmc());
            case "B0119":
                return VideoMonitorFM.newInstance(bean.getMkmc());
            // The only case outside the B01 numbers; it opens the station water screen.
            case "B0201":
                return StationWaterFM.newInstance(bean.getMkmc());
            default:
                return null;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Maps the tapped row to its screen; rows without a mapping do nothing.
        SwipeBackFragment fragment = module(modules.get(groupPosition).get(childPosition));
        if (fragment != null) {
            ((MainFragment) getParentFragment()).start(fragment);
        }
        // Returns true even when nothing opened, which marks the click as handled.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback touches the destroyed
        // views.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    class BusinessAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Works before a group's reply arrives because modules holds a placeholder list for
            // each group.
            return modules.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return modules.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which shift when the lists change, so they are not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The root of the group layout is itself a TextView, as the cast below expects.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_business_group, parent, false);
            }
            ((TextView) convertView).setText(groups.get(groupPosition).getMkmc());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_business_module, parent, false);
            }
            HomeDetaileBean.DetaileBean bean = modules.get(groupPosition).get(childPosition);
            ((TextView) convertView.findViewById(R.id.name)).setText(bean.getMkmc());
            // Icons load from the module's img address through Glide, which cancels the earlier
            // load when a recycled view is reused.
            Glide.with(getContext()).load(bean.getImg()).into((ImageView) convertView.findViewById(R.id.icon));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, or the list never calls onChildClick for module rows.
            return true;
        }
    }
}
