/*
 * ButterKnife binder for MessagePushFM. bind looks up seven required views in the source: the
 * bottom bar, title bar, friend list, its layout, side bar, letter text and search field. It casts
 * each to its field type where the field is not a plain View. unbind sets all seven fields back to
 * null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.SideBar;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class MessagePushFM$$ViewBinder<T extends MessagePushFM> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// bottomBar and friendListViewLayout are plain View fields, so no cast is done for them.
		// Each lookup fails with the quoted field name if its id is absent.
		view = (View) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
		target.bottomBar = view;
		// The id is titlebar while the field is titleBar; the quoted text is the field name used
		// in error messages.
		view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
		target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
		view = (View) finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
		target.friendListView = (ListView) finder.castView(view, R.id.friendListView, "field 'friendListView'");
		view = (View) finder.findRequiredView(source, R.id.friendListViewLayout, "field 'friendListViewLayout'");
		target.friendListViewLayout = view;
		view = (View) finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
		target.sideBar = (SideBar) finder.castView(view, R.id.sideBar, "field 'sideBar'");
		view = (View) finder.findRequiredView(source, R.id.showText, "field 'showText'");
		target.showText = (TextView) finder.castView(view, R.id.showText, "field 'showText'");
		view = (View) finder.findRequiredView(source, R.id.reservoir_et, "field 'reservoir_et'");
		target.reservoir_et = (SearchEditText) finder.castView(view, R.id.reservoir_et, "field 'reservoir_et'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the fragment's references to views of the destroyed layout.
		target.bottomBar = null;
		target.titleBar = null;
		target.friendListView = null;
		target.friendListViewLayout = null;
		target.sideBar = null;
		target.showText = null;
		target.reservoir_et = null;
	}
}
