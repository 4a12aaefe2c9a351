/*
 * Binds strings into a popup list where the first row gets a top-rounded background and a visible
 * view, and later rows a bottom background with the view gone.
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;

import java.util.List;

public class AddPopupwindowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddPopupwindowAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.view, true);
            helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_circle_white_top_5);
        }
        else {
            helper.setGone(R.id.view, true);
            helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_circle_white_buttom_5);
        }

        // Checked after the first-row rule, so in a one-item list the view shown at position 0 is
        // hidden again; with three items only position 0 shows it.
        if (helper.getLayoutPosition() == getItemCount() - 1)
            helper.getView(R.id.view).setVisibility(View.GONE);
    }
}
