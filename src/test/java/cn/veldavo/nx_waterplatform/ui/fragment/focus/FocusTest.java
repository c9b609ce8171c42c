/*
 * Robolectric tests of the focus tab: the list of followed topics, a topic's items opening in a
 * web page, and following a topic from the all-topics screen, then unfollowing it from its own
 * page. Rows are lists of column values, and rowOf(adapter, 1, name) is read as a position when it
 * is 0 or more and as absent when it is -1. Each test logs in afresh. The waits in the second test
 * poll the same focus ListView while other fragments are on top, because its adapter is replaced
 * or refreshed when the tab reloads.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus;

import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.child.AllFocusFm;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.child.FocusDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.Html5FM;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FocusTest extends AppTestBase {

    @Test
    public void topicsIFollowAreListedAndOpenTheirItems() {
        MainActivity main = login();
        ListView focusList = focusList(main);
        // One topic is expected to be followed already and another not, which sets up the second
        // test's follow of that other topic.
        assertTrue(rowOf(adapterOf(focusList), 1, "天气预报") >= 0);
        assertEquals(-1, rowOf(focusList.getAdapter(), 1, "值班动态"));

        int position = rowOf(focusList.getAdapter(), 1, "天气预报");
        focusList.performItemClick(null, position, position);
        // Column 2 of the followed topic's row holds "0".
        assertEquals("0", ((List<?>) focusList.getAdapter().getItem(position)).get(2));
        FocusDetailsFM details = waitFor(main, FocusDetailsFM.class);
        ListAdapter items = adapterOf((PullListView) details.getView().findViewById(R.id.pullListView));
        // The topic's details list has two items.
        assertEquals(2, items.getCount());

        items.getView(0, null, null).findViewById(R.id.title).performClick();
        Html5FM page = waitFor(main, Html5FM.class);
        WebView webView = (WebView) page.getView().findViewById(R.id.webView);
        // Column 3 of the item holds the address that the web view must have loaded last.
        assertEquals(((List<?>) items.getItem(0)).get(3), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void followATopicThenUnfollowItOnItsPage() {
        MainActivity main = login();
        final ListView focusList = focusList(main);
        // The result is not used. The call only makes sure the focus list is loaded before the
        // tab's action opens the all-topics screen.
        adapterOf(focusList);
        clickAction(tab(main, FocusFragment.class).getView(), null);
        AllFocusFm all = waitFor(main, AllFocusFm.class);
        final ListAdapter allTopics = adapterOf((ListView) all.getView().findViewById(R.id.listView));
        final int row = rowOf(allTopics, 1, "值班动态");
        // The focus button on the topic's row is clicked to follow it.
        allTopics.getView(row, null, null).findViewById(R.id.focus).performClick();
        idleUntil("the topic followed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The item is read again on every poll, because the answer updates the row's
                // column 2 to "1".
                return "1".equals(((List<?>) allTopics.getItem(row)).get(2));
            }
        });
        // Going back returns to the focus tab, which must reload before the new topic appears.
        main.onBackPressed();
        idleUntil("the focus tab reloaded with it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(focusList.getAdapter(), 1, "值班动态") >= 0;
            }
        });

        int position = rowOf(focusList.getAdapter(), 1, "值班动态");
        focusList.performItemClick(null, position, position);
        FocusDetailsFM details = waitFor(main, FocusDetailsFM.class);
        adapterOf((ListView) details.getView().findViewById(R.id.pullListView));
        // Unfollowing is done from the details page, which then goes back to the main screen.
        clickAction(details.getView(), "取消关注");
        waitFor(main, MainFragment.class);
        idleUntil("the topic gone from the focus tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(focusList.getAdapter(), 1, "值班动态") == -1;
            }
        });
    }

    private static ListView focusList(MainActivity main) {
        // Found through the tab's root view each time it is called. The tests hold the result and
        // read its current adapter on every poll.
        return (ListView) tab(main, FocusFragment.class).getView().findViewById(R.id.focusListView);
    }
}
