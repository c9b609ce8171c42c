/*
 * Tests the field-inspection module. It covers sorting by a column title, searching, and switching
 * between inspection kinds. It also checks that only the creator can delete or edit a record, and
 * only a user with the right can add one. The signed-in user is 张三. A row is a list whose column 0
 * is the site and column 2 the inspector, and rowsAre checks both the row count and the last row's
 * inspector. Edits are confirmed by reading the server's data file or by reopening the record. The
 * last test rewrites that file and restarts the server to take a right away.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.SceneCheckFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.LookPushStateFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.MessagePushFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailAddFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsDFFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsSKFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DetailMessageFM;

import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SceneCheckTest extends AppTestBase {

    @Test
    public void browseSortSearchEditAndDeleteOnlyOwnRecords() throws Exception {
        MainActivity main = login();
        final SceneCheckFM check = module(main, "现场巡查", SceneCheckFM.class);
        final View table = check.getView().findViewById(R.id.vht_table);
        ListView rows = tableList(table);
        assertEquals(2, rows.getAdapter().getCount());
        // 点列名"巡查人"：先降序，再升序
        titleCell(table, "巡查人").performClick();
        // A sorted title gains a down arrow, so its cell must be looked up again by the new text.
        // The lambda also requires 张三 to be on the last row.
        idleUntil("sorted by inspector, descending", () -> titleCell(table, "巡查人↓") != null && rowsAre(table, 2, "张三").call());
        titleCell(table, "巡查人↓").performClick();
        // A second click flips the sort to ascending, which puts 王五 last.
        idleUntil("ascending", rowsAre(table, 2, "王五"));
        // 没有结果的搜索（搜索键一秒内只响应一次）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        search(check.getView(), R.id.reservoir_et, "不存在的水库");
        idleUntil("an empty table", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前筛选条件没有数据".equals(latestToast());
            }
        });

        // 水闸：别人的记录删不掉，自己的删掉后其余行仍打开对应记录
        check.getView().findViewById(R.id.rb_szxc).performClick();
        idleUntil("the sluice records", rowsAre(table, 2, "王五"));
        rows = tableList(table);
        // Rows come in the server's order, so the other inspector's row is found by its column 2
        // instead of being assumed at 0. 1 - others is then this user's row.
        int others = "王五".equals(((List<?>) rows.getAdapter().getItem(0)).get(2)) ? 0 : 1;
        longPress(rows, others);
        // Deleting another user's record is refused with a toast.
        assertEquals("无法删除别人创建的巡查信息", latestToast());
        longPress(rows, 1 - others);
        // Once this user's row is deleted, the one row left is 王五's.
        idleUntil("my record gone", rowsAre(table, 1, "王五"));
        assertEquals(1, tableList(table).getAdapter().getCount());

        // 水库：打开自己的记录，改后保存
        check.getView().findViewById(R.id.rb_skxc).performClick();
        rows = tableList(table);
        idleUntil("the reservoir records", rowsAre(table, 2, "张三"));
        // mine is worked out from a freshly fetched table list, after the reservoir records have
        // arrived.
        int mine = "张三".equals(((List<?>) tableList(table).getAdapter().getItem(0)).get(2)) ? 0 : 1;
        tapRow(tableList(table), mine);
        final CheckDetailsSKFM sk = waitFor(main, CheckDetailsSKFM.class);
        idleUntil("the record", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "坝顶有裂缝".equals(text(sk.getView(), R.id.bdqk));
            }
        });
        ((TextView) sk.getView().findViewById(R.id.bdqk)).setText("裂缝已修补");
        // The save action is picked out by its title.
        clickAction(sk.getView(), "保存");
        // Saving returns to the list page.
        waitFor(main, SceneCheckFM.class);
        // The edit is confirmed in the server's data file, read as UTF-8 text.
        assertTrue(new String(Files.readAllBytes(server.dataFile().toPath()), "UTF-8").contains("裂缝已修补"));
    }

    @Test
    public void aNewDikeInspectionWithItsNotesAndPush() {
        // A fixed position is set before the screens start, so that the add page's nearby list has
        // 兴庆堤防 in row 0.
        System.setProperty("standin.location", "38.4700,106.2900");
        MainActivity main = login();
        SceneCheckFM check = module(main, "现场巡查", SceneCheckFM.class);
        final View page = check.getView();
        // 四类巡查的权限到了才有新增按钮，之后才能切换类别
        idleUntil("the kinds' rights", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findAction(page, null) != null;
            }
        });
        // rb_dfxc switches to dike inspection, so that adding lists dikes.
        page.findViewById(R.id.rb_dfxc).performClick();
        clickAction(page, null);
        CheckDetailAddFM add = waitFor(main, CheckDetailAddFM.class);
        // The add page lists sites in a table of its own, and tapping one opens the dike detail
        // page.
        ListView near = tableList(add.getView().findViewById(R.id.vht_table));
        assertEquals("兴庆堤防", ((List<?>) near.getAdapter().getItem(0)).get(0));
        tapRow(near, 0);
        final CheckDetailsDFFM df = waitFor(main, CheckDetailsDFFM.class);
        ((TextView) df.getView().findViewById(R.id.cdjzw)).setText("涵闸渗水");
        clickAction(df.getView(), "保存");
        // The bottom bar appearing is the sign that the first save has created the record.
        idleUntil("saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return df.getView().findViewById(R.id.bottomLayout).getVisibility() == View.VISIBLE;
            }
        });
        // 再保存一次改的是同一条记录（下面仍是两条堤防记录）
        clickAction(df.getView(), "保存");
        waitWhileLoading();

        // 现场资料：发一条文字
        df.getView().findViewById(R.id.xiangXi).performClick();
        final DetailMessageFM notes = waitFor(main, DetailMessageFM.class);
        waitForNotes(notes);
        ((TextView) notes.getView().findViewById(R.id.contextEdit)).setText("堤脚有渗水点");
        notes.getView().findViewById(R.id.updateBtn).performClick();
        idleUntil("the note", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) notes.getView().findViewById(R.id.listView);
                // The adapter is null until the notes reply arrives, so it is checked before its
                // count.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // 列表稍后滚到新的一条
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        main.onBackPressed();
        // Back leaves the notes page, and the push button is on the dike detail page below it.
        waitFor(main, CheckDetailsDFFM.class).getView().findViewById(R.id.pushMessage).performClick();
        MessagePushFM push = waitFor(main, MessagePushFM.class);
        ListView friends = (ListView) push.getView().findViewById(R.id.friendListView);
        // The checkbox in row 1 picks one recipient, and bottom_bar then sends the push.
        adapterOf(friends).getView(1, null, friends).findViewById(R.id.checkBox).performClick();
        push.getView().findViewById(R.id.bottom_bar).performClick();
        // Waiting for the push-state page's table makes sure the send has finished before the
        // toast is read.
        tableList(waitFor(main, LookPushStateFM.class).getView().findViewById(R.id.vhTableView));
        assertEquals("发送成功", latestToast());

        // 从列表再打开：读回保存的穿堤建筑物
        while (!(top(main) instanceof SceneCheckFM)) {
            main.onBackPressed();
            // 回到的页面会重新加载，等它的回答到了再离开
            final long back = System.currentTimeMillis();
            idleUntil("the page again", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Idles for half a second of real time per page, so that page's reload reply
                    // has arrived before going back again.
                    return System.currentTimeMillis() - back > 500;
                }
            });
        }
        check = waitFor(main, SceneCheckFM.class);
        View table = check.getView().findViewById(R.id.vht_table);
        // Switching to reservoirs and back makes the dike list load again, so the saved record is
        // read from the server.
        check.getView().findViewById(R.id.rb_skxc).performClick();
        idleUntil("the reservoir records", rowsAre(table, 2, "张三"));
        check.getView().findViewById(R.id.rb_dfxc).performClick();
        idleUntil("both dike records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView rows = tableList(table);
                // Two dike records are expected: the other inspector's, and this user's new one at
                // 兴庆堤防 in row 1.
                return rows.getAdapter().getCount() == 2 && "兴庆堤防".equals(((List<?>) rows.getAdapter().getItem(1)).get(0));
            }
        });
        ListView rows = tableList(table);
        // This user's record is picked by its column 2.
        tapRow(rows, "张三".equals(((List<?>) rows.getAdapter().getItem(0)).get(2)) ? 0 : 1);
        final CheckDetailsDFFM again = waitFor(main, CheckDetailsDFFM.class);
        idleUntil("the field read back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "涵闸渗水".equals(text(again.getView(), R.id.cdjzw));
            }
        });
    }

    @Test
    public void withoutTheRightRecordsAreOnlyShown() throws Exception {
        // 张三对水库巡查只有查看权限
        String data = new String(Files.readAllBytes(server.dataFile().toPath()), "UTF-8");
        // The server is stopped and its data file rewritten, then it is started again on that
        // file. Its base URL is handed to the app through nx.server.url.
        server.stop();
        // (?s) lets .*? cross lines, so the match runs from the first "B010801" to the first
        // "1001" after it. Its value "2" becomes "1", and $1 keeps everything before that value.
        Files.write(server.dataFile().toPath(), data.replaceFirst("(?s)(\"B010801\".*?\"1001\": )\"2\"", "$1\"1\"")
                .getBytes("UTF-8"));
        server = StandInServer.start(0, server.dataFile());
        System.setProperty("nx.server.url", server.baseUrl());
        MainActivity main = login();
        SceneCheckFM check = module(main, "现场巡查", SceneCheckFM.class);
        ListView rows = tableList(check.getView().findViewById(R.id.vht_table));
        // No view in the title bar carries an action, so there is no add button without the right.
        assertTrue(!hasAction(check.getView().findViewById(R.id.titlebar)));
        // performLongClick returns false when no long-click listener handles it, so the row offers
        // no delete.
        assertTrue(!rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_datagroup).performLongClick());
        tapRow(rows, 1);
        final CheckDetailsSKFM sk = waitFor(main, CheckDetailsSKFM.class);
        idleUntil("my record, read only", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The field must show the saved text and must also be disabled.
                return "坝顶有裂缝".equals(text(sk.getView(), R.id.bdqk)) && !sk.getView().findViewById(R.id.bdqk).isEnabled();
            }
        });
        sk.getView().findViewById(R.id.xiangXi).performClick();
        DetailMessageFM notes = waitFor(main, DetailMessageFM.class);
        waitForNotes(notes);
        // For a read-only record, the note input area is gone.
        assertEquals(View.GONE, notes.getView().findViewById(R.id.updateLayout).getVisibility());
        // 离开资料页：它不再接收录像路径的事件
        main.onBackPressed();
        shadowIdle();
    }

    /** Waits until the notes page shows the record's notes. */
    private static void waitForNotes(final DetailMessageFM notes) {
        idleUntil("the notes", () -> ((ListView) notes.getView().findViewById(R.id.listView)).getAdapter() != null);
    }

    /**
     * The table's first child is its title row. Cells are matched by exact text, so a sorted title
     * must be given with its arrow.
     */
    static View titleCell(View table, String title) {
        return findText(((android.view.ViewGroup) table).getChildAt(0), title);
    }

    private static boolean hasAction(View v) {
        // Walks the whole tree and reports whether any view carries a TitleBar.Action tag.
        boolean found = v.getTag() instanceof TitleBar.Action;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            found |= hasAction(((android.view.ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    private static View findText(View v, String text) {
        // Searches depth first, returning the first view whose whole text equals text, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The table shows that many rows, the last one by that inspector (null: any). */
    static Callable<Boolean> rowsAre(final View table, final int count, final String lastInspector) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView rows = tableList(table);
                // count - 1 is the last row, so count must be at least 1 when lastInspector is
                // given. A null lastInspector skips the inspector check.
                return rows.getAdapter().getCount() == count && (lastInspector == null
                        || lastInspector.equals(((List<?>) rows.getAdapter().getItem(count - 1)).get(2)));
            }
        };
    }

    /** Long-presses a row and confirms the delete dialog. */
    static void longPress(ListView rows, int position) {
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.ll_datagroup).performLongClick();
        // The delete button is taken from the latest dialog Robolectric recorded, and the looper
        // then runs what the click queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        shadowIdle();
    }

    static void shadowIdle() {
        // Runs the tasks due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
