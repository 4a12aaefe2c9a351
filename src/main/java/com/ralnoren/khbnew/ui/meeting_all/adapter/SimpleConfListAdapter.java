/*
 * Binds a meeting list grouped under time headings, where a heading shows only on the first row of
 * each run of equal getTime values. Data indexes are taken as layout position minus one, so the
 * list expects one header row ahead of the data. Tapping a row opens the meeting details for its
 * cid, as a fragment on tablets or through NextActivity on phones. The start button joins the
 * meeting. Both actions need a network connection.
 */
package com.ralnoren.khbnew.ui.meeting_all.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.ConfListDetailsFragment;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.meeting_all.MeetingAllFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;

public class SimpleConfListAdapter extends BaseQuickAdapter<ConfListBean.ConfidBean, BaseViewHolder> {
    /**
     * Host activity whose support fragment manager receives the details fragment on tablets.
     */
    private FragmentActivity fragmentActivity;

    public SimpleConfListAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ConfListBean.ConfidBean item) {
        LinearLayout ll_title_name = helper.getView(R.id.ll_title_name);
        // Layout position counts the header, so position 1 is data index 0, which always shows its
        // heading. Any later item shows a heading only when its time differs from the previous
        // item's. For example, times today, today, repeatList give headings on data rows 0 and 2
        // only.
        if ((helper.getLayoutPosition() - 1) == 0) {
            ll_title_name.setVisibility(View.VISIBLE);
        } else {
            if (getData().get(helper.getLayoutPosition() - 1).getTime().equals(getData().get(helper.getLayoutPosition() - 2).getTime())) {
                ll_title_name.setVisibility(View.GONE);
            } else {
                ll_title_name.setVisibility(View.VISIBLE);
            }
        }
        // The "repeatList" key stands for periodic meetings and is shown as a localized string;
        // any other time value is shown as it is.
        String title = item.getTime().equals("repeatList") ? mContext.getString(R.string.periodic_meeting) : item.getTime();

        helper.setText(R.id.tv_title_name, title);
        helper.setText(R.id.conf_time, TextUtils.getTime(TextUtils.normalParseTime(item.getStartTime())));
        helper.setText(R.id.conf_name, item.getName());
        helper.setText(R.id.conf_id, item.getCid());


        helper.itemView.setOnClickListener(view -> {
            if (NetUtil.getNetStatus(mContext)) {

                // Tablets add ConfListDetailsFragment into the MeetingAllFragment.id container.
                // Phones start NextActivity with the same type and cid extras, plus a tag naming
                // the fragment to show.
                if (APPUtil.isTabletDevice(mContext)) {
                    ConfListDetailsFragment fragment = new ConfListDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "list");
                    bundle.putString("cid", item.getCid());
                    FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);

                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "list");
                    bundle.putString("cid", item.getCid());
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "ConfListDetailsFragment");
                    mContext.startActivity(intent);

                }
            } else {

                ToastUtils.showShort(mContext, mContext.getString(R.string.checked_net_or_no_know));
            }
        });

        helper.getView(R.id.conf_start).setOnClickListener(v -> {
            if (NetUtil.getNetStatus(mContext)) {
                // Joins the meeting as the signed-in user, with the nickname and uid read from
                // SpUtils; with no network, InConfDialog is shown instead.
                KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), item.getCid());
            } else {
                new InConfDialog(mContext).show();
            }
        });
    }
}
