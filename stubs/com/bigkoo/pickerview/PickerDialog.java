// Stand-in for the pickerview library (com.bigkoo.pickerview), which no registry serves: the
// dialog frame both pickers share, a 取消 / 确定 button bar over a divider and the picker content.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

final class PickerDialog {
    private PickerDialog() {
    }

    /** Shows content in a dialog; 确定 runs onConfirm and dismisses, 取消 only dismisses. */
    static void show(Context context, View content, int dividerColor, final Runnable onConfirm) {
        final Dialog dialog = new Dialog(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            onConfirm.run();
            dialog.dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.show();
    }

    /** Sets the text size (in sp) of every NumberPicker inside view. */
    static void setTextSize(View view, int sp) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    view.getResources().getDisplayMetrics()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), sp);
            }
        }
    }
}
