/*
 * Checks the remote-diagnosis module. Stations are listed by type with a state column, late
 * stations are coloured red, and a name search narrows the list. Each station type opens its own
 * detail page. In a row's list, column 3 holds the state text. A rain station's row leads to
 * RainWaterMsgFM, and a reservoir's row leads to DetailsSiteFM.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business;

import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RainWaterMsgFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RemoteDiagnoseFM;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class RemoteDiagnoseTest extends AppTestBase {

    @Test
    public void stationsByTypeSearchedWithTheLateOnesInRed() {
        MainActivity main = login();
        RemoteDiagnoseFM diagnose = module(main, "远程诊断", RemoteDiagnoseFM.class);
        ListView rows = tableList(diagnose.getView().findViewById(R.id.vhTable));
        // 雨量站两小时前才报：超时未报，标红
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0's state must be the late label.
        assertEquals("超时未报", ((List<?>) rows.getAdapter().getItem(0)).get(3));
        // The state cell is child 2 of the row's data group, while the same value sits at index 3
        // in the row's list.
        TextView state = (TextView) ((android.view.ViewGroup) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.ll_datagroup)).getChildAt(2);
        // The colour is compared as the int resolved from resources, which is what
        // getCurrentTextColor returns.
        assertEquals(main.getResources().getColor(R.color.line_red), state.getCurrentTextColor());

        search(diagnose.getView(), R.id.reservoir_et, "贺兰");
        idleUntil("the search", count(diagnose, R.id.vhTable, 1));
        tapRow(tableList(diagnose.getView().findViewById(R.id.vhTable)), 0);
        final RainWaterMsgFM rain = waitFor(main, RainWaterMsgFM.class);
        idleUntil("the rain station's page and chart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The station name shows the page has opened, and 00:00 in shiJian shows the chart
                // data has also arrived.
                return texts(rain.getView()).contains("贺兰山雨量站") && "00:00".equals(text(rain.getView(), R.id.shiJian));
            }
        });
        // Back returns to the diagnose list so that its radio group can be used.
        main.onBackPressed();

        // 水库水位站刚报过：正常
        ((RadioGroup) diagnose.getView().findViewById(R.id.cfm_rg)).check(1);
        // check(1) selects the button whose id is 1; the reservoir stations list two rows.
        idleUntil("the reservoir stations", count(diagnose, R.id.vhTable, 2));
        rows = tableList(diagnose.getView().findViewById(R.id.vhTable));
        assertEquals("正常", ((List<?>) rows.getAdapter().getItem(0)).get(3));
        tapRow(rows, 0);
        waitFor(main, DetailsSiteFM.class);
    }
}
