/*
 * Screen for joining a conference, or a live room when the "type" argument is 1, by entering a
 * room id and a nickname. The "type", "titleType" and "isEdit" arguments choose the layout, the
 * header and label texts, and whether the id can be typed. Two text watchers keep mCurrentName and
 * mCurrentConfId up to date and enable the join button only when both are valid. onResume reloads
 * earlier ids for the current user from the local database into a picker, and the chosen id is
 * written back into the input field, which runs the id watcher again.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.EditView.AutoDeleteEditText;
import com.ralnoren.khbnew.widget.EditView.SpaceEditText;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class JoinConfFragment extends BaseFragment {
    @BindView(R.id.et_input_content)
    SpaceEditText etInputContent;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.edit_name)
    AutoDeleteEditText editName;
    @BindView(R.id.btn_join_conf)
    NormalButton btnJoinConf;
    @BindView(R.id.iv_old_id)
    ImageView ivOldId;
    /**
     * Built again on each popupOldId call; it is kept in a field so the custom layout's button
     * listeners can reach it.
     */
    private OptionsPickerView pvTextSizeOptions;
    /**
     * When true, onResume fills a fixed id, locks the field and hides the history icon instead of
     * loading history.
     */
    private boolean isEdit;
    /**
     * Both values start empty rather than null, so the length checks in the watchers work before
     * any typing.
     */
    private String mCurrentName = "";
    private String mCurrentConfId = "";
    private static final String TAG = "JoinConfFragment";
    /**
     * Each entry is "name + six spaces + id"; the picker's selected index refers to this list.
     */
    private List<String> oldIdList = new ArrayList<>();
    @BindView(R.id.open_voice)
    ChooseNormalItemView openVoice;
    @BindView(R.id.open_camera)
    ChooseNormalItemView openCamera;
    /**
     * 1 selects the live-room strings; any other value selects the conference strings.
     */
    private int mType;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        boolean tabletDevice = APPUtil.isTabletDevice(mContext);
        // The landscape layout is used only on a tablet when titleType is 1.
        if (tabletDevice && getArguments().getInt("titleType", 0) == 1) {
            view = inflater.inflate(R.layout.fragment_join_conf_land, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_join_conf, container, false);
        }
        // Binding must come before initHeaderView, which uses the bound views.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mType = getArguments().getInt("type", 0);
        initHeaderView();
        isEdit = getArguments().getBoolean("isEdit");
        editName.getmEdit().setHint(getString(R.string.nickname_not_null));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, so ids saved since the last visit appear.
        if (!isEdit)
            initOldList();
        else {
            ivOldId.setVisibility(View.GONE);
            // setText runs the id watcher, so mCurrentConfId becomes these nine digits without
            // their spaces.
            etInputContent.setText("888 888 888");
            etInputContent.setFocusableInTouchMode(false);
        etInputContent.setFocusable(false);
        }
    }

    private void initOldList() {
        List<ConfIdBean> confIdBeans;
        // An empty token means no signed-in user, and history is then read from records stored
        // under userId "-1".
        if (SpUtils.getToken(mContext).equals("")) {
            confIdBeans = DataSupport.where("userId = ?", "-1").find(ConfIdBean.class);
        } else {
            confIdBeans = DataSupport.where("userId = ?", SpUtils.getUserInfo(mContext).getUid()).find(ConfIdBean.class);
        }
        LogUtils.e(confIdBeans.size() + "===");
        // The set drops repeated name/id pairs, so the list follows the set's iteration order, not
        // the order the ids were saved.
        Set<String> mSet = new HashSet<>();
        for (int i = 0; i < confIdBeans.size(); i++) {
            // popupOldId takes the text after the last space as the id, e.g. "Weekly
            // 123456789" gives "123456789", so an id must not contain spaces.
            mSet.add(confIdBeans.get(i).getConfName() + "      " + confIdBeans.get(i).getConfId());
        }
        oldIdList.clear();
        for (String key : mSet) {
            oldIdList.add(key);
        }
        // The icon is hidden when there is no history, so the picker cannot open with an empty
        // list.
        if (oldIdList.size() == 0) {
            ivOldId.setVisibility(View.GONE);
        } else {
            ivOldId.setVisibility(View.VISIBLE);
        }
    }



    private void initHeaderView() {

        // The back arrow is shown when titleType is 1 or on a phone; otherwise the header has no
        // left action.
        if (getArguments().getInt("titleType") == 1 || !APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        headerView.setHeader(getString(mType == 1 ? R.string.video_live : R.string.join_conf));
        etInputContent.setHint(getString(mType == 1 ? R.string.living_room_id : R.string.conf_id));
        openVoice.setmTvName(getString(mType == 1 ? R.string.join_living_open_voice : R.string.open_video_before_join_conf));
        openCamera.setmTvName(getString(mType == 1 ? R.string.join_living_open_canmera : R.string.open_camera_before_join_conf));
        editName.addTextChangedListener(new AutoDeleteEditText.AutoTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim() makes a name of only spaces count as empty, which keeps the button
                // disabled.
                if (s.length() != 0) {
                    mCurrentName = s.toString().trim();
                } else {
                    mCurrentName = "";
                }
                // The button is enabled when the id has at least 9 characters and the name is not
                // empty, e.g. "12345678" stays disabled and "123456789" enables it.
                if (!(mCurrentConfId.length() < 9) && !(mCurrentName.length() == 0)) {
                    btnJoinConf.setEnable(true);
                } else {
                    btnJoinConf.setEnable(false);
                }
            }
        });
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed first, so "123 456 789" is stored as "123456789" and counts
                // as 9 characters.
                String content = s.toString().replace(" ", "");
                try {
                    if (!content.equals("")) {
                        mCurrentConfId = content;
                    } else {
                        mCurrentConfId = "";
                    }
                    if (!(mCurrentConfId.length() < 9) && !(mCurrentName.length() == 0)) {
                        btnJoinConf.setEnable(true);
                    } else {
                        btnJoinConf.setEnable(false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, getString(R.string.cant_vaild_conf_number));
                }
            }
        });
        // The button starts disabled, and only the watchers turn it on.
        btnJoinConf.setEnable(false);
        // The nickname is filled in from the stored user profile.
        mCurrentName = SpUtils.getUserInfo(mContext).getNickname();
        editName.getmEdit().setText(mCurrentName);
    }


    @OnClick({R.id.iv_old_id, R.id.btn_join_conf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_old_id:
                popupOldId();
                // The keyboard is hidden so that it does not cover the picker.
                CommonUtils.hideKeyboard(mContext, etInputContent);
                break;
            case R.id.btn_join_conf:
                // Without a network connection an InConfDialog is shown instead of starting.
                if (NetUtil.getNetStatus(mContext)) {
                    // A signed-in user passes their uid; otherwise "0" is passed as the user id.
                    if (!(SpUtils.getToken(mContext).equals(""))) {
                        KhbManager.startConf(mContext, mCurrentName, SpUtils.getUserInfo(mContext).getUid(),
                                mCurrentConfId, openCamera.getmTbtn().isChecked(), openVoice.getmTbtn().isChecked());
                    } else {
                        KhbManager.startConf(mContext, mCurrentName, "0",
                                mCurrentConfId, openCamera.getmTbtn().isChecked(), openVoice.getmTbtn().isChecked());
                    }
                } else {
                    new InConfDialog(mContext).show();
                }
                break;
        }

    }

    /**
     * 弹出老会议号选择框
     */
    private void popupOldId() {
        //条件选择器
        pvTextSizeOptions = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // The text after the last space of the chosen entry is the id.
            String s = oldIdList.get(options1).substring(oldIdList.get(options1).lastIndexOf(" ")).trim();
            etInputContent.setText(s);
            // Moves the cursor to the end of the filled-in id.
            etInputContent.setSelection(etInputContent.getText().length());
        }).setLayoutRes(R.layout.widget_layout_pickerview_options, v -> {
            //自定义布局中的控件初始化及事件处理
            Button btnSubmit = (Button) v.findViewById(R.id.btnCancel);

            // The title is cleared, so the picker shows only the list.
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvTitle.setText("");
            //确定按钮
            Button btnHouXuan = (Button) v.findViewById(R.id.btnSubmit);
            // The variable btnHouXuan holds the btnSubmit view and confirms the choice, while
            // btnSubmit holds btnCancel and only dismisses.
            btnHouXuan.setOnClickListener(v1 -> {
                pvTextSizeOptions.returnData();//点击确定时 调用onOptionsSelect方法
                pvTextSizeOptions.dismiss();
            });
            //取消按钮
            btnSubmit.setOnClickListener(v12 -> pvTextSizeOptions.dismiss());
        })
                .isDialog(false).build();

        // The picker shows the list as it was at the last onResume.
        pvTextSizeOptions.setPicker(oldIdList);
        pvTextSizeOptions.show();
    }

}
