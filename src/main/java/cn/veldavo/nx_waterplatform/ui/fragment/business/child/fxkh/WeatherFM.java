/*
 * Shows a weather screen with one main panel and five small panels, all filled from one GET
 * request whose sqlid parameter is the id given to newInstance. Once the view is inflated and
 * bound, getWeather sends the request. Its callback fills every panel from the rows of
 * WeatherBean.getData(), picks a background, stores the bean, and then selects the panel backed by
 * row 5. Tapping a panel calls tab, which maps the panel to its data row and has switchContent
 * copy that row into the main panel, recolour the panel labels and pick a background again.
 * selectImg and setWeatherImg turn a weather text into an icon or a background by searching it for
 * keywords from fixed arrays.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.WeatherBean;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.utils.WPUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Its state is the request id, the last loaded bean and the ButterKnife-bound views; the views
 * change only in the request callback and in tab.
 */
public class WeatherFM extends SwipeBackFragment {
    /**
     * Last loaded response, null until the first response arrives; setClicks checks it so that a
     * tap before then does nothing, and tab hands it to switchContent.
     */
    private WeatherBean bean;
    /**
     * Main panel views: a background image plus time, icon, main text, type, wind and address,
     * which setWeatherContent and switchContent fill from a single data row.
     */
    @Bind(R.id.weather_bg)
    ImageView weatherBg;
    @Bind(R.id.weather_content_time)
    TextView weatherContentTime;
    @Bind(R.id.weather_content_img)
    ImageView weatherContentImg;
    @Bind(R.id.weather_content_tv)
    TextView weatherContentTv;
    @Bind(R.id.weather_content_type)
    TextView weatherContentType;
    @Bind(R.id.weather_content_wind)
    TextView weatherContentWind;
    @Bind(R.id.weather_content_address)
    TextView weatherContentAddress;
    /**
     * Five small panels follow, each a LinearLayout click target holding an icon, a wind text and
     * an address text; setWeatherContent fills Cs from row 1, Csx from row 2, Wc from row 3, Ly
     * from row 4 and Nx from row 5, and tab must use the same rows.
     */
    @Bind(R.id.weather_content_ly_cs_img)
    ImageView weatherContentLyCsImg;
    @Bind(R.id.weather_content_ly_cs_wind)
    TextView weatherContentLyCsWind;
    @Bind(R.id.weather_content_ly_cs_address)
    TextView weatherContentLyCsAddress;
    @Bind(R.id.weather_content_ly_cs)
    LinearLayout weatherContentLyCs;
    @Bind(R.id.weather_content_ly_ly_img)
    ImageView weatherContentLyLyImg;
    @Bind(R.id.weather_content_ly_ly_wind)
    TextView weatherContentLyLyWind;
    @Bind(R.id.weather_content_ly_ly_address)
    TextView weatherContentLyLyAddress;
    @Bind(R.id.weather_content_ly_ly)
    LinearLayout weatherContentLyLy;
    @Bind(R.id.weather_content_ly_nx_img)
    ImageView weatherContentLyNxImg;
    @Bind(R.id.weather_content_ly_nx_wind)
    TextView weatherContentLyNxWind;
    @Bind(R.id.weather_content_ly_nx_address)
    TextView weatherContentLyNxAddress;
    @Bind(R.id.weather_content_ly_nx)
    LinearLayout weatherContentLyNx;
    @Bind(R.id.weather_content_ly_wc_img)
    ImageView weatherContentLyWcImg;
    @Bind(R.id.weather_content_ly_wc_wind)
    TextView weatherContentLyWcWind;
    @Bind(R.id.weather_content_ly_wc_address)
    TextView weatherContentLyWcAddress;
    @Bind(R.id.weather_content_ly_wc)
    LinearLayout weatherContentLyWc;
    @Bind(R.id.weather_content_ly_csx_img)
    ImageView weatherContentLyCsxImg;
    @Bind(R.id.weather_content_ly_csx_wind)
    TextView weatherContentLyCsxWind;
    @Bind(R.id.weather_content_ly_csx_address)
    TextView weatherContentLyCsxAddress;
    @Bind(R.id.weather_content_ly_csx)
    LinearLayout weatherContentLyCsx;

    /**
     * Sent as the sqlid request parameter, and also chooses the column for the main text: column 5
     * when it equals "903", column 0 otherwise.
     */
    private String id = "903";

    /**
     * Stores id under "TITLE"; onCreate reads it back under the same key, so the two keys must
     * change together.
     */
    public static WeatherFM newInstance(String id) {
        Bundle args = new Bundle();
        WeatherFM fragment = new WeatherFM();
        args.putString("TITLE", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // A fragment built without arguments keeps the default "903"; if the arguments lack
        // "TITLE", Bundle.getString returns null, so id becomes null and the main text falls back
        // to column 0.
        if (args != null) {
            id = args.getString("TITLE");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.c_fm_weather, container, false);
        // Binding must come before init, because the request callback writes straight into the
        // bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Only starts the request; the inflated layout stays unchanged until a response arrives.
     */
    private void init() {
        getWeather();
    }

    private void getWeather() {
        // The request is tagged with this fragment so that onDestroyView can cancel it by the same
        // tag.
        OkHttpUtils.get(Urls.BASE_URL + "/cxxx/api/excute.do")
                .tag(this)
                .params("sqlid", id)
                .execute(new JsonCallback<WeatherBean>(WeatherBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, WeatherBean weatherBean, Request request, @Nullable Response response) {
                        // Fills every text and icon from rows 1 to 5, but only when the data holds
                        // more than five rows.
                        setWeatherContent(weatherBean);
                        // Uses row 1 for a first background; tab below chooses a background again
                        // from row 5.
                        setWeatherBg(weatherBean);
                        // Must be assigned before tab: tab passes this field, not the callback
                        // argument, to switchContent.
                        bean = weatherBean;
                        // Selects the Nx panel, backed by row 5, so after each load the main panel
                        // shows row 5 instead of the row 1 values setWeatherContent just wrote.
                        tab(R.id.weather_content_ly_nx);
                    }
                });
    }

    /**
     * Shared handler for the five panel layouts; the clicked view's id tells tab which panel was
     * chosen.
     */
    @OnClick({R.id.weather_content_ly_cs, R.id.weather_content_ly_ly, R.id.weather_content_ly_nx, R.id.weather_content_ly_wc, R.id.weather_content_ly_csx})
    void setClicks(View view) {
        if (bean != null) {
            tab(view.getId());
        }
    }

    /**
     * Maps a panel id to its data row (cs 1, csx 2, wc 3, ly 4, nx 5) and shows that row. The
     * parameter hides the field id, which switchContent still reads. An id outside the five cases
     * matches nothing and changes nothing.
     */
    public void tab(int id) {
        switch (id) {
            case R.id.weather_content_ly_cs:
                // switchContent paints the chosen panel's wind and address with text_color_12; the
                // eight calls after it reset the other four panels to text_color_34, so exactly
                // one panel stays highlighted after each tab.
                switchContent(bean, 1, weatherContentLyCsWind, weatherContentLyCsAddress);
                weatherContentLyLyWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxWind.setTextColor(getResources().getColor(R.color.text_color_34));

                weatherContentLyLyAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                break;
            case R.id.weather_content_ly_ly:
                // Same pattern for row 4: the Ly panel is highlighted and Cs, Nx, Wc and Csx are
                // reset.
                switchContent(bean, 4, weatherContentLyLyWind, weatherContentLyLyAddress);
                weatherContentLyCsWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxWind.setTextColor(getResources().getColor(R.color.text_color_34));

                weatherContentLyCsAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                break;
            case R.id.weather_content_ly_nx:
                // Row 5, the case the response callback selects after each load.
                switchContent(bean, 5, weatherContentLyNxWind, weatherContentLyNxAddress);
                weatherContentLyLyWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxWind.setTextColor(getResources().getColor(R.color.text_color_34));

                weatherContentLyLyAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                break;
            case R.id.weather_content_ly_wc:
                // Row 3 for the Wc panel; the other four panels are reset.
                switchContent(bean, 3, weatherContentLyWcWind, weatherContentLyWcAddress);
                weatherContentLyLyWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxWind.setTextColor(getResources().getColor(R.color.text_color_34));

                weatherContentLyLyAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                break;
            case R.id.weather_content_ly_csx:
                // Row 2 for the Csx panel; the row numbers follow the panel layout in
                // setWeatherContent, not the order of these cases.
                switchContent(bean, 2, weatherContentLyCsxWind, weatherContentLyCsxAddress);
                weatherContentLyLyWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcWind.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsWind.setTextColor(getResources().getColor(R.color.text_color_34));

                weatherContentLyLyAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyNxAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyWcAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                weatherContentLyCsAddress.setTextColor(getResources().getColor(R.color.text_color_34));
                break;
        }
    }

    /**
     * Copies data row address into the main panel and highlights textviews[0] and textviews[1], so
     * callers must pass at least two views. The row needs six columns: 0 to 4 for the texts, plus
     * 5 for the background number and, when id is "903", for the main text. There is no size check
     * here, so the row must exist.
     */
    private void switchContent(WeatherBean bean, int address, TextView... textviews) {
        List<List<String>> list = bean.getData();
        // Same column choice as setWeatherContent: column 5 for "903", column 0 for any other id,
        // including null.
        if ("903".equals(id)) {
            weatherContentTv.setText(list.get(address).get(5));
        } else {
            weatherContentTv.setText(list.get(address).get(0));
        }
        weatherContentType.setText(list.get(address).get(1));
        // Column 1 feeds both the type text and the main icon; targets 1 makes selectImg use the
        // larger t_ drawables.
        selectImg(list.get(address).get(1), weatherContentImg, 1);
        // Columns 2, 3 and 4 go to wind, address and time, the same columns setWeatherContent
        // uses.
        weatherContentWind.setText(list.get(address).get(2));
        weatherContentAddress.setText(list.get(address).get(3));
        weatherContentTime.setText(list.get(address).get(4));
        // Highlights the chosen panel; tab resets the other four panels after this call returns.
        textviews[0].setTextColor(getResources().getColor(R.color.text_color_12));
        textviews[1].setTextColor(getResources().getColor(R.color.text_color_12));
        List<String> list_bg = bean.getData().get(address);
        // The text before the ℃ sign is kept: "36℃" gives "36", and a text without ℃ comes back
        // whole from split.
        String co = list_bg.get(5).toString().split("℃")[0];
        int wind = 0;
        // A lone "-" leaves the number at 0. Any other text that is not an integer, such as "36 "
        // with a trailing space, makes Integer.valueOf throw NumberFormatException.
        if (!"-".equals(co)) {
            wind = Integer.valueOf(co);
        }
        // There are three outcomes. If WPUtils.isCurrentInTimeScope(6, 0, 20, 0) is true and the
        // number is 35 or more, gaowen_bg is set as the background resource. If it is true and the
        // number is below 35, setWeatherImg runs with flag true. Otherwise setWeatherImg runs with
        // flag false. Example: "35℃" gives 35, and 35 - 35 = 0 >= 0, so gaowen_bg.
        if (WPUtils.isCurrentInTimeScope(6, 0, 20, 0)) {
            if (wind - 35 >= 0) {
                weatherBg.setBackgroundResource(R.mipmap.gaowen_bg);
            } else {
                setWeatherImg(list_bg.get(1), true, weatherBg);
            }
        } else {
            setWeatherImg(list_bg.get(1), false, weatherBg);
        }
    }

    /**
     * Applies the same background rule as the end of switchContent, but to row 1. It does not
     * share setWeatherContent's size check, so the data must hold at least two rows and row 1 at
     * least six columns. The parsing and the 35 comparison are repeated here, so the two copies
     * must be kept alike.
     */
    private void setWeatherBg(WeatherBean weatherBean) {
        List<String> list = weatherBean.getData().get(1);
        String co = list.get(5).toString().split("℃")[0];
        int wind = 0;
        if (!"-".equals(co)) {
            wind = Integer.valueOf(co);
        }
        if (WPUtils.isCurrentInTimeScope(6, 0, 20, 0)) {
            if (wind - 35 >= 0) {
                weatherBg.setBackgroundResource(R.mipmap.gaowen_bg);
            } else {
                setWeatherImg(list.get(1), true, weatherBg);
            }
        } else {
            setWeatherImg(list.get(1), false, weatherBg);
        }

    }

    /**
     * Chooses a background image for windType by scanning wethers in array order and loading the
     * image for the first keyword that appears in the text and has a case for the current flag;
     * keywords without a case are passed over. Glide loads asynchronously with a 1500 ms
     * cross-fade and shows pic_logo if loading fails. If nothing matches, imageView keeps its
     * previous image.
     */
    private void setWeatherImg(String windType, boolean flag, ImageView imageView) {
        // Array order settles texts that hold several keywords. Example with flag true: "多云转阴"
        // meets "多云" before "阴", so duoyun_bg is loaded.
        String[] wethers = {"晴", "多云", "阴", "阴转阵雨", "雷阵雨", "雨", "阵雨", "雪", "雾", "冻雨", "沙尘暴", "浮尘", "扬沙", "霾"};
        // With flag true, "阴转阵雨" and "雷阵雨" come before "雨" in the array, so a text holding "雷阵雨"
        // returns leiyu_bg before the rain case is reached.
        if (flag) {
            for (int i = 0; i < wethers.length; i++) {
                if (windType.contains(wethers[i])) {
                    switch (wethers[i]) {
                        case "晴":
                            Glide.with(getActivity()).load(R.mipmap.qing_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "多云":
                            Glide.with(getActivity()).load(R.mipmap.duoyun_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "阴":
                            Glide.with(getActivity()).load(R.mipmap.yin_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        // Example: for "冻雨", "雨" matches here and loads yu_bg; "冻雨" matches later
                        // but has no case, so yu_bg stays.
                        case "雨":
                            // keeps scanning, so a later keyword can still override the rain background
                            Glide.with(getActivity()).load(R.mipmap.yu_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            break;
                        case "阵雨":
                            Glide.with(getActivity()).load(R.mipmap.yu_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "阴转阵雨":
                            Glide.with(getActivity()).load(R.mipmap.yin_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "雷阵雨":
                            Glide.with(getActivity()).load(R.mipmap.leiyu_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "雪":
                            Glide.with(getActivity()).load(R.mipmap.xue_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                    }
                }
            }
        } else {
            // Without the flag, several keywords share an image. "雷阵雨" still sits before "雨" in
            // the array, so a text holding it returns wanleiyu_bg, not wanyu_bg. "阴转阵雨" has no
            // case here, but any text holding it also holds "阴", which matches earlier and gives
            // wan_bg.
            for (int i = 0; i < wethers.length; i++) {
                if (windType.contains(wethers[i])) {
                    switch (wethers[i]) {
                        case "晴":
                        case "多云":
                        case "阴":
                            // centerCrop is applied only to wan_bg and wanyu_bg; the other images
                            // in this branch load without it.
                            Glide.with(getActivity()).load(R.mipmap.wan_bg).crossFade(1500).centerCrop().error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "雨":
                        case "阵雨":
                            Glide.with(getActivity()).load(R.mipmap.wanyu_bg).crossFade(1500).centerCrop().error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "雷阵雨":
                            Glide.with(getActivity()).load(R.mipmap.wanleiyu_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        case "雪":
                            Glide.with(getActivity()).load(R.mipmap.wanxue_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                        // The dust and haze keywords, plus "雾", all share wanwu_bg.
                        case "扬沙":
                        case "浮尘":
                        case "霾":
                        case "雾":
                        case "沙尘暴":
                        case "强沙尘暴":
                            Glide.with(getActivity()).load(R.mipmap.wanwu_bg).crossFade(1500).error(R.mipmap.pic_logo).into(imageView);
                            return;
                    }
                }
            }
        }
    }

    /**
     * Fills the main panel and all five small panels from one response. Unless the data holds at
     * least six rows (indices 0 to 5), it does nothing and the inflated texts stay. Row 0 is not
     * read here.
     */
    private void setWeatherContent(WeatherBean weatherBean) {
        List<List<String>> list = weatherBean.getData();
        if (list != null && list.size() > 5) {
            if ("903".equals(id)) {
                // Column 5 of row 1 becomes the main text for "903"; any other id uses column 0.
                weatherContentTv.setText(list.get(1).get(5));
            } else {
                weatherContentTv.setText(list.get(1).get(0));
            }
            // targets 1 puts a t_ drawable on the main icon; the small panels below use targets 2
            // for the x_ drawables.
            selectImg(list.get(1).get(1), weatherContentImg, 1);
            weatherContentType.setText(list.get(1).get(1));
            weatherContentWind.setText(list.get(1).get(2));
            weatherContentAddress.setText(list.get(1).get(3));
            weatherContentTime.setText(list.get(1).get(4));

            selectImg(list.get(1).get(1), weatherContentLyCsImg, 2);
            // Each small panel shows column 0 as its wind text and column 3 as its address,
            // whatever the id.
            weatherContentLyCsWind.setText(list.get(1).get(0));
            weatherContentLyCsAddress.setText(list.get(1).get(3));

            // Row 4 goes to Ly, row 5 to Nx, row 3 to Wc and row 2 to Csx; tab relies on these
            // same numbers.
            selectImg(list.get(4).get(1), weatherContentLyLyImg, 2);
            weatherContentLyLyWind.setText(list.get(4).get(0));
            weatherContentLyLyAddress.setText(list.get(4).get(3));

            selectImg(list.get(5).get(1), weatherContentLyNxImg, 2);
            weatherContentLyNxWind.setText(list.get(5).get(0));
            weatherContentLyNxAddress.setText(list.get(5).get(3));

            selectImg(list.get(3).get(1), weatherContentLyWcImg, 2);
            weatherContentLyWcWind.setText(list.get(3).get(0));
            weatherContentLyWcAddress.setText(list.get(3).get(3));

            selectImg(list.get(2).get(1), weatherContentLyCsxImg, 2);
            weatherContentLyCsxWind.setText(list.get(2).get(0));
            weatherContentLyCsxAddress.setText(list.get(2).get(3));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the same tag that getWeather set, so requests started by this fragment are
        // cancelled before the views go away.
        OkHttpUtils.getInstance().cancelTag(this);
        // ButterKnife.unbind sets the bound fields to null, so neither tab nor the request
        // callback may touch them after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Reports whether some keyword that is longer than words[index], contains it and also appears
     * in text exists. This lets selectImg skip a keyword that is only part of a longer match.
     * Example: for text "多云转晴" and words[index] "多云", the longer "多云转晴" contains it and appears in
     * text, so the result is true. Each call scans the whole array.
     */
    private boolean hasLongerMatch(String text, String[] words, int index) {
        for (String w : words) {
            if (w.length() > words[index].length() && w.contains(words[index]) && text.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets img's background to an icon for the keyword found in text: targets 1 uses the t_
     * drawables for the main icon and targets 2 the x_ drawables for the small panels; any other
     * targets value sets nothing. The first switch turns a keyword into a type code and the second
     * turns the code into a drawable, so both must change together. Without a match, img keeps its
     * previous background.
     */
    public void selectImg(String text, ImageView img, int targets) {
        // Array order decides which keyword is tried first, and hasLongerMatch checks every entry,
        // so adding a longer keyword changes which shorter keyword can win.
        String[] wethers = {"晴", "多云", "多云转晴", "多云转阴", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨",
                "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小雨转中雨", "中雨转大雨", "大雨转暴雨", "暴雨转大暴雨",
                "大暴雨转特大暴雨", "小雪转中雪", "中雪转大雪", "大雪转暴雪", "浮尘", "扬沙", "强沙尘暴", "霾"};
        // Starts at -1, which no case in the drawable switch handles.
        int type = -1;
        // the first keyword found in the text decides the icon, unless a longer keyword containing it is found too
        for (int i = 0; i < wethers.length; i++) {
            // Example: for "雷阵雨", "阵雨" at index 5 appears, but "雷阵雨" is longer and present, so it
            // is skipped. At index 6, the only longer keyword containing "雷阵雨" is "雷阵雨伴有冰雹", which
            // is absent, so "雷阵雨" wins with type 6.
            if (text.contains(wethers[i]) && !hasLongerMatch(text, wethers, i)) {
                if (targets == 1) {
                    String val = wethers[i];
                    // Codes 11, 13, 15, 17, 19, 23, 25 and 27 belong to keywords joined by 转. Each
                    // shares the drawable of its first part: 小雨转中雨 (11) draws like 小雨 (9). 多云转晴
                    // (2) and 多云转阴 (3) likewise draw like 多云 (1).
                    switch (val) {
                        case "晴":
                            type = 0;
                            break;
                        case "多云":
                            type = 1;
                            break;
                        case "多云转晴":
                            type = 2;
                            break;
                        case "多云转阴":
                            type = 3;
                            break;
                        case "阴":
                            type = 4;
                            break;
                        case "阵雨":
                            type = 5;
                            break;
                        case "雷阵雨":
                            type = 6;
                            break;
                        case "雷阵雨伴有冰雹":
                            type = 7;
                            break;
                        case "雨夹雪":
                            type = 8;
                            break;
                        case "小雨":
                            type = 9;
                            break;
                        case "中雨":
                            type = 10;
                            break;
                        case "大雨":
                            type = 12;
                            break;
                        case "暴雨":
                            type = 14;
                            break;
                        case "大暴雨":
                            type = 16;
                            break;
                        case "特大暴雨":
                            type = 18;
                            break;
                        case "阵雪":
                            type = 20;
                            break;
                        case "小雪":
                            type = 21;
                            break;
                        case "中雪":
                            type = 22;
                            break;
                        case "大雪":
                            type = 24;
                            break;
                        case "暴雪":
                            type = 26;
                            break;
                        case "雾":
                            type = 28;
                            break;
                        case "冻雨":
                            type = 29;
                            break;
                        case "沙尘暴":
                            type = 30;
                            break;
                        case "小雨转中雨":
                            type = 11;
                            break;
                        case "中雨转大雨":
                            type = 13;
                            break;
                        case "大雨转暴雨":
                            type = 15;
                            break;
                        case "暴雨转大暴雨":
                            type = 17;
                            break;
                        case "大暴雨转特大暴雨":
                            type = 19;
                            break;
                        case "小雪转中雪":
                            type = 23;
                            break;
                        case "中雪转大雪":
                            type = 25;
                            break;
                        case "大雪转暴雪":
                            type = 27;
                            break;
                        case "浮尘":
                            type = 31;
                            break;
                        case "扬沙":
                            type = 32;
                            break;
                        // Example: for "强沙尘暴", "沙尘暴" is contained in the longer "强沙尘暴" that is
                        // present, so it is skipped, and code 33 is chosen instead of 30.
                        case "强沙尘暴":
                            type = 33;
                            break;
                        case "霾":
                            type = 34;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    // Some codes share a drawable: 28 and 34 both give t_wumai, and 31 and 32 both
                    // give t_scb_yc.
                    switch (type) {
                        case 0:
                            img.setBackgroundResource(R.drawable.t_q);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            img.setBackgroundResource(R.drawable.t_duoy);
                            break;
                        case 4:
                            img.setBackgroundResource(R.drawable.t_ying);
                            break;
                        case 5:
                            img.setBackgroundResource(R.drawable.t_zyu);
                            break;
                        case 6:
                            img.setBackgroundResource(R.drawable.t_lzy);
                            break;
                        case 7:
                            img.setBackgroundResource(R.drawable.t_yjb);
                            break;
                        case 8:
                            img.setBackgroundResource(R.drawable.t_yjx);
                            break;
                        case 9:
                        case 11:
                            img.setBackgroundResource(R.drawable.t_xy);
                            break;
                        case 10:
                        case 13:
                            img.setBackgroundResource(R.drawable.t_zy);
                            break;
                        case 12:
                        case 15:
                            img.setBackgroundResource(R.drawable.t_dy);
                            break;
                        case 14:
                        case 17:
                            img.setBackgroundResource(R.drawable.t_by);
                            break;
                        case 16:
                        case 19:
                            img.setBackgroundResource(R.drawable.t_dby);
                            break;
                        case 18:
                            img.setBackgroundResource(R.drawable.t_tdby);
                            break;
                        case 20:
                            img.setBackgroundResource(R.drawable.t_zhenxue);
                            break;
                        case 21:
                        case 23:
                            img.setBackgroundResource(R.drawable.t_xx);
                            break;
                        case 22:
                        case 25:
                            img.setBackgroundResource(R.drawable.t_zx);
                            break;
                        case 24:
                        case 27:
                            img.setBackgroundResource(R.drawable.t_daxue);
                            break;
                        case 26:
                            img.setBackgroundResource(R.drawable.t_baoxue);
                            break;
                        case 28:
                            img.setBackgroundResource(R.drawable.t_wumai);
                            break;
                        case 29:
                            img.setBackgroundResource(R.drawable.t_dongy);
                            break;
                        case 30:
                            img.setBackgroundResource(R.drawable.t_shachenbao);
                            break;
                        case 31:
                            img.setBackgroundResource(R.drawable.t_scb_yc);
                            break;
                        case 32:
                            img.setBackgroundResource(R.drawable.t_scb_yc);
                            break;
                        case 33:
                            img.setBackgroundResource(R.drawable.t_qscb);
                            break;
                        case 34:
                            img.setBackgroundResource(R.drawable.t_wumai);
                            break;
                    }
                    // Returns after the first accepted keyword, so no later keyword in the array
                    // is tried.
                    return;
                } else if (targets == 2) {
                    String val = wethers[i];
                    switch (val) {
                        case "晴":
                            type = 0;
                            break;
                        case "多云":
                            type = 1;
                            break;
                        case "多云转晴":
                            type = 2;
                            break;
                        case "多云转阴":
                            type = 3;
                            break;
                        case "阴":
                            type = 4;
                            break;
                        case "阵雨":
                            type = 5;
                            break;
                        case "雷阵雨":
                            type = 6;
                            break;
                        case "雷阵雨伴有冰雹":
                            type = 7;
                            break;
                        case "雨夹雪":
                            type = 8;
                            break;
                        case "小雨":
                            type = 9;
                            break;
                        case "中雨":
                            type = 10;
                            break;
                        case "大雨":
                            type = 12;
                            break;
                        case "暴雨":
                            type = 14;
                            break;
                        case "大暴雨":
                            type = 16;
                            break;
                        case "特大暴雨":
                            type = 18;
                            break;
                        case "阵雪":
                            type = 20;
                            break;
                        case "小雪":
                            type = 21;
                            break;
                        case "中雪":
                            type = 22;
                            break;
                        case "大雪":
                            type = 24;
                            break;
                        case "暴雪":
                            type = 26;
                            break;
                        case "雾":
                            type = 28;
                            break;
                        case "冻雨":
                            type = 29;
                            break;
                        case "沙尘暴":
                            type = 30;
                            break;
                        case "小雨转中雨":
                            type = 11;
                            break;
                        case "中雨转大雨":
                            type = 13;
                            break;
                        case "大雨转暴雨":
                            type = 15;
                            break;
                        case "暴雨转大暴雨":
                            type = 17;
                            break;
                        case "大暴雨转特大暴雨":
                            type = 19;
                            break;
                        case "小雪转中雪":
                            type = 23;
                            break;
                        case "中雪转大雪":
                            type = 25;
                            break;
                        case "大雪转暴雪":
                            type = 27;
                            break;
                        case "浮尘":
                            type = 31;
                            break;
                        case "扬沙":
                            type = 32;
                            break;
                        case "强沙尘暴":
                            type = 33;
                            break;
                        case "霾":
                            type = 34;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    // Follows the targets 1 choices code for code: 28 and 34 share x_wumai, and 31
                    // and 32 share x_yangsha.
                    switch (type) {
                        case 0:
                            img.setBackgroundResource(R.drawable.x_qing);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            img.setBackgroundResource(R.drawable.x_duoyun);
                            break;
                        case 4:
                            img.setBackgroundResource(R.drawable.x_yin);
                            break;
                        case 5:
                            img.setBackgroundResource(R.drawable.x_zhenyu);
                            break;
                        case 6:
                            img.setBackgroundResource(R.drawable.x_leizhenyu);
                            break;
                        case 7:
                            img.setBackgroundResource(R.drawable.x_leizhenyubanyoubingbao);
                            break;
                        case 8:
                            img.setBackgroundResource(R.drawable.x_yujiaxue);
                            break;
                        case 9:
                        case 11:
                            img.setBackgroundResource(R.drawable.x_xiaoyu);
                            break;
                        case 10:
                        case 13:
                            img.setBackgroundResource(R.drawable.x_zhongyu);
                            break;
                        case 12:
                        case 15:
                            img.setBackgroundResource(R.drawable.x_dayu);
                            break;
                        case 14:
                        case 17:
                            img.setBackgroundResource(R.drawable.x_baoyu);
                            break;
                        case 16:
                        case 19:
                            img.setBackgroundResource(R.drawable.x_dabaoyu);
                            break;
                        case 18:
                            img.setBackgroundResource(R.drawable.x_tedabaoyu);
                            break;
                        case 20:
                            img.setBackgroundResource(R.drawable.x_zhenxue);
                            break;
                        case 21:
                        case 23:
                            img.setBackgroundResource(R.drawable.x_xiaoxue);
                            break;
                        case 22:
                        case 25:
                            img.setBackgroundResource(R.drawable.x_zhongxue);
                            break;
                        case 24:
                        case 27:
                            img.setBackgroundResource(R.drawable.x_daxue);
                            break;
                        case 26:
                            img.setBackgroundResource(R.drawable.x_baoxue);
                            break;
                        case 28:
                            img.setBackgroundResource(R.drawable.x_wumai);
                            break;
                        case 29:
                            img.setBackgroundResource(R.drawable.x_dongyu);
                            break;
                        case 30:
                            img.setBackgroundResource(R.drawable.x_shachenbao);
                            break;
                        case 31:
                            img.setBackgroundResource(R.drawable.x_yangsha);
                            break;
                        case 32:
                            img.setBackgroundResource(R.drawable.x_yangsha);
                            break;
                        case 33:
                            img.setBackgroundResource(R.drawable.x_qiangshachenbao);
                            break;
                        case 34:
                            img.setBackgroundResource(R.drawable.x_wumai);
                            break;
                    }
                    // As in the targets 1 branch, the first accepted keyword ends the scan.
                    return;
                }

            }
        }
    }
}
