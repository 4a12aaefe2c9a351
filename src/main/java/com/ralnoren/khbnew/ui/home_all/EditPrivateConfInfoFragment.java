/*
 * Shows and edits the settings of a conference or broadcast room passed in as a serialized
 * ConfdetailBean, and submits them through ConfPresenter. onCreateView reads the arguments,
 * registers with EventBus and fills the form in refreshView. The name, mode and document pickers
 * are opened from onViewClicked and report back through EventBus events that update tvConfName,
 * mode and confdoc. The Complete button gathers these values and calls edit; the EditConfView
 * callbacks show the result, and on success post RefreshPrivateConfInfo and pop the back stack.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.event.BackAddConfDocEvent;
import com.ralnoren.khbnew.ui.home_all.event.ConfModeEvent;
import com.ralnoren.khbnew.ui.home_all.event.PrivateConfNameEvent;
import com.ralnoren.khbnew.ui.home_all.event.RefreshPrivateConfInfo;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.MaxTextLengthFilter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑会议、直播间信息页面
 */
public class EditPrivateConfInfoFragment extends BaseFragment implements EditConfView {

    private static final String TAG = EditPrivateConfInfoFragment.class.getSimpleName();
    @BindView(R.id.tv_conf_id)
    TextView tvConfId;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_conf_name)
    TextView tvConfName;
    @BindView(R.id.ll_conf_name_user_info)
    LinearLayout llConfNameUserInfo;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_main_password)
    EditText etMainPassword;
    @BindView(R.id.tv_live_id)
    TextView tvLiveId;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R.id.tv_live_psd)
    TextView tvLivePsd;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_doc)
    TextView tvDoc;
    @BindView(R.id.open_voice)
    ChooseNormalItemView open_voice;
    @BindView(R.id.open_camera)
    ChooseNormalItemView open_camera;
    @BindView(R.id.open_main_voice)
    ChooseNormalItemView open_main_voice;
    @BindView(R.id.open_main_camera)
    ChooseNormalItemView open_main_camera;
    @BindView(R.id.rl_confdoc)
    RelativeLayout rlConfdoc;
    @BindView(R.id.view_confdoc)
    View viewConfdoc;

    /**
     * Created in onCreateView; its edit call answers through onEditConfSuccess or onError on this
     * fragment.
     */
    private ConfPresenter editConfPresenter;
    /**
     * Read from the "type" argument, default 0. Value 0 selects conference labels and is the only
     * value for which Complete submits an edit; any other value shows broadcast room labels.
     */
    private int mType;
    /**
     * Read from the arguments and not replaced afterwards; detail, start and stop time, repeat and
     * cid are sent back from it unchanged on submit.
     */
    private ConfDetailBean.ConfdetailBean confdetailBean;
    /**
     * Current mode key, overwritten from the bean in refreshView and from ConfModeEvent, handed to
     * the mode picker and submitted as is.
     */
    private String mode = "freeCamera";
    /**
     * Document ids as strings: filled from the bean, replaced by BackAddConfDocEvent, handed to
     * the document picker and sent as a JSON array.
     */
    private ArrayList<String> confdoc = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_conf_info, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each view lifetime registers once;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // getArguments() must not be null and must carry confdetailBean, since refreshView reads
        // the bean without checks.
        mType = getArguments().getInt("type", 0);
        confdetailBean = (ConfDetailBean.ConfdetailBean) getArguments().getSerializable("confdetailBean");
        editConfPresenter = new ConfPresenter(mContext, this);

        // The document row and its divider appear only when the stored share-document switch is
        // on.
        if (SpUtils.getSwitches(mContext).isShareDocument()) {
            rlConfdoc.setVisibility(View.VISIBLE);
            viewConfdoc.setVisibility(View.VISIBLE);
        } else {
            rlConfdoc.setVisibility(View.GONE);
            viewConfdoc.setVisibility(View.GONE);

        }

        initHeaderView();
        // Runs after the bean and presenter are set, since it reads the bean to fill every field.
        refreshView();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConfName(PrivateConfNameEvent event) {
        // Only the shown text changes; onRightClick reads it back at submit time.
        tvConfName.setText(event.getName());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddConfDoc(BackAddConfDocEvent event) {

        // The picker's list replaces the current ids rather than being merged, and the displayed
        // text is the name string the event carries.
        confdoc = (event.getList());
        tvDoc.setText(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confMode(ConfModeEvent event) {
        // Keeps mode in step with the mode picker and applies the same toggle rules refreshView
        // uses for the saved mode.
        mode = event.getConfMode();
        String confMode = event.getConfMode();
        // freeCamera enables all four toggles and keeps their states; mainBroadcast and mainCamera
        // clear and lock the participant toggles and leave the host toggles usable; intercom
        // clears and locks all four. An unknown key changes only mode, and a null key throws
        // NullPointerException in the switch.
        switch (confMode) {
            case "freeCamera":
                open_camera.getmTbtn().setEnabled(true);
                open_voice.getmTbtn().setEnabled(true);

                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);
                tvMode.setText(getString(R.string.freeCamera));
                break;
            case "mainBroadcast":
                // Unchecking before disabling means the participant flags are submitted as "0" in
                // this mode.
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);

                tvMode.setText(getString(R.string.mainBroadcast));
                break;

            case "mainCamera":
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);

                tvMode.setText(getString(R.string.mainCamera));
                break;

            case "intercom":
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_main_camera.getmTbtn().setChecked(false);
                open_main_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(false);
                open_main_voice.getmTbtn().setEnabled(false);

                tvMode.setText(getString(R.string.intercom));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView so events stop reaching a view that is gone.
        EventBus.getDefault().unregister(this);
    }

    private void refreshView() {
        // Labels follow mType: 0 gives conference wording, anything else broadcast room wording;
        // the values below come from the same bean getters either way.
        tvLiveId.setText(getString(mType == 0 ? R.string.self_conf_id : R.string.personal_broadcast_ID));
        tvLiveName.setText(getString(mType == 0 ? R.string.confHomeName : R.string.the_name_of_the_studio));
        tvLivePsd.setText(getString(mType == 0 ? R.string.conf_password : R.string.living_room_pwd));

        tvConfId.setText(TextUtils.addFlag(mType == 0 ? confdetailBean.getCid() : confdetailBean.getCid()));
        tvConfName.setText(mType == 0 ? confdetailBean.getName() : confdetailBean.getName());

        etPassword.setText(mType == 0 ? confdetailBean.getNormalPassword() : confdetailBean.getNormalPassword());

        // Falls back to a random host password when none is set
        String mainPsd = TextUtils.isEmpty(mType == 0 ? confdetailBean.getMainPassword() : confdetailBean.getMainPassword()) ? EditNormalConfFragment.randomMainPassword() : mType == 0 ? confdetailBean.getMainPassword() : confdetailBean.getMainPassword();
        // The generated password is only displayed here; it reaches the server only if Complete is
        // pressed, as part of mainPassword.
        etMainPassword.setText(mainPsd);

        // The filters are installed after the initial text is set, so that text is not passed
        // through them; only later edits are.
        etPassword.setFilters(new InputFilter[]{new MaxTextLengthFilter(mContext, 6)});
        etMainPassword.setFilters(new InputFilter[]{new MaxTextLengthFilter(mContext, 6)});

        // A flag of 1 checks its toggle and any other value unchecks it; the mode switch below
        // runs afterwards and may uncheck them again.
        if (confdetailBean.getParticipantAudio() == 1) {
            open_voice.getmTbtn().setChecked(true);
        } else {
            open_voice.getmTbtn().setChecked(false);
        }
        if (confdetailBean.getParticipantVideo() == 1) {
            open_camera.getmTbtn().setChecked(true);
        } else {
            open_camera.getmTbtn().setChecked(false);
        }

        if (confdetailBean.getMainAudio() == 1) {
            open_main_voice.getmTbtn().setChecked(true);
        } else {
            open_main_voice.getmTbtn().setChecked(false);
        }
        if (confdetailBean.getMainVideo() == 1) {
            open_main_camera.getmTbtn().setChecked(true);
        } else {
            open_main_camera.getmTbtn().setChecked(false);
        }
        List<ConfDetailBean.ConfdetailBean.ConfdocListBean> confdocList = confdetailBean.getConfdocList();
        // A null or empty list leaves tvDoc at its layout text and confdoc unchanged.
        if (confdocList != null && confdocList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Names are joined by commas with none trailing, e.g. documents named A, B and C give
            // "A,B,C", while their ids are added to confdoc as strings in the same order.
            for (int i = 0; i < confdocList.size(); i++) {
                if (i == confdocList.size() - 1) {
                    stringBuffer.append(confdocList.get(i).getNameX());
                } else {
                    stringBuffer.append(confdocList.get(i).getNameX() + ",");
                }
                // Appends to whatever confdoc already holds rather than resetting it.
                confdoc.add(confdocList.get(i).getDocId() + "");
            }
            tvDoc.setText(stringBuffer.toString());
        }
        // Applied after the flag toggles, so a restrictive saved mode overrides the checked states
        // loaded above; a null confMode throws NullPointerException in the switch.
        mode = confdetailBean.getConfMode();
        String confMode = confdetailBean.getConfMode();
        switch (confMode) {
            case "freeCamera":
                open_camera.getmTbtn().setEnabled(true);
                open_voice.getmTbtn().setEnabled(true);

                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);
                tvMode.setText(getString(R.string.freeCamera));
                break;
            case "mainBroadcast":
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);

                tvMode.setText(getString(R.string.mainBroadcast));
                break;

            case "mainCamera":
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(true);
                open_main_voice.getmTbtn().setEnabled(true);

                tvMode.setText(getString(R.string.mainCamera));
                break;

            case "intercom":
                open_camera.getmTbtn().setChecked(false);
                open_voice.getmTbtn().setChecked(false);
                open_main_camera.getmTbtn().setChecked(false);
                open_main_voice.getmTbtn().setChecked(false);
                open_camera.getmTbtn().setEnabled(false);
                open_voice.getmTbtn().setEnabled(false);
                open_main_camera.getmTbtn().setEnabled(false);
                open_main_voice.getmTbtn().setEnabled(false);

                tvMode.setText(getString(R.string.intercom));
                break;
        }
    }


    private void initHeaderView() {
        // titleType comes from the arguments, default 0. The cancel text and back action exist
        // only when titleType is 0 or the device is not a tablet; otherwise the left button does
        // nothing.
        int titleType = getArguments().getInt("titleType", 0);
        if (titleType == 0 || !APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftText(getString(R.string.cancel_));
        }
        headerView.setHeader(getString(R.string.edit_))
                .setRightText(getString(R.string.complete_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if (titleType == 0 || !APPUtil.isTabletDevice(mContext)) {
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        // Values are read at click time, so they include any name, password,
                        // toggle, mode or document changes made since refreshView.
                        String confName = tvConfName.getText().toString();
                        String password = etPassword.getText().toString().trim();
                        String mainPassword = etMainPassword.getText().toString().trim();

                        // Only type 0 is submitted; for any other type Complete has no effect.
                        if (mType == 0) {
                            // An empty name is replaced by the user's nickname followed by the
                            // conf_home_for string. Toggles go as "1" or "0", and documents as
                            // Gson JSON such as ["12","15"], or an empty string when none are
                            // chosen.
                            editConfPresenter.edit(SpUtils.getToken(mContext),
                                    TextUtils.isEmpty(confName) ? SpUtils.getUserInfo(mContext).getNickname() + getString(R.string.conf_home_for) : confName
                                    , confdetailBean.getDetail(), confdetailBean.getStartTime(), confdetailBean.getStopTime()
                                    , password, mainPassword, confdetailBean.getRepeat(), confdetailBean.getCid(),
                                    open_main_voice.getmTbtn().isChecked() ? "1" : "0",
                                    open_main_camera.getmTbtn().isChecked() ? "1" : "0",
                                    open_camera.getmTbtn().isChecked() ? "1" : "0",
                                    open_voice.getmTbtn().isChecked() ? "1" : "0",
                                    mode,
                                    confdoc != null && confdoc.size() > 0 ? new Gson().toJson(confdoc) : ""
                            );
                        }
                    }
                });
    }

    @OnClick({R.id.ll_conf_name_user_info, R.id.ll_confMode, R.id.rl_confdoc})
    public void onViewClicked(View view) {
        // Each picker opens as a fragment in the HomeAllFragment.id container on tablets, or
        // through NextActivity with a "tag" extra naming the fragment on phones; the bundle is the
        // same either way, and the result comes back through EventBus.
        switch (view.getId()) {
            case R.id.ll_conf_name_user_info:
                if (APPUtil.isTabletDevice(mContext)) {
                    EditPrivateConfInfoConfNameFragment confNameFragment = new EditPrivateConfInfoConfNameFragment();
                    Bundle bundle = new Bundle();
                    // Passes the current name and mType so the name editor starts from them.
                    bundle.putString("name", tvConfName.getText().toString());
                    bundle.putInt("type", mType);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), confNameFragment.getClass(), HomeAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", tvConfName.getText().toString());
                    bundle.putInt("type", mType);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "EditPrivateConfInfoConfNameFragment");
                    startActivity(intent);
                }

                break;
            case R.id.ll_confMode:
                if (APPUtil.isTabletDevice(mContext)) {
                    ConfModeFragment confNameFragment = new ConfModeFragment();
                    Bundle bundle = new Bundle();
                    // The current mode is passed so the picker can start from it.
                    bundle.putString("confMode", mode);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), confNameFragment.getClass(), HomeAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("confMode", mode);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "ConfModeFragment");
                    startActivity(intent);
                }

                break;
            case R.id.rl_confdoc:
                if (APPUtil.isTabletDevice(mContext)) {
                    AddConfDocFragment addConfDocFragment = new AddConfDocFragment();
                    Bundle bundle = new Bundle();
                    // The current id list goes into the bundle so the picker starts from the
                    // present selection.
                    bundle.putStringArrayList("confdoc", confdoc);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), addConfDocFragment.getClass(), HomeAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("confdoc", confdoc);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "AddConfDocFragment");
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onEditConfSuccess(String body) {
        ToastUtils.showShort(mContext, getString(R.string.edit_success));

        // The refresh event is posted before this page is popped, so the screen underneath can
        // reload the edited data.
        EventBus.getDefault().post(new RefreshPrivateConfInfo());
        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
    }


    @Override
    public void onError(String msg) {
        // Shows the presenter's message and leaves the page open, so the user can change the
        // fields and press Complete again.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
