/*
 * Drives the address book module end to end. It covers the first page of people, paging past the
 * end, a department picked from a nested list, and a name search that pull-to-refresh keeps. It
 * ends with the card dialog, whose call button starts a dial intent. Each step polls the people
 * list's adapter count, because every query refills that list asynchronously.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.AddressUserBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.AddressListFM;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookTest extends AppTestBase {

    @Test
    public void departmentsSearchAndAPersonsCard() {
        MainActivity main = login();
        final AddressListFM book = module(main, "通讯录", AddressListFM.class);
        final ListView people = (ListView) book.getView().findViewById(R.id.addressListView);
        // The first page holds five people.
        assertEquals(5, adapterOf(people).getCount());

        // 先翻到第二页（没有更多），再选部门：新部门从第一页查起
        book.onLoadMore(null);
        // Lets the empty second page finish loading before the department list is opened, so the
        // department query does not overlap it.
        waitWhileLoading();
        book.getView().findViewById(R.id.allBtn).performClick();
        final ListView depts = (ListView) book.getView().findViewById(R.id.warnListView);
        // The headquarters is picked first and the team second, in the same list. The team row is
        // only looked for after the first pick.
        pick(depts, "防汛抗旱指挥部");
        pick(depts, "抢险队");
        idleUntil("the team's people", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getAdapter().getCount() == 2;
            }
        });
        // Row 1 of the team's two people; the order is the order of the server's reply.
        assertEquals("钱军", ((AddressUserBean.AddressUser) people.getAdapter().getItem(1)).getName());

        // 按姓名搜索，名片可拨号
        search(book.getView(), R.id.reservoir_et, "王");
        idleUntil("the search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getAdapter().getCount() == 1;
            }
        });
        // 下拉刷新仍按姓名查
        book.onRefresh(null);
        waitWhileLoading();
        assertEquals(1, people.getAdapter().getCount());
        // Tapping the single result opens the card dialog, which is read back as the latest dialog
        // Robolectric recorded.
        people.performItemClick(null, 0, 0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("13800000003", ((TextView) card.findViewById(R.id.addressDialogPhone)).getText().toString());
        card.findViewById(R.id.sendPhone).performClick();
        // Robolectric records the started intent instead of launching it, so its tel: data can be
        // checked against the card's number.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:13800000003", dial.getDataString());
    }

    /**
     * Clicks the first row whose view text equals name. Each row view is built with getView and
     * cast to TextView, so this only works when a row is a bare TextView. If no row matches, it
     * throws AssertionError naming the missing entry.
     */
    private static void pick(final ListView list, String name) {
        final ListAdapter adapter = adapterOf(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((TextView) adapter.getView(i, null, list)).getText().toString().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
