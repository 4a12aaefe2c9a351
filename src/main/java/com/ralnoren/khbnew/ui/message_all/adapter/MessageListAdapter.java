/*
 * Lists message categories, one row per MessageListBean.DataBean, using a row layout chosen by the
 * caller.
 */
package com.ralnoren.khbnew.ui.message_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;

/**
 * 消息分类列表
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean item) {
        // Only the category name is shown; the id is not displayed.
        helper.setText(R.id.tv_classification_name, item.getClassification_name());
    }
}
