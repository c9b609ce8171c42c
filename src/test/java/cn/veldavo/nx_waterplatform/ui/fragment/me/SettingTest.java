package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.LGActivity;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.activity.SPActivity;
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
        assertEquals(PHONE, text(page, R.id.phone));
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
    }

    @Test
    public void clearDownloadedFilesAndTheCache() throws Exception {
        // 下载目录的路径是静态缓存的，其它测试可能留下别的目录：这里直接用清除时看的目录
        File download = new File(Environment.getExternalStorageDirectory(), "shengtang/预案.pdf");
        download.getParentFile().mkdirs();
        assertTrue(download.createNewFile());
        MainActivity main = login();
        // caches are kept in folders
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/page.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        View setting = openSetting(main);

        setting.findViewById(R.id.cleanDownloadFile).performClick();
        assertEquals("清除成功", latestToast());
        assertFalse(download.exists());
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.cleanDownloadFile).performClick();
        assertEquals("当前没有下载文件可清除", latestToast());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        setting.findViewById(R.id.cleanCacheFile).performClick();
        assertEquals("清除成功", latestToast());
        assertFalse(cached.exists());
    }

    private static View openSetting(MainActivity main) {
        openMeTab(main).getView().findViewById(R.id.sheZhi).performClick();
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
