/*
 * Wires a FocusFragment to its layout. bind finds the title bar and the list view by id, stores
 * them in the target's fields, and sends every list item click to the target's clickItem. unbind
 * sets both fields back to null so the target no longer holds the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when no view has this id, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.focusListView, "field 'focusListView' and method 'clickItem'");
    target.focusListView = finder.castView(view, R.id.focusListView, "field 'focusListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          target.clickItem(parent, view, position, id);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.focusListView = null;
  }
}
