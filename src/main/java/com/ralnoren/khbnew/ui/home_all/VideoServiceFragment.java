/*
 * Video customer-service screen. The join button starts a conference with the fixed id
 * "888888888", and the four share buttons send a join link that carries the same id. Nothing is
 * loaded from a presenter. The camera and microphone toggles are read only at the moment of
 * joining. On phones the header has a back arrow that finishes the activity; tablets get no arrow.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class VideoServiceFragment extends BaseFragment {
    private static final String TAG = "VideoServiceFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.btn_join_conf)
    NormalButton btnJoinConf;
    @BindView(R.id.open_voice)
    ChooseNormalItemView openVoice;
    @BindView(R.id.open_camera)
    ChooseNormalItemView openCamera;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_service, container, false);
        ButterKnife.bind(this, view);
        initHeaderView();
        return view;
    }

    private void initHeaderView() {
        //头部布局
        if (!APPUtil.isTabletDevice(mContext)) {
            // Tablets get neither the back arrow nor a click listener.
            headerView.setLeftImage(true)
                    .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                        @Override
                        public void onLeftClick() {
                            AppManager.getAppManager().finishActivity();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
        }
        headerView.setHeader(getString(R.string.video_customer_service));
        //设置打开摄像头和麦克风选项的文字
        openVoice.setmTvName(getString(R.string.open_video_before_join_conf));
        openCamera.setmTvName(getString(R.string.open_camera_before_join_conf));
    }

    /**
     * ButterKnife needs every listed id to exist in fragment_video_service, or binding fails.
     */
    @OnClick({R.id.btn_join_conf, R.id.itv_we_chat, R.id.itv_email, R.id.itv_short_msg, R.id.itv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join_conf:
                // Without a network connection, InConfDialog is shown instead of starting the
                // conference.
                if (NetUtil.getNetStatus(mContext)) {
                    // When the stored token is empty, the else branch passes "0" as the uid
                    // instead of the stored uid. The nickname is still read from the stored user
                    // info.
                    if (!SpUtils.getToken(mContext).equals("")) {
                        // The toggles are read at click time: the camera toggle is passed first,
                        // then the voice toggle.
                        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(),
                                SpUtils.getUserInfo(mContext).getUid(), "888888888",
                                openCamera.getmTbtn().isChecked(), openVoice.getmTbtn().isChecked());
                    } else {
                        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), "0",
                                "888888888", openCamera.getmTbtn().isChecked(), openVoice.getmTbtn().isChecked());
                    }
                } else {
                    new InConfDialog(mContext).show();
                }
                break;
            case R.id.itv_we_chat:
                // The link is the main URL plus the joinmeeting path, with m= set to the same id
                // used for joining. WeChat receives the link and two texts as separate arguments,
                // whereas email, SMS and copy each send one message that contains the link.
                OneShareUtils.shareByWeChat(mContext, CommonDataUrl.getMainUrl()
                        + "/admin/conference/joinmeeting?m=888888888", SpUtils.getUserInfo(mContext).getNickname() +
                        "邀请你加入视频客服会议，助你快速了解会议模式", "888888888 视频客服会议室 可使用" +
                        "手机App、电脑、视频终端加入，快速了解会议模式");
                break;
            case R.id.itv_email:
                // The application name string is passed as the first text argument, ahead of the
                // message.
                CommonUtils.sendEmail(mContext, mContext.getResources().getString(R.string.application_name),
                        "视频客服会议：点击" + CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?" +
                                "m=888888888 视频会议链接，快速了解开会模式");
                break;
            case R.id.itv_short_msg:
                CommonUtils.sendSms(mContext, "", "视频客服会议：点击" +
                        CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888 视频会议链接，快速了解开会模式");
                break;
            case R.id.itv_copy:
                CommonUtils.copyPaintString(mContext, "视频客服会议：点击" +
                        CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888" +
                        " 视频会议链接，快速了解开会模式");
                // Only the copy action confirms with a toast.
                ToastUtils.showShort(mContext, getString(R.string.copy_success));
                break;
        }
    }
}
