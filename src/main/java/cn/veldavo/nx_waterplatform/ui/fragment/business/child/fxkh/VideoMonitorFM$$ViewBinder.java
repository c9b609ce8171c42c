/*
 * Wires VideoMonitorFM's four view fields to views found in a layout, and clears them again. bind
 * looks up each view by its R.id with findRequiredView and casts it to the field's type with
 * castView; the string names the field in the finder's error message. unbind sets the same four
 * fields back to null so the fragment no longer holds the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

// Generated code from Butter Knife. Do not modify!
public class VideoMonitorFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorFM> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each lookup is followed at once by the cast
        // into its field.
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.checkTableView, "field 'tableView'");
        target.tableView = finder.castView(view, R.id.checkTableView, "field 'tableView'");
        view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEditText'");
        target.searchEditText = finder.castView(view, R.id.reservoir_et, "field 'searchEditText'");
        view = finder.findRequiredView(source, R.id.cfm_rg, "field 'cfm_rg'");
        target.cfm_rg = finder.castView(view, R.id.cfm_rg, "field 'cfm_rg'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tableView = null;
        target.searchEditText = null;
        target.cfm_rg = null;
    }
}
