/*
 * Shows space category tiles, and opens a screen chosen by the item's space_type when a tile is
 * tapped. convert sets the icon from a drawable resource when the image value is an Integer, and
 * otherwise loads it as an address with Glide. The click handler switches on space_type across
 * four target screens. On a tablet, each screen is added or replaced as a fragment; on other
 * devices, it opens inside NextActivity with a tag naming the fragment.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.HomeAllFragment;
import com.ralnoren.khbnew.ui.home_all.HomeSpaceFragment;
import com.ralnoren.khbnew.ui.home_all.PlanNewFragment;
import com.ralnoren.khbnew.ui.home_all.ShorthandFragment;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.ui.my_all.ConfDocFragment;
import com.ralnoren.khbnew.ui.my_all.MyAllFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

public class SpaceclassAdapter extends BaseQuickAdapter<SpaceclassBean.DataBean, BaseViewHolder> {

    private FragmentActivity fragmentActivity;

    public SpaceclassAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceclassBean.DataBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // getImage may hold either type. Any value that is not an Integer is cast to String, so a
        // third type would throw ClassCastException.
        if (item.getImage() instanceof Integer) {
            iv.setImageResource((Integer) item.getImage());
        } else {
            Glide.with(mContext).load(PictrueUtils.getImageUrl((String) item.getImage())).into(iv);
        }
        helper.setText(R.id.tv, item.getName());
        // The listener is set again on every bind, so a recycled tile follows the item it now
        // shows.
        helper.itemView.setOnClickListener(view -> {
            // An empty type returns early. A type that matches no case also falls through the
            // switch and does nothing.
            if (TextUtils.isEmpty(item.getSpace_type())) {
                return;
            }
            switch (item.getSpace_type()) {
                case "meeting_files"://会议文档
                    Bundle bundle = new Bundle();
                    // hasLeft is the only argument for the document screen. On a tablet the screen
                    // goes into container MyAllFragment.id.
                    bundle.putBoolean("hasLeft", true);
                    if (APPUtil.isTabletDevice(mContext)) {
                        ConfDocFragment confDocFragment = new ConfDocFragment();
                        FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), confDocFragment.getClass(), MyAllFragment.id, bundle);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", "ConfDocFragment");
                        mContext.startActivity(intent);
                    }
                    break;
                // hardware and software share one path, and the receiving screen is told which by
                // space_type.
                case "hardware": //耗材采购
                case "software":
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", item.getName());
                    bundle1.putString("contact", item.getDescription());
                    bundle1.putString("id", item.getId());
                    bundle1.putString("space_type", item.getSpace_type());
                    // The whole item is passed as Serializable, so DataBean must remain
                    // Serializable for this line to compile.
                    bundle1.putSerializable("data", item);
                    if (APPUtil.isTabletDevice(mContext)) {
                        HomeSpaceFragment homeSpaceFragment = new HomeSpaceFragment();
                        // These screens use container HomeAllFragment.id, not the MyAllFragment.id
                        // used by the document cases.
                        FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), homeSpaceFragment.getClass(), HomeAllFragment.id, bundle1);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle1);
                        intent.putExtra("tag", "HomeSpaceFragment");
                        mContext.startActivity(intent);
                    }
                    break;
                case "plan": //签约流程
                    Bundle bundle4 = new Bundle();
                    // The key here is isLeft, not the hasLeft used in the document case.
                    bundle4.putBoolean("isLeft", true);
                    if (APPUtil.isTabletDevice(mContext)) {
                        PlanNewFragment planFragment = new PlanNewFragment();
                        // Unlike the other cases, this one replaces the container's fragment
                        // instead of adding to it.
                        FragmentManagerUtil.replaceFragment(fragmentActivity.getSupportFragmentManager(), planFragment.getClass(), HomeAllFragment.id, bundle4);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle4);
                        intent.putExtra("tag", "PlanNewFragment");
                        mContext.startActivity(intent);
                    }
                    break;

                case "minutes_meeting": //速记文档
                    if (APPUtil.isTabletDevice(mContext)) {
                      ShorthandFragment shorthandDocFragment = new ShorthandFragment();
                      // No arguments are passed: the bundle is null on the tablet path, and the
                      // intent carries only the tag.
                      FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), shorthandDocFragment.getClass(), MyAllFragment.id, null);
                    } else {
                      Intent intent = new Intent(mContext, NextActivity.class);
                      intent.putExtra("tag", "ShorthandFragment");
                      mContext.startActivity(intent);
                    }
                    break;

            }

        });
    }
}
