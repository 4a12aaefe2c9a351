/*
 * Builds the app's home screen and routes each tile tap to the screen it opens. On creation it
 * picks a phone or tablet layout, binds views with ButterKnife and shows or hides each entry
 * according to the feature switches read from SpUtils. Tile taps and the header's popup item take
 * one of two paths: on a tablet they swap a fragment into the container whose id is
 * HomeAllFragment.id and record it in tag; on a phone they start NextActivity with a "tag" extra
 * naming the fragment to show. The header's left button opens a QR scanner with request code 1,
 * and onActivityResult turns a meeting code into a call to KhbManager.startConf. The static
 * frameLayout, view and id of HomeAllFragment are shared with this class and are read before each
 * navigation.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.adapter.HomeMoreAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.HomeMoreBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

//首页
public class HomeFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    /**
     * Bound to R.id.view. The local variable in onCreateView, the one in showPopWindow and the
     * parameter of onViewClicked all shadow it, so only initLayout touches this field.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_in_conf)
    LinearLayout llInConf;
    @BindView(R.id.ll_map_location)
    LinearLayout llMapLocation;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.ll_start_meeting)
    LinearLayout llStartMeeting;
    @BindView(R.id.ll_apply_meeting)
    LinearLayout llApplyMeeting;
    @BindView(R.id.ll_join_meeting)
    LinearLayout llJoinMeeting;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_look_msg)
    LinearLayout llLookMsg;
    @BindView(R.id.tv_look_plan)
    TextView tvLookPlan;
    @BindView(R.id.ll_meeting_doc)
    LinearLayout llMeetingDoc;
    @BindView(R.id.tv_look_msg)
    TextView tvLookMsg;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Used only on tablets, and holds the code of the last screen this fragment put in the shared
     * container: 0 start, 1 join, 2 arrange, 3 map, 4 messages, 5 share, 6 online experience, 7
     * docs, 8 more, 9 find, 10 agenda. A tap whose code equals tag does nothing. The start value
     * of -1 matches no code, so the first tap always opens its screen. The phone path never
     * changes tag.
     */
    private int tag = -1;


    @Override
    public void onResume() {
        super.onResume();

        // The network state is checked again on every resume, so the offline banner reflects the
        // state when the user returns to this screen.
        if (NetUtil.getNetStatus(mContext)) {
            //有网
            tvNet.setVisibility(View.GONE);
        } else {
            //没网
            tvNet.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (APPUtil.isTabletDevice(mContext)) {
            view = inflater.inflate(R.layout.fragment_home_pad, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }

        ButterKnife.bind(this, view);

        initLayout();
        return view;
    }


    /**
     * Reads the stored switches again for each view, so the tiles match whatever SpUtils holds at
     * the time the fragment's view is created. Each switch maps to one tile, apart from the
     * grouped cases below.
     */
    private void initLayout() {

        llJoinMeeting.setVisibility(SpUtils.getSwitches(mContext).isJoin_meeting() ? View.VISIBLE : View.GONE);//加入会议

        if (SpUtils.getSwitches(mContext).isStart_meeting()) {//立即会议
            llStartMeeting.setVisibility(View.VISIBLE);
        } else {
            llStartMeeting.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(mContext).isArrange_meeting()) { //预约会议
            llApplyMeeting.setVisibility(View.VISIBLE);
        } else {
            llApplyMeeting.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(mContext).isMap_position()) {//地图位置
            llMapLocation.setVisibility(View.VISIBLE);
        } else {
            llMapLocation.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(mContext).isOnline_experience()) {//在线体験
            // This is the bound field, not the inflated root. It is shown and hidden together with
            // the online experience tile.
            view.setVisibility(View.VISIBLE);
            llInConf.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            llInConf.setVisibility(View.GONE);
        }
        // The documents tile stays visible if any one of shared documents, shorthand or cloud
        // space is enabled, and is hidden only when all three are off.
        if (SpUtils.getSwitches(mContext).isShareDocument() || SpUtils.getSwitches(mContext).isShorthand() || SpUtils.getSwitches(mContext).isCloud_space()) {
            //会议文档
            llMeetingDoc.setVisibility(View.VISIBLE);
        } else {
            llMeetingDoc.setVisibility(View.GONE);
        }
        // The find switch controls three views together: the find tile, the messages link and the
        // view bound to R.id.tv.
        if (SpUtils.getSwitches(mContext).isFind()) {
            //发现
            llFind.setVisibility(View.VISIBLE);
            tvLookMsg.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        } else {
            llFind.setVisibility(View.GONE);
            tvLookMsg.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isPlan()) {
            //议程
            tvLookPlan.setVisibility(View.VISIBLE);
        } else {
            tvLookPlan.setVisibility(View.GONE);
        }

        // The separator line appears only when both links are present. For example, find on and
        // plan off gives a visible llLookMsg containing only tvLookMsg, with no line.
        if (SpUtils.getSwitches(mContext).isFind() && SpUtils.getSwitches(mContext).isPlan()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }


        // The row that holds the agenda and messages links is hidden only when both switches are
        // off, so it is never shown empty.
        if (SpUtils.getSwitches(mContext).isFind() || SpUtils.getSwitches(mContext).isPlan()) {
            llLookMsg.setVisibility(View.VISIBLE);
        } else {
            llLookMsg.setVisibility(View.GONE);
        }


        // The invite button in the header is left out when the process name is
        // "com.ralnoren.skb". The same check is repeated in onRightClick.
        if (!"com.ralnoren.skb".equals(TUIKit.getAppContext().getApplicationInfo().processName)) {
            mHeaderView.setRightImage(true);
            // The icon variant depends on CommonDataUrl.ISPAD, a flag separate from the
            // APPUtil.isTabletDevice check used everywhere else in this class.
            if (CommonDataUrl.ISPAD) {
                mHeaderView.setRightImageRes(R.drawable.invite_contant_white);
            } else {
                mHeaderView.setRightImageRes(R.drawable.invite_contant);
            }
        }

        // The left scan button is always set up, whatever the process name. The same listener also
        // handles the right button.
        mHeaderView.setLeftImage(true).setLeftImageRes(R.drawable.saoyisao)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        // false: only codes inside the rectangular frame are recognised; true is
                        // the library default.
                        config.setFullScreenScan(false);//是否全屏扫描  默认为true  设为false则只会识别矩形框内的码
                        config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                        // The scanner activity reads its settings under the "zxingConfig" key.
                        intent.putExtra("zxingConfig", config);
                        // Request code 1 is the one onActivityResult checks to handle the scan
                        // result.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onRightClick() {
                        if (!"com.ralnoren.skb".equals(TUIKit.getAppContext().getApplicationInfo().processName)) {
                            showPopWindow();
                        }
                    }
                });
        mHeaderView.setHeader(getString(R.string.home_page));
    }

    /**
     * Builds a popup menu under the header's right icon and dims the activity while the popup is
     * open. getView() must already be laid out, because its width sizes the popup and a width of
     * zero would give a zero-width popup.
     */
    private void showPopWindow() {

        int width = getView().getWidth();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);


        View view = inflater.inflate(R.layout.layout_add_popupwindow, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        List<HomeMoreBean> iconList = new ArrayList<>();
        // The list has exactly one entry, so position 0 in the click handler below is the only
        // reachable case.
        iconList.add(new HomeMoreBean(getString(R.string.share_download_link), R.drawable.home_share));

        //重新测量布局View.MeasureSpec.UNSPECIFIED  无论多大都ok
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Integer division happens first. A width of 1080 gives 360 * 2 = 720, and a width of 1000
        // gives 333 * 2 = 666.
        int popupWidth = width / 3 * 2;
        final PopupWindow window = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        );

        HomeMoreAdapter homeMoreAdapter = new HomeMoreAdapter(R.layout.item_home_more, iconList);
        recyclerView.setAdapter(homeMoreAdapter);
        // The popup is dismissed before navigating, which also runs the dismiss listener and
        // restores full opacity.
        homeMoreAdapter.setOnItemClickListener((adapter, view1, position) -> {

            window.dismiss();
            // Only frameLayout is null-checked, yet HomeAllFragment.view is used too, so that
            // check assumes both static fields are set together.
            if (HomeAllFragment.frameLayout != null) {
                HomeAllFragment.view.setVisibility(View.VISIBLE);
                HomeAllFragment.frameLayout.setVisibility(View.VISIBLE);
            }

            if (position == 0) {

                if (APPUtil.isTabletDevice(mContext)) {
                    // This case adds the share fragment with addFragment, while every tile in
                    // onViewClicked uses replaceFragment.
                    if (tag != 5) {
                        ShareErweimaFragment shareErweimaFragment = new ShareErweimaFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), shareErweimaFragment.getClass(), HomeAllFragment.id, null);
                        tag = 5;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "ShareErweimaFragment");
                    startActivity(intent);
                }
            }

        });

        int[] popupLocation = new int[2];
        mHeaderView.getRightAction().getLocationOnScreen(popupLocation);

        window.setFocusable(true);//该属性声明的popupwindow可以获取焦点。设置成ture后，popupwindow弹出的时候会自动去抢焦点。
        // Together with setFocusable, a touch outside the popup closes it, and that runs the
        // dismiss listener.
        window.setOutsideTouchable(true);//设置了这个属性后，弹出了popupwindow后，触摸popupwindow弹出范围外的屏幕，会关闭这个popupwindow。

        // The background is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Undoes the 0.4 dimming applied after the popup is shown, however the popup is closed.
        window.setOnDismissListener(() -> backgroundAlpha(1.0f));
        // showAsDropDown anchors at the icon's bottom-left corner. Shifting left by popupWidth
        // minus the icon width lines up the popup's right edge with the icon's right edge. For
        // example, popupWidth 720 and an icon 96 px wide give an x offset of -624.
        window.showAsDropDown(mHeaderView.getRightImg(), -popupWidth + mHeaderView.getRightImg().getMeasuredWidth(), 0);

        // Dimming is applied after the popup is shown and is reversed only by the dismiss
        // listener.
        backgroundAlpha(0.4f);

    }


    /**
     * Changes the alpha of the whole activity window, not just this fragment. A value of 1.0 is
     * fully opaque and 0.4 is the dimmed state used while the popup is open.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * R.id.ll_more has no bound field, but it still has to exist in both layouts for this click
     * binding.
     */
    @OnClick({R.id.ll_join_meeting, R.id.ll_map_location, R.id.ll_meeting_doc, R.id.ll_more, R.id.ll_in_conf,
            R.id.ll_start_meeting, R.id.ll_apply_meeting, R.id.ll_find, R.id.tv_look_plan, R.id.tv_look_msg})
    public void onViewClicked(View view) {

        // The shared container is made visible on every tap, even when tag matches and no fragment
        // gets replaced.
        if (HomeAllFragment.frameLayout != null) {
            HomeAllFragment.view.setVisibility(View.VISIBLE);
            HomeAllFragment.frameLayout.setVisibility(View.VISIBLE);
        }
        // Only the agenda, join and arrange cases fill a bundle. The other cases pass null on
        // tablets and add no extras beyond "tag" on phones.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.tv_look_plan:
                bundle = new Bundle();
                // The agenda screen gets isLeft set to false through both navigation paths.
                bundle.putBoolean("isLeft", false);
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 10) {
                        PlanNewFragment planNewFragment = new PlanNewFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), planNewFragment.getClass(), HomeAllFragment.id, bundle);
                        tag = 10;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "PlanNewFragment");
                    startActivity(intent);
                }
                break;
            case R.id.tv_look_msg:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 4) {
                        HomeLookFragment homeLookFragment = new HomeLookFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), homeLookFragment.getClass(), HomeAllFragment.id, null);
                        tag = 4;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeLookFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_find:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 9) {
                        HomeFindFragment homeFindFragment = new HomeFindFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), homeFindFragment.getClass(), HomeAllFragment.id, null);
                        tag = 9;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeFindFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_in_conf: //在线体験
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 6) {
                        VideoServiceFragment videoServiceFragment = new VideoServiceFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), videoServiceFragment.getClass(), HomeAllFragment.id, null);
                        tag = 6;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "VideoServiceFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_more: // 更多
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 8) {
                        HomeMoreFragment homeMoreFragment = new HomeMoreFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), homeMoreFragment.getClass(), HomeAllFragment.id, null);
                        tag = 8;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeMoreFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_meeting_doc:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 7) {
                        HomeDocFragment homeDocFragment = new HomeDocFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), homeDocFragment.getClass(), HomeAllFragment.id, null);
                        tag = 7;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeDocFragment");
                    startActivity(intent);
                }
                break;
            // This cast needs mContext to be a BaseActivity, or it throws ClassCastException. The
            // listener is registered before the permission check, so it is already in place
            // whenever BaseActivity invokes it.
            case R.id.ll_map_location: //地图位置
                ((BaseActivity) mContext).setOnConfListener(() -> {
                    if (APPUtil.isTabletDevice(mContext)) {
                        if (tag != 3) {
                            MapLocationFragment mapLocationFragment = new MapLocationFragment();
                            FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), mapLocationFragment.getClass(), HomeAllFragment.id, null);
                            tag = 3;
                        }
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtra("tag", "MapLocationFragment");
                        startActivity(intent);
                    }
                });

                //android 6.0 及以上
                if (Build.VERSION.SDK_INT >= 23) {
                    //检查是否拥有获取位置的动态权限
                    ((BaseActivity) mContext).initMapPermissions1();
                } else {
                    if (APPUtil.isTabletDevice(mContext)) {
                        if (tag != 3) {
                            MapLocationFragment mapLocationFragment = new MapLocationFragment();
                            FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), mapLocationFragment.getClass(), HomeAllFragment.id, null);
                            tag = 3;
                        }
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtra("tag", "MapLocationFragment");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_join_meeting: //加入会议
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 1) {
                        JoinConfFragment joinConfFragment = new JoinConfFragment();
                        bundle = new Bundle();
                        // Both paths pass the same values, type 0 and isEdit false, so the join
                        // screen opens in the same mode on phones and tablets.
                        bundle.putInt("type", 0);
                        bundle.putBoolean("isEdit", false);
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), joinConfFragment.getClass(), HomeAllFragment.id, bundle);
                        tag = 1;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putBoolean("isEdit", false);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "JoinConfFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_start_meeting://立即会议
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 0) {
                        StartConfFragment startConfFragment = new StartConfFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), startConfFragment.getClass(), HomeAllFragment.id, null);
                        tag = 0;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "StartConfFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_apply_meeting://预约会议
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 2) {
                        EditNormalConfFragment editNormalConfFragment = new EditNormalConfFragment();
                        bundle = new Bundle();
                        // The flag "create" goes to EditNormalConfFragment on both paths.
                        bundle.putString("flag", "create");
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), editNormalConfFragment.getClass(), HomeAllFragment.id, bundle);
                        tag = 2;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    bundle = new Bundle();
                    bundle.putString("flag", "create");
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "EditNormalConfFragment");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the scanner started by onLeftClick use code 1. Other request codes
        // pass through after the super call.
        if (requestCode == 1) {//扫一扫
            // A cancelled scan gives null data and is ignored. A result without "codedContent" gets
            // the same hint as a code that is not a meeting's.
            if (data != null) {
                String stringExtra = data.getStringExtra("codedContent");
                // A code counts as a meeting link only if its text contains "joinmeeting".
                if (stringExtra != null && stringExtra.contains("joinmeeting")) {
                    //扫码开会
                    if (NetUtil.getNetStatus(mContext)) {
                        //有网
                        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), stringExtra.substring(stringExtra.lastIndexOf("=") + 1));
                    } else {
                        //没网
                        new InConfDialog(mContext).show();
                    }


                } else {
                    // A hint is shown for any scanned text that is not a meeting code.
                    ToastUtil.toastShortMessage(getString(R.string.saoyisao_tishi));
                }
            }
        }
    }
}
