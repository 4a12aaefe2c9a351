/*
 * A picker of up to three independent wheels. The constructor finds options1 to options3, applies
 * any text size and hides all three. setNPicker then shows one wheel for each non-null list and
 * resets them to the first item. On submit, returnData reports the current index of all three
 * wheels.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.lib.WheelView;

import java.util.List;

/**
 * 条件选择器：一至三列，互不联动
 */
public class OptionsPickerView extends BasePickerView {
    /**
     * Index 0 to 2 follows the layout ids options1, options2, options3 and the listener's argument
     * order.
     */
    private final WheelView[] wheels = new WheelView[3];
    private final OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder b) {
        super(b.context, b.layoutRes, b.customListener, b.isDialog, b.outSideCancelable, b.title, b.cancelText, b.submitText, b.titleSize, b.subCalSize);
        listener = b.listener;
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = contentView.findViewById(ids[i]);
            if (b.contentTextSize > 0) wheels[i].setTextSize(b.contentTextSize);
            // Every wheel stays hidden until setPicker or setNPicker gives it a list.
            wheels[i].setVisibility(View.GONE);
        }
    }

    /**
     * Single-column shortcut: the second and third wheels are hidden.
     */
    public void setPicker(List<?> options1Items) {
        setNPicker(options1Items, null, null);
    }

    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            // The visibility of each column follows whether its list is null.
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            wheels[i].setItems(lists[i]);
            // Every call resets all selections to 0, so setSelectOptions must come after setPicker
            // or setNPicker.
            wheels[i].setCurrentItem(0);
        }
    }

    /**
     * Moves only the first wheel.
     */
    public void setSelectOptions(int option1) {
        wheels[0].setCurrentItem(option1);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // Reports all three indices, including those of hidden wheels, so a single-column
            // caller should ignore options2 and options3.
            listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), contentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Default layout, used unless setLayoutRes replaces it.
         */
        private int layoutRes = R.layout.widget_layout_pickerview_options;
        private CustomListener customListener;
        private boolean isDialog;
        private boolean outSideCancelable = true;
        private String title, cancelText, submitText;
        /**
         * A value of 0 for any of these sizes leaves the layout's size unchanged.
         */
        private int titleSize, subCalSize, contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 布局须含 btnCancel、btnSubmit、tvTitle 与滚轮 options1..3 */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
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

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
