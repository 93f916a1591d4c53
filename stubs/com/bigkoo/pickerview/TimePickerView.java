// Stand-in for the pickerview library (com.bigkoo.pickerview), which no registry serves: a date
// picker dialog (a spinner DatePicker kept inside the range, starting at the set date) that
// reports the picked day to its listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    /** Only year / month / day picking is offered, which is what the DatePicker shows. */
    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder options;
    private Calendar date;

    private TimePickerView(Builder options) {
        this.options = options;
        this.date = options.date;
    }

    @SuppressWarnings("deprecation") // setCalendarViewShown: the spinner mode shows a calendar too
    public void show(final View v) {
        Context context = options.context;
        // A platform DatePicker in spinner mode takes the place of the library's own scrolling
        // wheel views.
        final DatePicker picker = new DatePicker(context, null, 0, 0); // no style: spinner mode
        picker.setCalendarViewShown(false);
        if (options.start != null) {
            picker.setMinDate(options.start.getTimeInMillis());
        }
        if (options.end != null) {
            picker.setMaxDate(options.end.getTimeInMillis());
        }
        Calendar initial = date != null ? date : Calendar.getInstance();
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (options.contentSize > 0) {
            PickerDialog.setTextSize(picker, options.contentSize);
        }
        PickerDialog.show(context, picker, options.dividerColor, () -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            date = picked;
            options.listener.onTimeSelect(picked.getTime(), v);
        });
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int dividerColor = Color.LTGRAY;
        private int contentSize;
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** YEAR_MONTH_DAY is the only type, and the dialog always picks that. */
        public Builder setType(Type type) {
            return this;
        }

        /**
         * Unit labels for year, month, day, hours, minutes and seconds. The platform DatePicker
         * draws its own fields, so there is nowhere to put them.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Colour of the line between the buttons and the picker. */
        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /** Text size of the picker fields, in sp. */
        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
