/*
 * Wires MyApplicationsClientActivity's view pager and tab layout by view id after the drawer
 * binding from the base class has run. unbind nulls both fields, then lets the base class clear
 * its own.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

/**
 * Binds MyApplicationsClientActivity's pager and tabs on top of the drawer views.
 */
public class MyApplicationsClientActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MyApplicationsClientActivity target;

  @UiThread
  public MyApplicationsClientActivity_ViewBinding(MyApplicationsClientActivity target) {
    // With no source view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplicationsClientActivity_ViewBinding(MyApplicationsClientActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerClient, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlMyApplicationsClient, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApplicationsClientActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
