/*
 * Walks the launch, guide and sign-in screens under Robolectric against the test server, and
 * checks what a sign-in leaves in the cache. Each test builds its first activity directly and then
 * uses follow to reach the screen the previous one starts, so the assertions rest on the order of
 * screens. The cached-user test seeds SharedPreferencesUtils before SPActivity is built, so the
 * launch skips LinkPageActivity. In the first test, with nothing seeded, the launch goes through
 * the guide. The last test resets the address and reruns the application's start-up to check that
 * the main screen still reaches the server.
 */
package cn.veldavo.nx_waterplatform.ui;

import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.ui.activity.LGActivity;
import cn.veldavo.nx_waterplatform.ui.activity.LinkPageActivity;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.activity.SPActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.FocusFragment;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        SPActivity sp = Robolectric.buildActivity(SPActivity.class).setup().get();
        // With no cached user, SPActivity leads to LinkPageActivity, and the guide's startBtn then
        // leads on to LGActivity.
        LinkPageActivity guide = follow(sp, LinkPageActivity.class);
        guide.findViewById(R.id.startBtn).performClick();
        follow(guide, LGActivity.class);
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndCachesTheUser() {
        MainActivity main = login();
        UserBean user = cachedUser();
        assertEquals(PHONE, user.getMobile());
        assertEquals(PASSWORD, user.getPassword());
        // The head image address must start with the server's base URL, so it depends on the
        // address the app is pointed at in this run.
        assertTrue(user.getHeadimg().startsWith(server.baseUrl()));
        // The first fragment of the main screen must be MainFragment, so the home tab is what
        // opens after sign-in.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LGActivity lg = Robolectric.buildActivity(LGActivity.class).setup().get();
        ((TextView) lg.findViewById(R.id.lg_phone)).setText(PHONE);
        ((TextView) lg.findViewById(R.id.lg_pwd)).setText("654321");
        // The password 654321 is not the test account's, so the server refuses the sign-in, and
        // the toast must carry the server's own message.
        lg.findViewById(R.id.lg_sign_in).performClick();
        // The reply arrives asynchronously, so the looper is idled until the toast text matches.
        idleUntil("the error toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或密码错误".equals(latestToast());
            }
        });
        // A refused sign-in must leave no cached user behind.
        assertNull(cachedUser());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        LGActivity lg = Robolectric.buildActivity(LGActivity.class).setup().get();
        ((TextView) lg.findViewById(R.id.lg_phone)).setText(PHONE);
        // Only the phone is filled in. The toast is read right after the click with no idling,
        // which shows that the empty field is refused before any request is made.
        lg.findViewById(R.id.lg_sign_in).performClick();
        assertEquals("用户名或密码不能为空", latestToast());
    }

    @Test
    public void cachedUserIsFilledInAndSignedInAutomatically() {
        UserBean user = new UserBean();
        user.setMobile(PHONE);
        user.setPassword(PASSWORD);
        // Seeded before the launch so that SPActivity takes the cached-user path straight to
        // LGActivity.
        SharedPreferencesUtils.setObject("USER", user);

        SPActivity sp = Robolectric.buildActivity(SPActivity.class).setup().get();
        LGActivity lg = follow(sp, LGActivity.class);
        assertEquals(PHONE, ((TextView) lg.findViewById(R.id.lg_phone)).getText().toString());
        assertEquals(PASSWORD, ((TextView) lg.findViewById(R.id.lg_pwd)).getText().toString());
        // The filled-in fields sign in with no click. The seed set only phone and password, so the
        // real name read below must come from the server's reply.
        follow(lg, MainActivity.class);
        assertEquals("张三", cachedUser().getRealname());
    }

    @Test
    public void reopenedStraightIntoTheMainScreenTheFocusTabAsksTheSettingsServer() {
        login();
        // Android killed the process and starts it again into the main screen: the address is no longer the setting's
        Urls.BASE_URL = "http://127.0.0.1:1/nxswpt";
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView focusList = (ListView) tab(main, FocusFragment.class).getView().findViewById(R.id.focusListView);
        // Finding the weather row proves the focus list was fetched from the settings address
        // rather than the broken one.
        assertTrue(rowOf(adapterOf(focusList), 1, "天气预报") >= 0);
    }
}
