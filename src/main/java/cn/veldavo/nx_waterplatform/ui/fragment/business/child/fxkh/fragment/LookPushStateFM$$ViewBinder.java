/*
 * ButterKnife binder for LookPushStateFM. bind finds the required titlebar and vhTableView views
 * in the source, casts them to TitleBar and VHTableView and stores them on the fragment. unbind
 * clears both fields so the fragment holds no views of a destroyed layout.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class LookPushStateFM$$ViewBinder<T extends LookPushStateFM> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with the quoted field name if its id is missing from the inflated
		// layout.
		view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
		view = (View) finder.findRequiredView(source, R.id.vhTableView, "field 'vhTableView'");
		target.vhTableView = (VHTableView) finder.castView(view, R.id.vhTableView, "field 'vhTableView'");
	}

	@Override
	public void unbind(T target) {
		target.titlebar = null;
		target.vhTableView = null;
	}
}
