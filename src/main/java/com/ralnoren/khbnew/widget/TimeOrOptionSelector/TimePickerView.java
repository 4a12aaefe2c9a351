package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：年、月、日、时、分、秒六列，按 setType 显示其中几列
 */
public class TimePickerView extends BasePickerView {
    private final WheelView[] wheels = new WheelView[6];
    private final OnTimeSelectListener listener;
    private final int startYear;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Always uses the fixed time layout with no custom listener, so the default title-bar wiring
     * applies. Each wheel gets string items, a starting index, cyclic mode, optional labels, size
     * and visibility.
     */
    private TimePickerView(Builder b) {
        super(b.context, R.layout.widget_layout_pickerview_time, null, b.isDialog, b.outSideCancelable, b.title, b.cancelText, b.submitText, b.titleSize, b.subCalSize);
        listener = b.listener;
        // Without setDate, the current time seeds both the initial selection and the default year
        // range.
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        // Only the year of each range bound is used; with seed year Y and no range, the wheel
        // lists Y-10 to Y+10, 21 entries.
        startYear = b.startDate != null ? b.startDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 10;
        int endYear = b.endDate != null ? b.endDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 10;
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        // The month wheel shows 1 to 12 at indexes 0 to 11, matching zero-based Calendar.MONTH.
        // The day wheel always has 31 entries, whatever the month.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        // Each entry is a wheel index, not a value: the year is offset by startYear and the day by
        // 1, while month, hour, minute and second already start at 0.
        int[] current = {date.get(Calendar.YEAR) - startYear, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) - 1,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            wheels[i] = contentView.findViewById(ids[i]);
            List<String> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                // The year is printed as is; every other column is zero-padded to two digits, so 5
                // shows as "05".
                items.add(i == 0 ? String.valueOf(v) : String.format("%02d", v));
            }
            wheels[i].setItems(items);
            // Clamps the index to the item range; a seed year before startYear gives a negative
            // index and selects 0.
            wheels[i].setCurrentItem(Math.max(0, Math.min(items.size() - 1, current[i])));
            wheels[i].setCyclic(b.cyclic);
            // Labels apply only when centerLabel is false; centerLabel defaults to true, so labels
            // are skipped unless isCenterLabel(false) is called.
            if (b.labels != null && !b.centerLabel) wheels[i].setLabel(b.labels[i]);
            if (b.contentSize > 0) wheels[i].setTextSize(b.contentSize);
            // A null type shows all six columns; a non-null type needs at least six entries in
            // year-to-second order.
            wheels[i].setVisibility(b.type == null || b.type[i] ? View.VISIBLE : View.GONE);
        }
        // A color of 0 means no override, so the layout's background stays.
        if (b.titleBgColor != 0) contentView.findViewById(R.id.rv_topbar).setBackgroundColor(b.titleBgColor);
        if (b.bgColor != 0) contentView.findViewById(R.id.timepicker).setBackgroundColor(b.bgColor);
    }

    @Override
    public void returnData() {
        // Rebuilds a Date from the wheel indexes, mirroring the mapping used when the wheels were
        // filled.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, startYear + wheels[0].getCurrentItem());
        // Setting the day to 1 before the month keeps getActualMaximum measuring the chosen month
        // rather than a rolled-over one.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        // A day beyond the month's length is clamped: day index 30 (shown 31) with February
        // selected becomes 28 or 29.
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        // 秒列隐藏时取整分
        c.set(Calendar.SECOND, wheels[5].getVisibility() == View.VISIBLE ? wheels[5].getCurrentItem() : 0);
        // Milliseconds are cleared so the result has only the precision the wheels can express.
        c.set(Calendar.MILLISECOND, 0);
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), contentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String title, cancelText, submitText;
        private String[] labels;
        private int contentSize, titleSize, subCalSize, titleBgColor, bgColor;
        /**
         * By default labels are not shown (centerLabel true) and tapping the mask closes the
         * picker.
         */
        private boolean isDialog, cyclic, centerLabel = true, outSideCancelable = true;
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 年、月、日、时、分、秒是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            this.title = text;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setSubCalSize(int size) {
            this.subCalSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Only the years of these bounds are used; months and days are not limited, and a null
         * bound falls back to the seed year minus or plus 10.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The label order matches the wheels: year, month, day, hour, minute, second.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true：只在选中行显示单位（此处不显示）；false：每行都带单位 */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
