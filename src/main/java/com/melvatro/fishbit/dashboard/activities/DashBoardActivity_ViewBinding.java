/*
 * Connects DashBoardActivity to five views of its layout. The constructor finds each one by id in
 * the source and writes it into the activity's field. unbind sets those fields back to null, after
 * which this binding can't be used again.
 */
package com.melvatro.fishbit.dashboard.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.google.android.material.navigation.NavigationView;
import com.melvatro.fishbit.R;

/**
 * Binds DashBoardActivity's toolbar, drawer, navigation view, card container and pull-to-refresh
 * layout; unbind clears them.
 */
public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // The window's decor view holds the activity's layout only once its content view is set, so
    // this binding must be made after that.
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(DashBoardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'navigationView'", NavigationView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are nulled, any later unbind throws at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.contentView = null;
    target.pullRefreshLayout = null;
  }
}
