/*
 * ButterKnife binder for WarnMessageDialog. bind finds the required content and backView views in
 * the source and stores them in the dialog, casting content to TextView; unbind sets both fields
 * back to null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WarnMessageDialog$$ViewBinder<T extends WarnMessageDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, if the id is absent from the source.
		view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
		view = (View) finder.findRequiredView(source, R.id.backView, "field 'backView'");
		target.backView = view;
	}

	@Override
	public void unbind(T target) {
		target.content = null;
		target.backView = null;
	}
}
