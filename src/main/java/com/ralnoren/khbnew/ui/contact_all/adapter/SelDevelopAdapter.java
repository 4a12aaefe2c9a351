/*
 * Shows one department choice per row: its name, plus a selected or unselected mark taken from
 * isSelect().
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputPublicBean;

/*选择部门的行：名称与选中标记*/
public class SelDevelopAdapter extends BaseQuickAdapter<AddInputPublicBean, BaseViewHolder> {

    public SelDevelopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddInputPublicBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The mark follows the item's select flag on each bind, so after setSelect the adapter
        // must be notified before the row redraws.
        helper.setImageResource(R.id.iv_select, item.isSelect() ? R.drawable.select_add_member : R.drawable.select_no_add_member);
    }
}
