package cn.veldavo.nx_waterplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.BusinessTest;
import cn.veldavo.nx_waterplatform.ui.activity.LGActivity;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.me.MeFragment;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stand-in server (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        server = StandInServer.start(0, new File(dir, "data.json"));
        System.setProperty("nx.server.url", server.baseUrl());
        // the phone starts at the default place, whichever test moved it before
        System.clearProperty("standin.location");
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // let what the app posted run, e.g. ButterKnife re-enabling clicks after a click
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets the main looper run (HTTP answers arrive through it) until the condition holds. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
        }
        fail("timed out waiting for " + what + " (last toast: " + latestToast() + ")");
    }

    /** Waits until every request sent has its answer read, while the main looper still holds back the callbacks. */
    public static void waitForAnswers() throws InterruptedException {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    public static <T extends Activity> T follow(final Activity from, Class<T> type) {
        idleUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + " instead of " + type.getName());
        }
        // the new window gets the focus, as on a device
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Logs in through the login screen and returns the main screen. */
    public MainActivity login() {
        LGActivity lg = Robolectric.buildActivity(LGActivity.class).setup().get();
        ((TextView) lg.findViewById(R.id.lg_phone)).setText(PHONE);
        ((TextView) lg.findViewById(R.id.lg_pwd)).setText(PASSWORD);
        lg.findViewById(R.id.lg_sign_in).performClick();
        MainActivity main = follow(lg, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static UserBean cachedUser() {
        return SharedPreferencesUtils.getObject("USER", UserBean.class);
    }

    /** The fragment on top of the activity's stack. */
    public static Fragment top(SupportActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Waits until a fragment of this type is on top and its view is there. */
    public static <T extends Fragment> T waitFor(final SupportActivity activity, final Class<T> type) {
        idleUntil(type.getSimpleName() + " on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = top(activity);
                return f != null && type.isInstance(f) && f.getView() != null;
            }
        });
        return type.cast(top(activity));
    }

    /** The tab root of this type inside the main screen. */
    public static <T extends Fragment> T tab(SupportActivity main, Class<T> type) {
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps the title-bar action with this text (null: the first action). */
    public static void clickAction(View root, String text) {
        View action = findAction(root, text);
        assertNotNull("title action " + text, action);
        action.performClick();
    }

    public static View findAction(View view, String text) {
        if (view.getTag() instanceof TitleBar.Action
                && (text == null || text.equals(((TitleBar.Action) view.getTag()).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAction(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list has an adapter, and returns it. */
    public static ListAdapter adapterOf(final AdapterView<?> list) {
        idleUntil("a list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return (ListAdapter) list.getAdapter();
    }

    /** The position of the first row (List<String> rows) whose column holds the value, or -1. */
    public static int rowOf(ListAdapter adapter, int column, String value) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof List && value.equals(((List<?>) item).get(column))) {
                return i;
            }
        }
        return -1;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the texts a view tree shows, in order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Taps "我的" in the main screen's tab bar. */
    public static MeFragment openMeTab(MainActivity main) {
        tabButton(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab(main, MeFragment.class);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the business module with this name and waits for the screen it starts. */
    public static <T extends Fragment> T module(MainActivity main, String name, Class<T> type) {
        ExpandableListView list = BusinessTest.openBusiness(main);
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(0); c++) {
            if (texts(list.getExpandableListAdapter().getChildView(0, c, false, null, list)).startsWith(name + "|")) {
                BusinessTest.tap(list, 0, c);
                return waitFor(main, type);
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** The rows (List<String>) a table view (VHTableView, VHTableCheckBoxView) shows, or null when it has none. */
    public static ListAdapter tableRows(View view) {
        if (view instanceof AdapterView) {
            return (ListAdapter) ((AdapterView<?>) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListAdapter rows = tableRows(((ViewGroup) view).getChildAt(i));
            if (rows != null) {
                return rows;
            }
        }
        return null;
    }

    /** Taps once the previous tap's debounce (ButterKnife's) is over. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The tag with this text in a tag layout. */
    public static View tag(ViewGroup tags, String name) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).equals(name + "|")) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** Scrolls the list to its end and pulls it up with a finger (load more). */
    public static void pullUp(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) list.getParent();
        float y = layout.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y - 400, 0));
    }

    /** Waits until the table shows n rows. */
    public static Callable<Boolean> count(final Fragment f, final int table, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tableList(f.getView().findViewById(table)).getAdapter().getCount() == n;
            }
        };
    }

    /** Waits until the app's wait dialog is gone, i.e. the server answered. */
    public static void waitWhileLoading() {
        idleUntil("the server's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return !(dialog instanceof WaitingDialog && dialog.isShowing());
            }
        });
    }

    /** The main screen's tab button with this title. */
    public static View tabButton(SupportActivity main, String title) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomBar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (texts(tabs.getChildAt(i)).contains(title)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    public static void search(View root, int id, String text) {
        TextView box = (TextView) root.findViewById(id);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The rows of a table view (its list), once it has some. */
    public static ListView tableList(final View table) {
        idleUntil("table rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listIn(table) != null && listIn(table).getAdapter().getCount() > 0;
            }
        });
        return listIn(table);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first cell of a table row. */
    public static void tapRow(ListView rows, int position) {
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.ll_firstcolumn).performClick();
    }
}
