/*
 * Connects SelectTimeZoneActivity to its layout by looking up each field by id under the given
 * root, and sets the fields back to null on unbind.
 */
package com.melvatro.fishbit.settings.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds SelectTimeZoneActivity's root view, list and search field. unbind() may be called only
 * once.
 */
public class SelectTimeZoneActivity_ViewBinding implements Unbinder {
  private SelectTimeZoneActivity target;

  public SelectTimeZoneActivity_ViewBinding(SelectTimeZoneActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTimeZoneActivity_ViewBinding(SelectTimeZoneActivity target, View source) {
    this.target = target;

    // rootView is bound as a plain View, so unlike the other two it gets no type check.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectTimeZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.rootView = null;
    target.recyclerView = null;
    target.editText = null;
  }
}
