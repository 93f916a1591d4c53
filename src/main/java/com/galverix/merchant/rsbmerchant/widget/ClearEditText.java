/*
 * Keeps the end compound drawable in step with the text: it shows the clear icon whenever the
 * field holds text and is removed when the field is empty. A touch released over that end strip
 * empties the field. The other three compound drawables are left as they are.
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its end while it holds text; touching the icon clears it.
 */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sized at 1.5 times the text size, so text of 16 px gives an icon 24 px square.
		clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
		int size = (int) (getTextSize() * 1.5f);
		clearIcon.setBounds(0, 0, size, size);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void updateClearIcon() {
		// onTextChanged already runs while the super constructor sets the text.
		if (clearIcon != null) {
			Drawable[] drawables = getCompoundDrawables();
			setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
		}
	}
}
