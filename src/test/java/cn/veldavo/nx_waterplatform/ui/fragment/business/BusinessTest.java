/*
 * Checks the business menu: the signed-in user's module groups shown in an expandable list, and a
 * module opening its screen. openBusiness waits until both groups are present and expanded. tap
 * turns a (group, child) pair into the flat row the list clicks on. Both are public static helpers
 * that other test classes can call.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.widget.ExpandableListView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WeatherListFM;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class BusinessTest extends AppTestBase {

    @Test
    public void menuShowsTheUsersModuleGroups() {
        MainActivity main = login();
        final ExpandableListView list = openBusiness(main);
        String shown = texts(list);
        // The visible texts are compared as one string joined with bars, and that string is the
        // failure message, so a mismatch prints the whole menu.
        assertTrue(shown, shown.startsWith("防汛抗旱|天气预报|汛情综述|") && shown.contains("|基层站所|站所管理|"));
        // a module opens its screen
        tap(list, 0, 0);
        waitFor(main, WeatherListFM.class);
    }

    /** Taps "业务" and waits until both groups show their modules. */
    public static ExpandableListView openBusiness(MainActivity main) {
        tabButton(main, "业务").performClick();
        final ExpandableListView list = (ExpandableListView) tab(main, BusinessFragment.class).getView()
                .findViewById(R.id.businessListView);
        idleUntil("the modules", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A Robolectric view is not laid out by itself, so each poll measures the list and
                // lays it out at 1080 by 6000 before its groups are checked.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 6000);
                return list.getExpandableListAdapter().getGroupCount() == 2
                        && list.isGroupExpanded(0) && list.isGroupExpanded(1);
            }
        });
        return list;
    }

    /** Taps the module at (group, child). */
    public static void tap(ExpandableListView list, int group, int child) {
        // Converts (group, child) to the flat index used for clicks. For example, with group 0
        // expanded, (0, 0) is flat row 1, right after the group's header at row 0.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }
}
