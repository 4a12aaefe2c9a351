/*
 * Lists plain strings, one per row, each written into tv_name unchanged.
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;

/*成员详情里的所属部门*/
public class UserDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item shows as an empty row, as TextView.setText does with null.
        helper.setText(R.id.tv_name, item);
    }
}
