package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.LGActivity;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.activity.SPActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.DownLoadFile;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.SettingFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.UpdataPasswordFM;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's settings: password change with an SMS code, clearing downloads and the cache. */
public class SettingTest extends AppTestBase {

    @Test
    public void changeMyPasswordWithACodeThenTheNextStartLogsInWithIt() {
        MainActivity main = login();
        View page = openPasswordScreen(main);
        assertEquals(PHONE, ((TextView) page.findViewById(R.id.phone)).getText().toString());
        String code = requestCode(page);
        type(page, code, "654321");
        clickAction(page, "确定");
        waitFor(main, SettingFM.class);
        assertEquals("密码修改成功", latestToast());

        // a fresh start fills in the new password and logs in automatically
        SPActivity sp = Robolectric.buildActivity(SPActivity.class).setup().get();
        LGActivity lg = follow(sp, LGActivity.class);
        assertEquals("654321", ((TextView) lg.findViewById(R.id.lg_pwd)).getText().toString());
        follow(lg, MainActivity.class);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() {
        final MainActivity main = login();
        View page = openPasswordScreen(main);
        String code = requestCode(page);
        type(page, code.equals("000000") ? "111111" : "000000", "654321");
        clickAction(page, "确定");
        idleUntil("the server's message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(latestToast());
            }
        });
        assertTrue(top(main) instanceof UpdataPasswordFM);
        assertEquals(PASSWORD, cachedUser().getPassword());
        login(); // the old password still works
    }

    @Test
    public void clearDownloadedFilesAndTheCache() throws Exception {
        File download = new File(DownLoadFile.getDownloadCatalog(), "预案.pdf");
        assertTrue(download.createNewFile());
        MainActivity main = login();
        File cached = new File(main.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        View setting = openSetting(main);

        setting.findViewById(R.id.cleanDownloadFile).performClick();
        assertEquals("清除成功", latestToast());
        assertFalse(download.exists());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        setting.findViewById(R.id.cleanCacheFile).performClick();
        assertEquals("清除成功", latestToast());
        assertFalse(cached.exists());
    }

    private static View openSetting(MainActivity main) {
        tabButton(main, "我的").performClick();
        final MeFragment me = tab(main, MeFragment.class);
        idleUntil("the me tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.isVisible() && me.getView() != null;
            }
        });
        me.getView().findViewById(R.id.sheZhi).performClick();
        return waitFor(main, SettingFM.class).getView();
    }

    private static View openPasswordScreen(MainActivity main) {
        openSetting(main).findViewById(R.id.updataPassword).performClick();
        return waitFor(main, UpdataPasswordFM.class).getView();
    }

    /** Taps 获取验证码 and reads the code the server "sent" by SMS. */
    private String requestCode(View page) {
        page.findViewById(R.id.sendMessage).performClick();
        idleUntil("the code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码发送成功".equals(latestToast());
            }
        });
        return server.lastVerificationCode(PHONE);
    }

    private static void type(View page, String code, String newPassword) {
        ((TextView) page.findViewById(R.id.yanZhengMa)).setText(code);
        ((TextView) page.findViewById(R.id.password)).setText(newPassword);
    }
}
