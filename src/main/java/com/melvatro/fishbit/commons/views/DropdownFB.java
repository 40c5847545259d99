/*
 * Text field with a down arrow, set up from XML attributes. Both constructors inflate the same
 * layout and then read the DropdownFB attributes: text, an edit-mode preview, thicker vertical
 * padding, hint and all-caps. The public setters change the same text view at runtime.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.utils.ImageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DropdownFB extends LinearLayout {
    @BindView(R.id.textView)
    protected TextView textView;
    @BindView(R.id.downButton)
    protected View downButton;

    /**
     * Unlike the two-argument constructor, this one does not wrap the context with ViewPump.
     */
    public DropdownFB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DropdownFB(Context context, AttributeSet attrs) {
        super(ViewPumpContextWrapper.wrap(context), attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View rootView = inflate(context, R.layout.dropdown_layout, this);
        ButterKnife.bind(this, rootView);

        if (attrs != null) {
            // Attributes are read by raw position in the DropdownFB styleable array, so the
            // numbers 0 to 4 must match that array's order whenever attributes are added or
            // renamed.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropdownFB);
            String text = a.getString(4);
            textView.setText(text);

            // Preview text is only shown in the layout editor
            if (isInEditMode()) {
                // In the layout editor a non-empty preview replaces the text set above.
                CharSequence textPreview = a.getString(2);
                if (textPreview != null && textPreview.length() > 0) {
                    textView.setText(textPreview);
                }
            }

            Boolean thickPadding = a.getBoolean(3, false);
            if (thickPadding) {
                // 8 dp converted to pixels for top and bottom; left and right padding are kept.
                int pPx = ImageHelper.dipTOpx(8, getContext());
                textView.setPadding(textView.getPaddingLeft(), pPx, textView.getPaddingRight(), pPx);
            }

            CharSequence hint = a.getString(1);
            if (hint != null && hint.length() > 0) {
                textView.setHint(hint);
            }

            Boolean allCaps = a.getBoolean(0, false);
            textView.setAllCaps(allCaps);

            // Returns the TypedArray for reuse, so it must not be read after this.
            a.recycle();
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setAllCaps(Boolean allCaps) {
        textView.setAllCaps(allCaps);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setArrowVisibility(int visibility) {
        downButton.setVisibility(visibility);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        textView.addTextChangedListener(watcher);
    }
}
