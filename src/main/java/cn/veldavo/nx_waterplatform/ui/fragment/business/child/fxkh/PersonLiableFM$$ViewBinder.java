/*
 * Fills the three view fields of PersonLiableFM from the inflated layout, looking up each view by
 * resource id and casting it to the field's type. bind must run before the fragment touches
 * titleBar, tabLayout or viewPager, and unbind drops all three references once the view is gone.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.NotScrollViewPager;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class PersonLiableFM$$ViewBinder<T extends PersonLiableFM> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused: each lookup result is cast and stored before the next
        // lookup replaces it; the quoted text names the field for ButterKnife's error messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (NotScrollViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the destroyed view hierarchy be released while the fragment
        // object itself lives on.
        target.titleBar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
