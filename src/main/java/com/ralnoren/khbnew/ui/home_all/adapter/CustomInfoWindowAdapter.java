/*
 * Supplies a custom map marker popup showing one user's avatar, nickname and conference id, with a
 * view that starts that conference. getInfoWindow inflates pop_map_view once and caches it in
 * infoWindow. On every call it refills the popup from the userInfo given to the constructor,
 * whatever marker is passed. getInfoContents returns null.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;
    View infoWindow;
    private CircleImageView mIvHead;
    private TextView mName, mConfId, mStart;
    private UserInfoBean userInfo;

    public CustomInfoWindowAdapter(Context mContext, UserInfoBean userInfo) {
        this.mContext = mContext;
        this.userInfo = userInfo;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // The layout is inflated with no parent on the first call only; later calls reuse the same
        // view and refill it.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(mContext).inflate(
                    R.layout.pop_map_view, null);
        }
        // 获得自定义布局中每一个控件的对象。
        mName = (TextView) infoWindow.findViewById(R.id.tv_name);
        mConfId = (TextView) infoWindow.findViewById(R.id.tv_conf_id);
        mStart = (TextView) infoWindow.findViewById(R.id.tv_start_conf);
        mIvHead = (CircleImageView) infoWindow.findViewById(R.id.iv_head);
        // Empty values are skipped, so that view keeps whatever the layout or an earlier call left
        // in it.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            if (mIvHead != null) {
                Glide.with(mContext).load(PictrueUtils.getImageUrl(userInfo.getAvatar()))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_header))
                        .into(mIvHead);
            }
        }
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            if (mName != null) {
                mName.setText(userInfo.getNickname());
            }
        }
        if (!TextUtils.isEmpty(userInfo.getSelf_conf())) {
            if (mConfId != null) {
                mConfId.setText(userInfo.getSelf_conf());
            }
        }
        // mStart is used without a null check, so the layout must contain tv_start_conf. The
        // listener is replaced on every call.
        mStart.setOnClickListener(view -> {
            // The caller's own nickname and uid come from stored user info, while the conference
            // id is the shown user's. With no network, a dialog is shown instead.
            if (NetUtil.getNetStatus(mContext)) {
                KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), userInfo.getSelf_conf());
            } else {
                new InConfDialog(mContext).show();
            }
        });
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }


}
