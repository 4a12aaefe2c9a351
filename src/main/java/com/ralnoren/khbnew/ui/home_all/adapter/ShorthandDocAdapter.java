/*
 * Renders one minutes entry per item: the speaker's nickname, the source text and, when there is
 * one, the translated text.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandContactBean;

/**
 * 会议纪要的一条：发言人、原文、译文
 */
public class ShorthandDocAdapter extends BaseQuickAdapter<ShorthandContactBean.DataBean, BaseViewHolder> {

    public ShorthandDocAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShorthandContactBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getUserNickname())
                .setText(R.id.tv_content, item.getSrcContent())
                .setText(R.id.tv_target, item.getTargetContent())
                .setGone(R.id.tv_target, !android.text.TextUtils.isEmpty(item.getTargetContent()));
    }
}
