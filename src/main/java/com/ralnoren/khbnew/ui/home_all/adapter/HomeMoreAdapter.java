/*
 * Binds menu rows with a label and an icon background. The first row gets a top-rounded
 * background, and the others get a bottom-rounded one.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.HomeMoreBean;

import java.util.List;

public class HomeMoreAdapter extends BaseQuickAdapter<HomeMoreBean, BaseViewHolder> {
  public HomeMoreAdapter(int layoutResId, @Nullable List<HomeMoreBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeMoreBean item) {
    helper.setText(R.id.tv, item.getTv());
    helper.getView(R.id.iv).setBackgroundResource(item.getIv());
    // Only row 0 shows the divider. When the list has a single item, row 0 is also the last row,
    // and the check below hides the divider again.
    if (helper.getLayoutPosition() == 0) {
      helper.setVisible(R.id.view, true);
      helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_circle_white_top_5);
    } else {
      helper.setGone(R.id.view, true);
      helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_circle_white_buttom_5);
    }
    if (helper.getLayoutPosition() == getItemCount() - 1) {
      helper.getView(R.id.view).setVisibility(View.GONE);
    }
  }
}
