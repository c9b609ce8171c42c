/*
 * A settings screen that loads one user's stored reminder settings from the server, lets the user
 * edit them, and posts them back. The settings are a start and end time (month, day and hour), a
 * start and end hour of the day, an rmindi value and a delayh value. Start and end times are
 * edited in TimePickerView dialogs; the hour and rmindi fields are picked from full-screen
 * PopupWindows. Each of these popups shows one shared MyBaseAdapter-style list driven by the mData
 * and type fields. The fragment's fields are shared by these paths: whichever path writes last is
 * what the labels show and what saveSetting validates and sends.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MsgBean;
import cn.veldavo.nx_waterplatform.bean.RemindSettingBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RemindSettingFM extends SwipeBackFragment {
    private final String tag="TAG";
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    String title;
    /**
     * The title travels in the argument bundle under the key "TITLE", so it is restored with the
     * fragment; onCreate reads it back.
     */
    public static RemindSettingFM newInstance(String title) {

        Bundle args = new Bundle();
        RemindSettingFM fragment = new RemindSettingFM();
        args.putString("TITLE",title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title stays null and the title bar gets null in init.
        Bundle args= getArguments();
        if(args!=null){
            title=args.getString("TITLE");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.c_fm_remind_setting,container,false);
        ButterKnife.bind(this,view);
        // init must run after ButterKnife.bind, because it writes straight into the bound
        // TextViews and the TitleBar.
        init();
        return view;
    }
    @Bind(R.id.ll_startHour)
    LinearLayout ll_startHour;
    @Bind(R.id.startHour)
    TextView startHour;
    @Bind(R.id.llendHour)
    LinearLayout llendHour;
    @Bind(R.id.endHour)
    TextView endHour;//截止时间
    @Bind(R.id.llrmindiTime)
    LinearLayout llrmindiTime;
    @Bind(R.id.rmindiTime)
    TextView rmindiTime;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;

//PopWindow
private PopupWindow mHourPopWind;
    private PopupWindow mLlendHourPopWind;
    private PopupWindow mRMindiTimePopWind;
    private PopupWindow mLldelayhPopWind;
    //集合
    private List<Integer> mData;
    /**
     * One index is shared by every popup list. The adapter highlights whatever row has this
     * position, so a pick in one list also marks the same row index in another list.
     */
    private int selectPostion;
    private List<Integer> mHourList;
    private List<Integer> rmindiList;
    private List<Integer> mMinuteList;
    /**
     * Chooses the unit suffix the adapter appends. Values 1 to 3 are set by the click handler
     * before a list is shown; 4 is the minute case.
     */
    private int type;
    //时间选择器
    TimePickerView timePickerView;
    private String mUserid;
    /**
     * These four values are sent as-is by saveSetting. They start at 0 and are replaced by history
     * data or by taps in the popups.
     */
    private int shour=0;
    private int ehour=0;
    private int rmindi=0;
    private int delayh=0;
    /**
     * Populates the screen: it sends the history request, builds the option lists, and fills every
     * label with defaults. The defaults are the current moment in the month-day-hour format and 0
     * for the hour and rmindi fields.
     */
    public void init() {
        // Assumes a UserBean was stored under "USER". Its userid is sent with both the load and
        // save requests.
        UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        mUserid = userBean.getUserid();
        titleBar.setTitle(title);
      //获取历史数据
        getHistoryData();
        //加载list
        mHourList = new ArrayList<>();
        // Inclusive bounds give 24 entries, 0 through 23, so list position equals hour value.
        for (int i = 0; i <=23; i++) {
            mHourList.add(i);
        }
        mMinuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            mMinuteList.add(i);
        }
        // rmindi can only be chosen as 0 or 1 here.
        rmindiList = new ArrayList<>();
        rmindiList.add(0);
        rmindiList.add(1);
        // The labels and stm/etm start as the same current month-day-hour string. startTimeDate
        // and endTimeDate were also set to the construction time, so an immediate save passes the
        // date check.
        startTime.setText(format.format(new Date()));
        endTime.setText(format.format(new Date()));
        //显示
        stm=format.format(new Date());
        etm=format.format(new Date());
        startHour.setText(shour+"");
        endHour.setText(ehour+"");
        rmindiTime.setText(rmindi + "");
    }

    private void getHistoryData() {
        // Requests the stored settings for this userid. The result is handled in the callback
        // below, which writes the same fields and labels that init fills with defaults.
        PostRequest post = OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/gettxszByid.do").tag(tag).params("userid", mUserid);
        post.execute(new DialogCallback<RemindSettingBean>(getActivity(), RemindSettingBean.class, "加载中") {
            @Override
            public void onResponse(boolean b, RemindSettingBean remindSettingBean, Request request, @Nullable Response response) {
            // After onDestroyView, ButterKnife.unbind has nulled the bound views. This check stops
            // the reply from touching a screen that no longer exists.
            if(startTime==null){
                return;
            }
            // An empty rows list leaves every default in place. Otherwise only the first row is
            // used.
            if(remindSettingBean.getRows().size()>0){
                RemindSettingBean.RowsBean rowsBean = remindSettingBean.getRows().get(0);
                stm=rowsBean.getStm();
                etm=rowsBean.getEtm();
                // Each numeric field must be a decimal integer string; parseInt throws
                // NumberFormatException on anything else.
                shour= Integer.parseInt(rowsBean.getShour());
                ehour= Integer.parseInt(rowsBean.getEhour());
                rmindi= Integer.parseInt(rowsBean.getRmindi());
                delayh= Integer.parseInt(rowsBean.getDelayh());
                // 历史的stm、etm不带年份，按今年换成日期，保存时用它们比较
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
                int year = Calendar.getInstance().get(Calendar.YEAR);
                try {
                    startTimeDate = yearFormat.parse(year + "-" + stm);
                    endTimeDate = yearFormat.parse(year + "-" + etm);
                } catch (ParseException e) {
                    // If either string does not parse, startTimeDate and endTimeDate keep their
                    // earlier values. The text fields are still updated below, so labels and
                    // comparison dates can then differ.
                    e.printStackTrace();
                }
                startTime.setText(stm);
                endTime.setText(etm);
                startHour.setText(shour+"");
                endHour.setText(ehour+"");
                rmindiTime.setText(rmindi + "");
            }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    private void saveSetting() {
        // Compares the Date objects, not the stm/etm strings. The strings carry no year, while the
        // Dates come from the picker or from history parsed with the current year. Equal times are
        // allowed.
        if(startTimeDate.getTime()>endTimeDate.getTime()){
            Toast.makeText(_mActivity,"开始日期时间不能大于结束日期时间,请重新选择",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a start hour later than the end hour is rejected; for example, 8 and 6 stop here,
        // while 6 and 6 pass. Both checks run before any request is sent.
        if(shour>ehour){
            Toast.makeText(_mActivity,"每日时间段开始时间不能大于每日时间段结束时间,请重新选择",Toast.LENGTH_SHORT).show();
            return;
        }else{
            // Sends the string forms kept in stm/etm, in the same month-day-hour format the server
            // returned, plus the four numbers as decimal text.
            PostRequest post = OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/txszSave.do").tag(tag).params("userid", mUserid)
                    .params("stm", stm).params("etm", etm).params("shour", shour+"")
                    .params("ehour", ehour+"").params("rmindi", rmindi + "")
                    .params("delayh", delayh + "");
            post.execute(new DialogCallback<MsgBean>(getActivity(), MsgBean.class, "加载中") {
                @Override
                public void onResponse(boolean b, MsgBean msgBean, Request request, @Nullable Response response) {
                    // Only a result of 1 counts as success; that shows a toast and leaves the
                    // screen through the activity's back handling. Any other result shows the
                    // failure toast and stays on this screen.
                    if(msgBean.getResult()==1){
                        Toast.makeText(getContext(),"保存提醒设置成功",Toast.LENGTH_LONG).show();
                        ((SupportActivity) getActivity()).onBackPressedSupport();
                    }else{
                        Toast.makeText(getContext(),"保存提醒设置失败",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
    @Bind(R.id.startTime)
    TextView startTime;
    /**
     * Pattern "MM-dd HH" gives two-digit month, day and 24-hour hour with no year or minutes. It
     * is used for labels, for stm/etm, and, with a year prefixed, for parsing history.
     */
    SimpleDateFormat format =new SimpleDateFormat("MM-dd HH", Locale.CHINA);

    @Bind(R.id.endTime)
    TextView endTime;
    private String stm;
    private String etm;
    /**
     * The year-bearing instants that saveSetting compares. They start as the moment the fragment
     * object is created.
     */
    Date startTimeDate =new Date();
    Date endTimeDate =new Date();
    @Bind(R.id.bt_save)
    Button btSave;
    @OnClick({R.id.startTime, R.id.endTime, R.id.ll_startHour, R.id.llendHour, R.id.llrmindiTime, R.id.bt_save})
    public void clisks(View v) {
                // Time fields open a new picker each time. List fields reuse a popup once it has
                // been built.
                switch (v.getId()) {
            case R.id.startTime:
                timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                timePickerView.show();
                // Seeds the picker with the last chosen or loaded instant, so reopening starts
                // where the user left off.
                timePickerView.setTime(startTimeDate);//初始化时间
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startTimeDate=date;
                        // The string drops the year, while startTimeDate keeps it for the range
                        // check in saveSetting.
                        stm= format.format(startTimeDate);
                       startTime.setText(stm);
                    }

                    @Override
                    public void onTimeSelect(String time) {
                    }
                });
                break;
            case R.id.endTime:
                timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                timePickerView.show();
                timePickerView.setTime(endTimeDate);//初始化时间
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endTimeDate=date;
                        etm= format.format(endTimeDate);
                        endTime.setText(etm);
                    }

                    @Override
                    public void onTimeSelect(String time) {
                    }
                });


                break;
            case R.id.ll_startHour:
                // type and mData must be set before the popup is built or reshown, because the
                // adapter reads both on every getView call.
                type = 1;
                mData = mHourList;
                // On the first click the builder method creates the popup and shows it itself, so
                // the handler returns. Later clicks reshow the stored instance, keeping its list
                // and selection state.
                if (mHourPopWind == null) {
                    showstartHourPopWind();
                    return;
                }
                mHourPopWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.llendHour:
                type = 2;
                mData = mHourList;
                if (mLlendHourPopWind == null) {
                    showllendHourPopWind();
                    return;
                }
                mLlendHourPopWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.llrmindiTime:
                type = 3;
                mData = rmindiList;
                if (mRMindiTimePopWind == null) {
                    showrMindiTimePopWind();
                    return;
                }
                mRMindiTimePopWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.bt_save:
                //保存设置
                saveSetting();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-screen, non-focusable popup holding a list, a cancel button and a confirm
     * button. It stores the popup in mHourPopWind so it is built only once per view.
     */
    private void showstartHourPopWind() {
        //1.创建视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwin_list, null);
        //2.编写长宽度
        mHourPopWind = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //3.设置获取焦点
        mHourPopWind.setFocusable(false);
        //设置桶透
        mHourPopWind.setOutsideTouchable(false);
        //4.绑定相关联的popWindow
        ListView mLv = (ListView) view.findViewById(R.id.listView);
        Button btCancle = (Button) view.findViewById(R.id.bt_cancle);
        Button btSure = (Button) view.findViewById(R.id.bt_sure);
        //5.为其listview添加适配器
        final MyBaseAdapter myBaseAdapter = new MyBaseAdapter();
        mLv.setAdapter(myBaseAdapter);
        //6.条目点击选择
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPostion = position;
                // The value is stored as soon as a row is tapped. Cancel only dismisses, so a
                // tapped value still reaches saveSetting even though the label keeps its old text.
                shour = mData.get(position);
                myBaseAdapter.notifyDataSetChanged();
                //获取数据集合的元素
                mData.get(position);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHourPopWind.dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the already-stored value into the label; it does not read the
                // list again.
                startHour.setText(shour+"");
                mHourPopWind.dismiss();
            }
        });
        // Anchored to the fragment's root view, so getView() must be non-null, which holds while
        // the view exists.
        mHourPopWind.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same construction as the start-hour popup, but the tapped value goes to ehour and the label
     * is endHour. setFocusable is not called here, so the PopupWindow default applies.
     */
    private void showllendHourPopWind() {
        //1.创建视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwin_list, null);
        //2.编写长宽度
        mLlendHourPopWind = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置桶透
        mLlendHourPopWind.setOutsideTouchable(false);
        //4.绑定相关联的popWindow
        ListView mLv = (ListView) view.findViewById(R.id.listView);
        Button btCancle = (Button) view.findViewById(R.id.bt_cancle);
        Button btSure = (Button) view.findViewById(R.id.bt_sure);
        //5.为其listview添加适配器
        final MyBaseAdapter myBaseAdapter = new MyBaseAdapter();
        mLv.setAdapter(myBaseAdapter);
        //6.条目点击选择
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPostion = position;
                ehour = mData.get(position);
                myBaseAdapter.notifyDataSetChanged();
                //获取数据集合的元素
                mData.get(position);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlendHourPopWind.dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endHour.setText(ehour+"");
                mLlendHourPopWind.dismiss();
            }
        });
        mLlendHourPopWind.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same construction, writing rmindi. Its list is rmindiList, so the only values are 0 and 1.
     */
    private void showrMindiTimePopWind() {
        //1.创建视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwin_list, null);
        //2.编写长宽度
        mRMindiTimePopWind = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //3.设置获取焦点
        mRMindiTimePopWind.setFocusable(false);
        //设置桶透
        mRMindiTimePopWind.setOutsideTouchable(false);
        //4.绑定相关联的popWindow
        ListView mLv = (ListView) view.findViewById(R.id.listView);
        Button btCancle = (Button) view.findViewById(R.id.bt_cancle);
        Button btSure = (Button) view.findViewById(R.id.bt_sure);
        //5.为其listview添加适配器
        final MyBaseAdapter myBaseAdapter = new MyBaseAdapter();
        mLv.setAdapter(myBaseAdapter);
        //6.条目点击选择
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPostion = position;
                rmindi = mData.get(position);
                myBaseAdapter.notifyDataSetChanged();
                //获取数据集合的元素
                mData.get(position);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRMindiTimePopWind.dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rmindiTime.setText(rmindi+"");
                mRMindiTimePopWind.dismiss();
            }
        });
        mRMindiTimePopWind.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same construction, writing delayh. Confirm here shows no value anywhere; delayh only leaves
     * through saveSetting.
     */
    private void showlldelayhPopWind() {
        //1.创建视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwin_list, null);
        //2.编写长宽度
        mLldelayhPopWind = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //3.设置获取焦点
        mLldelayhPopWind.setFocusable(false);
        //设置桶透
        mLldelayhPopWind.setOutsideTouchable(false);
        //4.绑定相关联的popWindow
        ListView mLv = (ListView) view.findViewById(R.id.listView);
        Button btCancle = (Button) view.findViewById(R.id.bt_cancle);
        Button btSure = (Button) view.findViewById(R.id.bt_sure);
        //5.为其listview添加适配器
        final MyBaseAdapter myBaseAdapter = new MyBaseAdapter();
        mLv.setAdapter(myBaseAdapter);
        //6.条目点击选择
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPostion = position;
                delayh = mData.get(position);
                myBaseAdapter.notifyDataSetChanged();
                //获取数据集合的元素
                mData.get(position);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLldelayhPopWind.dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLldelayhPopWind.dismiss();
            }
        });
        // Unlike the other builders, the show call is anchored to the popup's own inflated content
        // view rather than the fragment's root view.
        mLldelayhPopWind.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the fragment's current mData, type and selectPostion on every call. The same adapter
     * class therefore serves whichever list was chosen last.
     */
    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int postion, View view, ViewGroup viewGroup) {
            // Rows are recycled: a fresh row gets a ViewHolder stored in its tag, and a reused row
            // gets it back from the tag.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Types 1 to 3 all append the hour suffix, so the rmindi choices 0 and 1 are shown
            // with it too. Only type 4 uses the minute suffix.
            if (type == 1) {
                holder.mTv.setText(mData.get(postion)+"时");
            }
            if (type == 2) {
                holder.mTv.setText(mData.get(postion)+"时");
            }
            if (type == 3) {
                holder.mTv.setText(mData.get(postion)+"时");
            }
            if (type == 4) {
                holder.mTv.setText(mData.get(postion)+"分");
            }
            try {
                // The selected row is drawn at 22 with black text and every other row at 18 in
                // grey. Since each row is rebound, notifyDataSetChanged is enough to move the
                // highlight.
                if (selectPostion == postion) {//选中状态
                    holder.mTv.setTextSize(22);
                    holder.mTv.setTextColor(Color.BLACK);
                } else {
                    holder.mTv.setTextSize(18);
                    holder.mTv.setTextColor(Color.parseColor("#757575"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Caches the row's TextView, found by ButterKnife, so rebinding a recycled row skips the
     * lookup.
     */
    static class ViewHolder {
        @Bind(R.id.tv)
        TextView mTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing and nulling each popup makes the next onCreateView cycle rebuild them against
        // the new view, instead of reshowing windows tied to the old one. The picker is released
        // the same way.
        super.onDestroyView();
        if (mHourPopWind != null) {
            mHourPopWind.dismiss();
            mHourPopWind = null;
        }
        if (mLlendHourPopWind != null) {
            mLlendHourPopWind.dismiss();
            mLlendHourPopWind = null;
        }
        if (mLldelayhPopWind != null) {
            mLldelayhPopWind.dismiss();
            mLldelayhPopWind = null;
        }
        if (mRMindiTimePopWind != null) {
            mRMindiTimePopWind.dismiss();
            mRMindiTimePopWind = null;
        }
        if(timePickerView!=null){
            timePickerView.dismiss();
            timePickerView=null;
        }
        // Unbinding nulls the bound views; the null check in the history callback depends on this.
        ButterKnife.unbind(this);
    }
}
