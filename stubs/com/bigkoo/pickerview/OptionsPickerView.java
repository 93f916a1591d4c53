// Stand-in for the pickerview library (com.bigkoo.pickerview), which no registry serves: a dialog
// with three independent NumberPicker columns showing the lists' items, reporting the picked
// indexes to its listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final List<?>[] columns = new List<?>[3];
    private final int[] selected = new int[3];

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Three independent columns; an empty or null list hides its column, which then reports 0. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        columns[0] = options1;
        columns[1] = options2;
        columns[2] = options3;
        selected[0] = selected[1] = selected[2] = 0;
    }

    /** Opens the dialog on the last confirmed pick, reading the lists' current items. */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        final NumberPicker[] pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            List<?> items = columns[i];
            if (items == null || items.isEmpty()) {
                picker.setVisibility(View.GONE);
            } else {
                String[] values = new String[items.size()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = String.valueOf(items.get(j));
                }
                picker.setMaxValue(values.length - 1);
                picker.setDisplayedValues(values);
                picker.setWrapSelectorWheel(false);
                picker.setValue(Math.min(selected[i], values.length - 1));
            }
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        PickerDialog.show(context, row, Color.LTGRAY, () -> {
            for (int i = 0; i < 3; i++) {
                selected[i] = pickers[i].getValue();
            }
            // Reports null as the view; the pickerview library passes the view that was clicked to
            // confirm.
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        });
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
