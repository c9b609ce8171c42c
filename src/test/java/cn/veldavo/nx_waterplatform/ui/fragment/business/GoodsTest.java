/*
 * Covers the flood-goods module. The warehouses are filtered by level, then paged past the end,
 * then searched by name, and the search is kept by refresh. The test then opens one warehouse's
 * goods, which have their own search. Counts are polled with count(fragment, table id, n), because
 * every filter change refills the table asynchronously.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.GoodsDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.GoodsFM;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GoodsTest extends AppTestBase {

    @Test
    public void warehousesByLevelSearchedAndTheirGoods() {
        MainActivity main = login();
        final GoodsFM goods = module(main, "防汛物资", GoodsFM.class);
        ListView rows = tableList(goods.getView().findViewById(R.id.vhTableView));
        // Column 0 of the first row is the warehouse name.
        assertEquals("市防汛物资中心库", ((List<?>) rows.getAdapter().getItem(0)).get(0));

        ((RadioGroup) goods.getView().findViewById(R.id.personRadioGroup)).check(1);
        // RadioGroup.check takes a view id, so check(1) selects the button whose id is 1. That
        // level is expected to list two warehouses.
        idleUntil("the county warehouses", count(goods, R.id.vhTableView, 2));
        // 翻到没有的第二页后再搜索：从第一页查
        goods.onLoadMore(null);
        // Waits for the end-of-data toast so that the empty page's reply has landed before the
        // search starts.
        idleUntil("all loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已经全部加载完毕".equals(latestToast());
            }
        });
        search(goods.getView(), R.id.reservoir_et, "西夏");
        // The search must start again from the first page and return one warehouse.
        idleUntil("the search", count(goods, R.id.vhTableView, 1));
        // 下拉刷新仍按名称查
        goods.onRefresh(null);
        waitWhileLoading();
        assertEquals(1, tableList(goods.getView().findViewById(R.id.vhTableView)).getAdapter().getCount());

        rows = tableList(goods.getView().findViewById(R.id.vhTableView));
        ((ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_datagroup)).getChildAt(0).performClick();
        // Clicking the first cell of a freshly built row view opens GoodsDetailsFM for that
        // warehouse.
        GoodsDetailsFM details = waitFor(main, GoodsDetailsFM.class);
        idleUntil("its goods", count(details, R.id.goodsDetailsTableView, 2));
        // The details page has its own box with the same id, so the search is done inside
        // details.getView().
        search(details.getView(), R.id.reservoir_et, "布");
        idleUntil("the goods searched", count(details, R.id.goodsDetailsTableView, 1));
        assertEquals("土工布", ((List<?>) tableList(details.getView().findViewById(R.id.goodsDetailsTableView))
                .getAdapter().getItem(0)).get(0));
    }
}
