package cn.veldavo.nx_waterplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ixtero.okhttputils.OkHttpUtils;
import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric, its host here: starts the launcher activity that the manifest names,
 * follows the activities the app starts, prints what each screen shows and saves a PNG of it in
 * target/screens. The server is the one that the setting server_url (or -Dnx.server.url) names.
 * What a person would type and tap goes in -Dnx.input, e.g. "linkPager=2;startBtn;lg_phone=13800000001;lg_pwd=123456;lg_sign_in":
 * each step is applied when a view with that id is on the screen (id=N turns a pager to page N); a step that
 * names no id taps the view on the screen that shows that text (a tab, a list row), e.g. "业务;天气预报".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Counts every screenshot in the run and never resets, so file names stay unique and sort in
     * the order they were taken.
     */
    private static int shots;

    @Test
    public void run() throws Exception {
        List<String> input = new ArrayList<>();
        // With no property the split yields one empty step, which the blank check drops, so no
        // input means the app is only watched.
        for (String step : System.getProperty("nx.input", "").split(";")) {
            if (!step.trim().isEmpty()) {
                input.add(step.trim());
            }
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The first launcher activity the package manager returns is used. This throws if the
        // manifest declares none.
        intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        // Each pass is one activity. The loop ends when a screen starts nothing within ten
        // seconds.
        for (int screen = 1; intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Focus is given as a device gives it to a new window.
            Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            intent = null;
            long end = System.currentTimeMillis() + 10000;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                // Steps are applied strictly in order. A step whose view is not shown yet waits,
                // and every step after it waits with it.
                while (!input.isEmpty() && apply(activity, input.get(0))) {
                    input.remove(0);
                    // Each applied step gets its own settled screenshot before the next step is
                    // tried.
                    settle();
                    show(activity, screen, screens);
                }
                intent = shadowOf(activity).getNextStartedActivity();
                // Intents without a component cannot be turned into an activity class here, so
                // they are passed over.
                while (intent != null && intent.getComponent() == null) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            // A last shot is taken after a timeout or before moving to the started activity.
            show(activity, screen, screens);
        }
    }

    /** Lets a step take effect as on a phone: two seconds at least (animations end), then until no request is on its way. */
    private static void settle() throws InterruptedException {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The loop runs at least 20 rounds (2 s) and at most 100 rounds (10 s). In between, it
        // keeps going while OkHttp has running or queued calls or the main looper has work.
        for (int round = 0; round < 100 && (round < 20 || dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()); round++) {
            // The looper clock moves forward so delayed tasks and animations run. The sleep gives
            // OkHttp's own threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Types "id=text" or taps "id" if that view is on the screen. */
    private static boolean apply(Activity activity, String step) {
        // The limit of 2 keeps any further "=" inside the typed text.
        String[] parts = step.split("=", 2);
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        // An unknown id name with no "=" is taken as the text of a view to tap.
        if (id == 0 && parts.length == 1) {
            return tapText(activity.getWindow().getDecorView(), step);
        }
        // Returning false leaves the step at the head of the queue, to be tried again on the next
        // pass.
        if (view == null || !view.isShown()) {
            return false;
        }
        // A pager step needs an integer page, and any other "id=text" step needs a TextView;
        // otherwise this throws.
        if (parts.length == 2 && view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(Integer.parseInt(parts[1]));
        } else if (parts.length == 2) {
            ((TextView) view).setText(parts[1]);
        } else {
            view.performClick();
        }
        System.out.println("  > " + step);
        return true;
    }

    /** Taps the shown view with this text: a list row as the list's item, anything else through its clickable parent. */
    private static boolean tapText(View root, String text) {
        View view = find(root, text);
        // This walks up from the matching view itself. The decor view, whose parent is not a View,
        // is never tapped.
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            // A row inside an AdapterView is tapped as a list item, so the item listener gets its
            // position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else if (!v.isClickable()) {
                continue;
            } else {
                v.performClick();
            }
            System.out.println("  > " + text);
            return true;
        }
        // No view showing exactly this text, or no clickable ancestor, leaves the step to be tried
        // again.
        return false;
    }

    /**
     * Depth-first in child order; subtrees that are not shown are skipped. The whole text must
     * match.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void show(Activity activity, int screen, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 x 1280 layout makes every screenshot the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, "03-MainActivity-07.png" is the third screen and the seventh shot of the
        // run.
        File png = new File(dir, String.format("%02d-%s-%02d.png", screen, activity.getClass().getSimpleName(), ++shots));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + AppTestBase.texts(root) + "  -> " + png);
    }
}
