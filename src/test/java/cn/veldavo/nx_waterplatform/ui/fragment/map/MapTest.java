/*
 * End-to-end Robolectric tests of the map tab, driven through the UI as a user would, with
 * facility coordinates given in WGS84 and converted to Baidu's BD-09 before they are projected to
 * screen points and tapped. Each test logs in, opens the map (openMap fills the main and map
 * fields that most helpers read), then drives search, cluster and card taps, detail pages, routes,
 * patrol traces and category filters. Because markers, lists and dialogs only appear after server
 * answers, almost every step polls with idleUntil, and the tap helpers repeat their tap inside the
 * poll. Direct form posts to the server check what it stores.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendImageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.NavigationSettingFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SearchFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SelectPeopleFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SelectTraceTimeFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SiteDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SkipMapFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SzDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.UploadTraceMessageFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.MessageTest;
import cn.veldavo.nx_waterplatform.view.WheelView;
import cn.veldavo.nx_waterplatform.view.cutimage.HeadCutOutActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestBase {
    // 唐徕渠进水闸 and 金凤泵站, about 45 m apart (WGS84), near the stand-in's own position
    private static final double[] SLUICE = {38.4862, 106.2295}, PUMP = {38.4863, 106.2300};
    /**
     * Set only by openMap; a test that logs in on its own, as the SkipMapFM test does, leaves map
     * null and must find views by id instead.
     */
    private MainActivity main;
    private MapFragment map;

    /**
     * Resets the own position that noRouteFromWhereTheFacilityIs sets through this system
     * property, so later tests start from the default position.
     */
    @After
    public void ownPositionBack() {
        System.clearProperty("standin.location");
    }

    /** Logs in, opens the map tab and waits until the map is at the own position. */
    private void openMap() {
        main = login();
        tabButton(main, "地图").performClick();
        map = tab(main, MapFragment.class);
        // The wait ends once the map exists and its centre has moved south of latitude 39, the
        // band where the facilities around 38.49 lie.
        idleUntil("my position on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.baiduMap != null && map.baiduMap.getMapStatus().target.latitude < 39;
            }
        });
    }

    private static LatLng bd(double[] wgs) {
        // Reads wgs as {latitude, longitude} and converts it from GPS coordinates to Baidu's
        // default BD-09 so it matches the map's own coordinates.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(wgs[0], wgs[1])).convert();
    }

    /** Taps the map view where this BD-09 point is shown. */
    private static void tap(View mapView, BaiduMap baiduMap, LatLng point) {
        // Projects the BD-09 point to view pixels with the map's current zoom and centre, so the
        // tap misses if the point is off screen.
        Point p = baiduMap.getProjection().toScreenLocation(point);
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp and sit half a pixel up and left of the projected point,
        // giving a zero-length press.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x - 0.5f, p.y - 0.5f, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x - 0.5f, p.y - 0.5f, 0));
    }

    /** Taps the point until what it shows is there (the map's markers come with the server's answer). */
    private void tapUntil(final LatLng point, String what, final Callable<Boolean> shown) {
        idleUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The tap is repeated on every poll because markers may not exist yet; the first
                // tap after they arrive is the one that shows the result.
                tap(map.bmapView, map.baiduMap, point);
                return shown.call();
            }
        });
    }

    private Callable<Boolean> cardShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A tapped single facility is signalled only by the card include becoming visible.
                return map.selectInclude.getVisibility() == View.VISIBLE;
            }
        };
    }

    private static void waitText(final View root, final int id, final String part) {
        idleUntil(part, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches a substring, so the text may carry a prefix such as a label.
                return text(root, id).contains(part);
            }
        });
    }

    /** Clicks the first view under root that shows exactly this text. */
    private static boolean clickText(View root, String text) {
        // Depth-first, parent before children; a matching TextView whose performClick returns
        // false lets the search go on to its later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when no view matched or no matching view handled the click, which callers such as
        // the photo test assert against.
        return false;
    }

    /** Opens the search screen, picks these tags and the name, then searches; returns the result list. */
    private ListView search(String category, String grade, String name) {
        // The search screen opens from the map's search field and reports through the map
        // fragment's own result list, which is what this returns.
        map.mapCet.performClick();
        SearchFM search = waitFor(main, SearchFM.class);
        final View v = search.getView();
        if (category != null) {
            // Waits for the category tags to load by checking for the sluice tag, whichever
            // category was asked for.
            idleUntil("the categories", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(v.findViewById(R.id.top_flowtag)).contains("水闸");
                }
            });
            clickText(v.findViewById(R.id.top_flowtag), category);
        }
        if (grade != null) {
            // The grade row is waited for until it is visible before a grade tag is clicked.
            idleUntil("the grades", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return v.findViewById(R.id.gcdb_ly).getVisibility() == View.VISIBLE;
                }
            });
            clickText(v.findViewById(R.id.bottom_flowtag), grade);
        }
        // A null argument skips that filter; the name goes into the search screen's own map_cet
        // field.
        if (name != null) {
            ((EditText) v.findViewById(R.id.map_cet)).setText(name);
        }
        v.findViewById(R.id.tv_search).performClick();
        return map.mapListview;
    }

    @Test
    public void facilitiesNearTogetherAreOneClusterUntilZoomedIn() {
        // This test uses the default zoom 17 that the existing comment relies on.
        openMap();
        // at zoom 17 (2 m a pixel) the sluice and the pump station are one cluster: its list shows both with distances
        tapUntil(bd(SLUICE), "the cluster's list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.tracePopWindow.isShowing();
            }
        });
        // The cluster list lives in the popup's content view, not in the fragment's layout.
        RecyclerView list = (RecyclerView) map.tracePopWindow.getContentView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list at 320 by 400 makes the RecyclerView bind its rows so
        // texts can read them; without it the rows are not bound.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        String rows = texts(list);
        assertTrue(rows, rows.contains("唐徕渠进水闸") && rows.contains("金凤泵站") && rows.contains("m"));
        map.tracePopWindow.dismiss();

        // zoomed in (0.5 m a pixel) each is on its own: the sluice's card with its distance
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
        tapUntil(bd(SLUICE), "the sluice's card", cardShown());
        String card = texts(map.selectInclude);
        // texts joins the shown strings with "|", so the card starts with name, type in brackets,
        // address and the distance label.
        assertTrue(card, card.startsWith("唐徕渠进水闸|(水闸)|银川市金凤区唐徕渠|距离"));
        assertTrue(card, card.matches(".*距离\\d+m\\|.*"));

        // the card opens the sluice's details, whose 导航 comes back to the map with the route there
        map.centerView.performClick();
        SzDetailsFM details = waitFor(main, SzDetailsFM.class);
        waitText(details.getView(), R.id.site_title, "唐徕渠进水闸");
        // the page's distance (server, from the phone's GCJ-02 fix) agrees with the card's (BD-09 on the map)
        int onCard = Integer.parseInt(text(map.selectInclude, R.id.proDistance).replaceAll("\\D", ""));
        int onPage = Integer.parseInt(text(details.getView(), R.id.site_distance).replaceAll("\\D", ""));
        assertTrue(onCard + " / " + onPage, Math.abs(onCard - onPage) <= 5);
        details.getView().findViewById(R.id.site_nav).performClick();
        idleUntil("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.navigationInclude.getVisibility() == View.VISIBLE;
            }
        });
        // The route is drawn on the map, so the map's parent fragment must be on top again.
        assertTrue(top(main) == map.getParentFragment());
    }

    private static void waitCount(final ListView list, final int count) {
        idleUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the first answer arrives, hence the check before
                // reading the count.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void searchPagesThroughResultsAndANewSearchStartsAgainAtItsFirstPage() {
        openMap();
        // 23 sluices: the first page has 20, "load more" adds the other 3
        ListView list = search("水闸", null, null);
        waitCount(list, 20);
        assertEquals(View.VISIBLE, map.seatchResult.getVisibility());
        // pullUp is the list's load-more gesture; the count then grows from 20 to 23.
        pullUp(list);
        waitCount(list, 23);

        // a new search (category, grade and name) shows its own first page only
        list = search("水闸", "大(2)型", "唐徕");
        waitCount(list, 1);
        String row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.startsWith("唐徕渠进水闸|"));

        // the row's locate button centres the map on it and shows its card with the distance
        list.getAdapter().getView(0, null, list).findViewById(R.id.seatch_result_loaction).performClick();
        assertTrue(texts(map.selectInclude), texts(map.selectInclude).matches("唐徕渠进水闸\\|水闸\\|银川市金凤区唐徕渠\\|距离\\d+m\\|.*"));

        // spoken: the recognised words are searched by name
        System.setProperty("standin.speech.text", "贺兰取水口");
        map.mapVoice.performClick();
        idleUntil("the spoken search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView found = map.mapListview;
                return found.getAdapter().getCount() == 1 && texts(found.getAdapter().getView(0, null, found)).startsWith("贺兰取水口|");
            }
        });
    }

    @Test
    public void aSpokenSearchOnAFreshMapLoadsItsNextPage() {
        openMap();
        // Here the spoken search is the first search on the map, and the pull-up checks that its
        // next page is loaded, 20 then 22 rows.
        System.setProperty("standin.speech.text", "节制闸");
        map.mapVoice.performClick();
        waitCount(map.mapListview, 20);
        pullUp(map.mapListview);
        waitCount(map.mapListview, 22);
    }

    /** What the stand-in server answers to a form post (as another client would ask). */
    private String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // Runs the request synchronously and reads the whole body as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Taps the first result row whose column holds the value. */
    private void openRow(ListView list, int column, String value) {
        int i = 0;
        // Scans the raw search data, not the list views; if no row holds the value, get(i) runs
        // past the end and throws.
        while (!map.gclbBean.getData().get(i).get(column).equals(value)) {
            i++;
        }
        // The row index doubles as position and id for the item click.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The gallery's answer: one real JPEG picked. */
    private static Intent picture() throws Exception {
        // A real file is needed because the app reads the picked path; it is removed when the JVM
        // exits.
        File picture = File.createTempFile("picked", ".jpg");
        picture.deleteOnExit();
        // Encodes a 400 by 300 RGB image as JPEG so the picked file decodes as a picture.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        SelectImageBean picked = new SelectImageBean();
        picked.setUri(picture.getAbsolutePath());
        ArrayList<SelectImageBean> result = new ArrayList<>();
        result.add(picked);
        // The result goes under the key the picker activity uses, as a list of SelectImageBean
        // holding one entry.
        return new Intent().putExtra(SelectPictrueActivity.PICTURE_RESULT, result);
    }

    @Test
    public void detailPagesOpenByTypeAndAFacilityGetsANewPhoto() throws Exception {
        openMap();
        // A name-only search for the reservoir gives three rows of different types, told apart by
        // column 6.
        ListView list = search(null, null, "西夏水库");
        waitCount(list, 3);
        // the reservoir (type 02): its sections and its cameras
        openRow(list, 6, "02");
        final SiteDetailsFM details = waitFor(main, SiteDetailsFM.class);
        final View page = details.getView();
        waitText(page, R.id.site_title, "西夏水库");
        String shown = texts(page);
        assertTrue(shown, shown.contains("基本信息|") && shown.contains("工程特性|") && shown.contains("总库容(万m³)|1580|"));
        assertTrue(shown, shown.contains("大坝全景|溢洪道|放水闸|"));

        // the camera answers OK without writing the photo: once the user closes the wait, a photo turning up later opens nothing
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MessageTest.LegacyMediaStore.class, MediaStore.AUTHORITY);
        page.findViewById(R.id.site_upload).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "现场拍照"));
        // Answers the first started activity with RESULT_OK and no data, so no photo has been
        // written yet.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // This started activity is consumed and dropped so the later null check sees only what
        // happens after the photo turns up.
        shadowOf(main).getNextStartedActivityForResult(); // the camera permission request
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        waiting.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Writes one byte to the file path the provider recorded for the new image, as if the
        // camera wrote late after the wait was cancelled.
        Files.write(new File(MessageTest.LegacyMediaStore.values.getAsString(MediaStore.Images.Media.DATA)).toPath(), new byte[]{1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null means no crop or other activity was started by the late file.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // a new photo: picked from the gallery, cropped, uploaded
        page.findViewById(R.id.site_upload).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(clickText(choose.getWindow().getDecorView(), "选择本地图片"));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictrueActivity.class.getName(), pick.getComponent().getClassName());
        // The gallery result carries the JPEG from picture(); the app then starts the crop screen
        // with its own request intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picture());
        Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop activity is built from the app's request intent so it sees the same extras the
        // app sent.
        final HeadCutOutActivity crop = Robolectric.buildActivity(HeadCutOutActivity.class, cropRequest).setup().get();
        clickAction(crop.getWindow().getDecorView(), "完成");
        idleUntil("the crop done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crop.isFinishing();
            }
        });
        ShadowActivity cropped = shadowOf(crop);
        // The crop's result code and intent are handed back to main under the original request, as
        // the system would deliver them.
        shadowOf(main).receiveResult(cropRequest, cropped.getResultCode(), cropped.getResultIntent());
        // the page shows the new photo, and the server gives it as the reservoir's photo from now on
        final ImageView photo = (ImageView) page.findViewById(R.id.site_icon);
        idleUntil("the new photo on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The photo counts as new once the image view holds a drawable not created from
                // the default pic_logo_d resource.
                return photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.pic_logo_d;
            }
        });
        // Asks the server for the reservoir's details directly; its photo path must now point
        // under the facility upload folder.
        assertTrue(post("/api/dtcx/gcxx.do", "type", "02", "ennmcd", "SK01").contains("/upload/facility/"));
        main.onBackPressedSupport();
        // the reservoir's water-level station (type 82) opens the station page
        openRow(list, 6, "82");
        final DetailsSiteFM station = waitFor(main, DetailsSiteFM.class);
        idleUntil("the station's data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(station.getView()).contains("西夏区");
            }
        });
    }

    @Test
    public void aPageLeftAfterItsAnswerCameButBeforeItWasShownGetsNoAnswer() throws Exception {
        openMap();
        ListView list = search(null, null, "西夏水库");
        waitCount(list, 3);
        openRow(list, 6, "02");
        SiteDetailsFM details = waitFor(main, SiteDetailsFM.class);
        waitText(details.getView(), R.id.site_title, "西夏水库");
        // the page asks again; its answer is read and waits for the main thread while the user goes back
        details.todo();
        waitForAnswers();
        main.onBackPressedSupport();
        // Executing pending transactions makes the back navigation finish now, so the page's view
        // is already gone when the queued answer runs.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(details.getView());
        // Running the queued answer after the view is gone must leave MainFragment on top.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof MainFragment);
    }

    @Test
    public void aRouteToAFacilityThenGuidanceAndSettings() {
        openMap();
        // Zoom 19 separates the sluice from the pump station so the tap gives a card and not the
        // cluster list.
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
        tapUntil(bd(SLUICE), "the sluice's card", cardShown());
        map.startNavigate.performClick();
        idleUntil("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.navigationInclude.getVisibility() == View.VISIBLE;
            }
        });
        // The route to the sluice is under one kilometre, shown with two decimals, e.g.
        // "距离0.45公里".
        assertTrue(text(map.navigationInclude, R.id.naviDistance).matches("距离0\\.\\d\\d公里"));
        assertTrue(text(map.navigationInclude, R.id.naviTime).matches("约\\d+分钟"));

        // the facilities still answer taps with the route on the map
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(bd(PUMP)));
        tapUntil(bd(PUMP), "the pump station's card", cardShown());
        assertTrue(texts(map.selectInclude).startsWith("金凤泵站|"));

        // turn-by-turn guidance, then the navigation settings
        map.startNavigate.performClick();
        idleUntil("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.navigationInclude.getVisibility() == View.VISIBLE;
            }
        });
        // A second route is drawn for the pump station first, so the guidance names it.
        map.navigationInclude.findViewById(R.id.naviBottemView).performClick();
        idleUntil("the guidance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("导航至金凤泵站");
            }
        });
        // The guidance dialog is dismissed so the settings button on the route panel can be
        // reached.
        ShadowDialog.getLatestDialog().dismiss();
        map.navigationInclude.findViewById(R.id.navigateSetBtn).performClick();
        View settings = waitFor(main, NavigationSettingFM.class).getView();
        // Both options are clicked before confirming; the asserts then read the modes back from
        // the navigation SDK's settings.
        settings.findViewById(R.id.jinyin).performClick();
        settings.findViewById(R.id.heiye).performClick();
        clickAction(settings, "确定");
        assertEquals(2, BNaviSettingManager.getVoiceMode());
        assertEquals(3, BNaviSettingManager.getDayNightMode());
        // Confirming the settings returns to the map's parent fragment.
        waitFor(main, map.getParentFragment().getClass());
    }

    @Test
    public void noRouteFromWhereTheFacilityIs() {
        // standing at the sluice
        System.setProperty("standin.location", SLUICE[0] + "," + SLUICE[1]);
        openMap();
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
        tapUntil(bd(SLUICE), "the sluice's card", cardShown());
        // With the own position on the sluice itself, the route request returns no result and only
        // a toast is shown.
        map.startNavigate.performClick();
        idleUntil("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "抱歉，未找到结果".equals(latestToast());
            }
        });
        // The route panel stays hidden and the card stays up, so the user can still act on the
        // facility.
        assertEquals(View.GONE, map.navigationInclude.getVisibility());
        assertEquals(View.VISIBLE, map.selectInclude.getVisibility());
    }

    @Test
    public void aPlaceOnItsOwnMapWithTheFacilitiesAroundAndTheRouteThere() {
        main = login();
        // Opens the stand-alone map for a place given as latitude and longitude strings, without
        // passing through the map tab.
        main.start(SkipMapFM.newInstance(true, String.valueOf(PUMP[0]), String.valueOf(PUMP[1])));
        final SkipMapFM skip = waitFor(main, SkipMapFM.class);
        final View page = skip.getView();
        idleUntil("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.navigationInclude).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(text(page, R.id.naviDistance).startsWith("距离0."));
        // the facility around it still answers a tap: its card, then its details
        final View mapView = page.findViewById(R.id.bmapView);
        // The view under bmapView is cast to TextureMapView to reach its BaiduMap for projection
        // and status changes.
        final BaiduMap baiduMap = ((com.baidu.mapapi.map.TextureMapView) mapView).getMap();
        // Centring on the sluice keeps its point on screen whatever zoom the page starts at.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(bd(SLUICE)));
        idleUntil("the sluice's card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // As in tapUntil, the tap repeats until the page's markers have arrived.
                tap(mapView, baiduMap, bd(SLUICE));
                return page.findViewById(R.id.selectInclude).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(texts(page.findViewById(R.id.selectInclude)).startsWith("唐徕渠进水闸|"));
        page.findViewById(R.id.centerView).performClick();
        waitText(waitFor(main, SzDetailsFM.class).getView(), R.id.site_title, "唐徕渠进水闸");
    }

    private static void waitToast(final String text) {
        idleUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares with the latest toast only, so a later toast hides an earlier one.
                return text.equals(latestToast());
            }
        });
    }

    /** Another patrol person's phone: his trace gathers points while he posts a note fifty metres off (clear of his track's start and end markers), and a voice note. */
    private LBSTraceClient otherPatrol(String userid, LatLng notePlace, LatLng voicePlace) throws Exception {
        LBSTraceClient client = new LBSTraceClient(main);
        // Gathers a point every 2 s and packs them every 10 s.
        client.setInterval(2, 10);
        final Trace trace = new Trace(155458, userid, false);
        client.startTrace(trace, null);
        client.startGather(null);
        // Runs the main looper so the trace start and gather callbacks happen before the notes are
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A text note, ftype 0, posted as this person's userid with the current time in the
        // server's date format.
        post("/api/zsxc/zsxcFileSave.do", "content", "李四的记录", "tm",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "level", "2", "ftype", "0",
                "userid", userid, "address", "唐徕渠", "latitude", String.valueOf(notePlace.latitude),
                "longitude", String.valueOf(notePlace.longitude));
        // A voice note, ftype 3, sent as multipart with a 64-byte body named as MP3 audio.
        MultipartBody voice = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("tm",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).addFormDataPart("level", "2")
                .addFormDataPart("ftype", "3").addFormDataPart("userid", userid).addFormDataPart("address", "唐徕渠")
                .addFormDataPart("latitude", String.valueOf(voicePlace.latitude))
                .addFormDataPart("longitude", String.valueOf(voicePlace.longitude))
                .addFormDataPart("file", "voice.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[64])).build();
        // The response is only closed, so a failed upload shows up later, when no voice note can
        // be tapped on his track.
        new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/api/zsxc/zsxcFileSave.do")
                .post(voice).build()).execute().close();
        return client;
    }

    @Test
    public void aPatrolWithANoteThenAnotherPersonsTrackWithHisNotes() throws Exception {
        openMap();
        // start the patrol
        tap(map.openTraceBtn);
        tap(map.map_trace_pro);
        waitToast("开启巡查轨迹成功");
        assertEquals(View.VISIBLE, map.map_send_message_pro.getVisibility());
        // 0.0005 degrees of latitude is about 55 m north of the own position, and 0.001 is about
        // 110 m south, apart from each other and from the track's end markers.
        LatLng notePlace = new LatLng(map.mCurrentLantitude + 0.0005, map.mCurrentLongitude);
        LatLng voicePlace = new LatLng(map.mCurrentLantitude - 0.001, map.mCurrentLongitude);
        // The returned client keeps gathering until the test stops it after ten seconds.
        LBSTraceClient lisi = otherPatrol("1002", notePlace, voicePlace);

        // a text note on this patrol
        tap(map.map_send_message_pro);
        final UploadTraceMessageFM notes = waitFor(main, UploadTraceMessageFM.class);
        // (the note dialog opens once the levels are loaded)
        idleUntil("the note dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                notes.getView().findViewById(R.id.paiZhao).performClick();
                return ShadowDialog.getLatestDialog() instanceof SendMessageDialog;
            }
        });
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.contentEdit)).setText("闸门漏水");
        // Submitting the note must give the success toast before the photo dialog is used.
        note.findViewById(R.id.sureBtn).performClick();
        waitToast("上传成功");
        // and a photo from the gallery
        idleUntil("the photo dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                notes.getView().findViewById(R.id.tuPian).performClick();
                return ShadowDialog.getLatestDialog() instanceof SendImageDialog;
            }
        });
        Dialog photo = ShadowDialog.getLatestDialog();
        // This action starts the gallery picker, whose result is answered with the JPEG from
        // picture().
        photo.findViewById(R.id.actionTwo).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picture());
        photo.findViewById(R.id.sureBtn).performClick();
        final RecyclerView list = (RecyclerView) notes.getView().findViewById(R.id.recyclerView);
        // The list must hold both the text note and the photo note before its rows are read.
        idleUntil("both notes listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        // Layout at 320 by 800 binds both rows so the note text can be read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        assertTrue(texts(list), texts(list).contains("闸门漏水"));
        main.onBackPressedSupport();

        // a few gathered points (every 4 s), then stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The other phone stops first so his track ends before this patrol is stopped.
        lisi.stopGather(null);
        tap(map.map_trace_pro);
        waitToast("停止巡查轨迹成功");
        assertEquals(View.INVISIBLE, map.map_send_message_pro.getVisibility());

        // 李四's track of the last year: one segment; on the map with his note, which opens
        View form = queryTrack("李四");
        final ListView segments = (ListView) form.findViewById(R.id.listView);
        idleUntil("the segment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return segments.getAdapter() != null && segments.getAdapter().getCount() == 1;
            }
        });
        // Clicking the one segment draws it and returns to the map.
        segments.performItemClick(segments.getAdapter().getView(0, null, segments), 0, 0);
        waitFor(main, map.getParentFragment().getClass());
        // his voice note shows the voice bar; the text note opened after it shows its text, and no voice bar
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(voicePlace));
        tapUntil(voicePlace, "李四's voice note", noteShown());
        // The voice note's dialog must show the voice bar; clicking bgView closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.voiceLayout).getVisibility());
        dialog.findViewById(R.id.bgView).performClick();
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(notePlace));
        tapUntil(notePlace, "李四's note", noteShown());
        // These checks read the dialog object fetched for the voice note, so they rely on the text
        // note showing in that same dialog.
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("重要记事|李四的记录|") && shown.contains("唐徕渠|"));
        assertEquals(View.GONE, dialog.findViewById(R.id.voiceLayout).getVisibility());
    }

    private static Callable<Boolean> noteShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A note dialog is recognised by having a levelView, which other dialogs lack.
                return d != null && d.isShowing() && d.findViewById(R.id.levelView) != null;
            }
        };
    }

    /** Opens the track query, picks the person and a start a year ago, and searches. */
    private View queryTrack(String person) {
        // The trace menu is opened only when hidden, since tapping it again would close it.
        if (map.trace_menu.getVisibility() != View.VISIBLE) {
            tap(map.openTraceBtn);
        }
        tap(map.map_query_pro);
        final View form = waitFor(main, SelectTraceTimeFM.class).getView();
        form.findViewById(R.id.user).performClick();
        ListView persons = (ListView) waitFor(main, SelectPeopleFM.class).getView().findViewById(R.id.friendListView);
        ListAdapter rows = adapterOf(persons);
        // Every row whose text contains the name is clicked, not only the first.
        for (int i = 0; i < rows.getCount(); i++) {
            if (texts(rows.getView(i, null, persons)).contains(person)) {
                persons.performItemClick(rows.getView(i, null, persons), i, i);
            }
        }
        // Waits until the form shows the chosen person before setting the time.
        waitText(waitFor(main, SelectTraceTimeFM.class).getView(), R.id.user, person);
        form.findViewById(R.id.startTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the picker fill its wheels before the year is changed.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        // Moves the year wheel one entry back from its current selection.
        year.setSeletion(year.getSeletedIndex() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btnSubmit).performClick();
        // Searching returns the form, whose segment list the caller reads.
        form.findViewById(R.id.search).performClick();
        return form;
    }

    @Test
    public void aPersonWithoutATrackHasNone() {
        openMap();
        // This person has no track for the year, so the search ends in the empty-result toast.
        queryTrack("王五");
        waitToast("未查询到轨迹");
    }

    @Test
    public void aVideoPointOpensItsCameras() {
        openMap();
        ListView list = search(null, null, "西夏水库视频");
        waitCount(list, 1);
        // The search gives one row whose column 6 holds this value, opening the camera page.
        openRow(list, 6, "6465");
        final VideoMonitorDetailsUrlFM cameras = waitFor(main, VideoMonitorDetailsUrlFM.class);
        idleUntil("the cameras", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(cameras.getView()).contains("大坝全景");
            }
        });
        assertTrue(texts(cameras.getView()).startsWith("西夏水库视频|"));
    }

    @Test
    public void onlyTheChosenCategoriesAreOnTheMapAfterItMoves() {
        openMap();
        // all categories are chosen at first: pump stations off, and after the map moves the sluice stands alone
        idleUntil("the categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The filter button is clicked until a popup exists, since the category list
                // arrives with the server's answer.
                map.map_select_pro.performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the pump tag unchecks it, leaving every other category chosen before
        // confirming.
        clickText(categories.getContentView(), "泵站");
        clickText(categories.getContentView(), "确定");
        // A 30-pixel drag over 100 ms moves the map, which redraws the markers from the chosen
        // categories.
        long t = SystemClock.uptimeMillis();
        map.bmapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.bmapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 130, 100, 0));
        map.bmapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 130, 100, 0));
        // With pump stations hidden the sluice is alone even at zoom 17, so the tap gives its card
        // instead of a cluster list.
        tapUntil(bd(SLUICE), "the sluice's card", cardShown());
        assertTrue(texts(map.selectInclude).startsWith("唐徕渠进水闸|"));
    }
}
