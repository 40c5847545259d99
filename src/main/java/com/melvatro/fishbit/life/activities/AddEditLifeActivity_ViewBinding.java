/*
 * Binds AddEditLifeActivity's layout views to its fields, sends clicks on the save, add and delete
 * buttons to their handler methods, and passes every finished edit of the quantity field to
 * onQuantityChanged. The constructor sets all bindings at once. unbind clears the fields, removes
 * the listeners it added, and drops the target, so a second unbind throws.
 */
package com.melvatro.fishbit.life.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class AddEditLifeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is what marks the bindings as cleared.
   */
  private AddEditLifeActivity target;

  /**
   * The views are kept so unbind can remove the listeners this class attached.
   */
  private View saveButtonView;
  private View addButtonView;
  private View deleteButtonView;
  private TextWatcher quantityEditTextWatcher;
  private View quantityEditTextView;

  public AddEditLifeActivity_ViewBinding(AddEditLifeActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditLifeActivity_ViewBinding(final AddEditLifeActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view fails with an exception whose message uses the quoted field
    // description.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.subnameTextView, "field 'tvSubName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // ButterKnife's debouncing listener drops clicks that come in while an earlier click is still
    // being handled, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onAddButtonClicked'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'onDeleteButtonClicked'");
    target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.quantityEditText, "field 'etQuantity' and method 'onQuantityChanged'");
    target.etQuantity = Utils.castView(view, R.id.quantityEditText, "field 'etQuantity'", EditText.class);
    quantityEditTextView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
    quantityEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The Editable is cast to CharSequence, which is the handler's parameter type.
        target.onQuantityChanged(Utils.castParam(p0, "afterTextChanged", 0, "onQuantityChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(quantityEditTextWatcher);
  }

  @Override
  public void unbind() {
    AddEditLifeActivity target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rootView = null;
    target.tvName = null;
    target.tvSubName = null;
    target.recyclerView = null;
    target.saveButton = null;
    target.addButton = null;
    target.deleteButton = null;
    target.etQuantity = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    ((TextView) quantityEditTextView).removeTextChangedListener(quantityEditTextWatcher);
    quantityEditTextWatcher = null;
    quantityEditTextView = null;
  }
}
