/*
 * Drives a form that schedules a new conference or edits an existing one, then submits it through
 * ConfPresenter. onCreateView reads the type, mode and flag arguments, builds the repeat labels
 * and calls initView. initView fills either defaults (current time, 1 hour 30 minutes, no repeat,
 * a random main-password hint) or the values from a serialized detail bean. Sub-choices for
 * repeat, introduction, mode and documents open in another fragment on tablets or in NextActivity
 * on phones, and the EventBus subscribers write returned choices into the shared fields. The
 * header's right button turns those fields into create or edit arguments, and the presenter
 * callbacks show a toast and navigate.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.event.BackAddConfDocEvent;
import com.ralnoren.khbnew.ui.home_all.event.ConfAgainEvent;
import com.ralnoren.khbnew.ui.home_all.event.ConfIntroduceEvent;
import com.ralnoren.khbnew.ui.home_all.event.ConfModeEvent;
import com.ralnoren.khbnew.ui.home_all.event.FinishEvent;
import com.ralnoren.khbnew.ui.meeting_all.event.RefreshConfEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.MaxTextLengthFilter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.TimePickerView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增或编辑普通会议
 * {@link #type} = 0  代表普通会议
 */
public class EditNormalConfFragment extends BaseFragment implements EditConfView, CreateConfView {

    private static final String TAG = "EditNormalConfFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.et_main_password)
    EditText etMainPassword;
    @BindView(R.id.open_main_voice)
    ChooseNormalItemView open_main_voice;

    @BindView(R.id.open_main_camera)
    ChooseNormalItemView open_main_camera;

    @BindView(R.id.tv_conf_time)
    TextView tvConfTime;
    @BindView(R.id.open_voice)
    ChooseNormalItemView open_voice;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.open_camera)
    ChooseNormalItemView open_camera;

    //flag == 0  新建会议   //flag == 1  编辑会议
    private int mFlag = 0;
    @BindView(R.id.et_password)
    EditText etPassword;
    //选择时间
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_doc)
    TextView tvDoc;

    //选择重复
    @BindView(R.id.tv_item_again)
    TextView tvItemAgain;
    /**
     * Labels in this order are indexed by mTimesOption; index 0 to 4 must keep matching the repeat
     * codes n, d, w, s and m used in onRightClick and refreshView.
     */
    String[] mTimes = null;

    /**
     * Index into mTimes, so any value written here, including one from a ConfAgainEvent, must lie
     * between 0 and 4 or setting the label throws.
     */
    private int mTimesOption = 0;
    /**
     * Both presenters are separate ConfPresenter instances bound to this fragment as the view;
     * edit is called only on this one and create only on createConfPresenter.
     */
    private ConfPresenter editConfPresenter;
    private ConfPresenter createConfPresenter;

    /**
     * Read from the "type" argument with a default of 0; it picks the create header title and
     * decides in onCreateConfSuccess whether to open the new conference's details or post a
     * FinishEvent.
     */
    private int type;
    /**
     * Set only in initEditView, so it stays null on the create path, which never sends it.
     */
    private String mCurrentCid;

    //会议时长
    private OptionsPickerView pvTimeLongOptions;
    /**
     * Duration parts start at 1 hour 30 minutes; onRightClick adds both to the start time to get
     * the end time.
     */
    private int mConfHour = 1;
    private int mConfMinute = 30;
    //当前选择的会议时间
    private String mCurrentConfStartTime = "";
    //会议详情
    private String mDetailMsg = "";
    /**
     * Mode key such as freeCamera or intercom; it starts from the argument or the stored default
     * and is sent as-is on save.
     */
    private String mode;
    @BindView(R.id.rl_confdoc)
    RelativeLayout rlConfdoc;
    @BindView(R.id.view_confdoc)
    View viewConfdoc;
    /**
     * Either "create" or "details" selects the branch in initView; other values leave the header
     * and fields unset.
     */
    private String stepFromFlag;
    /**
     * Document ids serialized with Gson as a JSON array on save; an empty or null list is sent as
     * an empty string.
     */
    private ArrayList<String> confdoc = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated first, and ButterKnife binds the annotated fields to it before
        // any of them are used below.
        View view = inflater.inflate(R.layout.fragment_set_conf_fragment, container, false);
        ButterKnife.bind(this, view);
        // Registering here is paired with unregistering in onDestroyView, so events arrive only
        // while this view exists.
        EventBus.getDefault().register(this);
        // getArguments must not be null, because every argument read in this method and in the
        // header listener dereferences it.
        type = getArguments().getInt("type", 0);
        Log.i("sssssss",""+SpUtils.getSwitches(mContext).getDefaultConfMode());

        // When no "mode" argument is given, the default conference mode from the stored switches
        // is used.
        mode = getArguments().getString("mode",SpUtils.getSwitches(mContext).getDefaultConfMode());
        //  flag ==  details/create等
        stepFromFlag = getArguments().getString("flag");

        // The labels must be built before initView, because both initCreateView and refreshView
        // look up mTimes.
        mTimes = new String[]{getString(R.string.never_), getString(R.string.every_day), getString(R.string.every_week), getString(R.string.every_double_week), getString(R.string.every_month)};

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The presenters are created before initView sets the header listener that calls them.
        editConfPresenter = new ConfPresenter(mContext, this);
        createConfPresenter = new ConfPresenter(mContext, this);
        // The title field gets a MaxTextLengthFilter with limit 30, which replaces any filters set
        // in the layout.
        etInputContent.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(mContext,30)
        });
        // The document row and its divider are shown only when the stored switches allow document
        // sharing.
        if (SpUtils.getSwitches(mContext).isShareDocument()){
            rlConfdoc.setVisibility(View.VISIBLE);
            viewConfdoc.setVisibility(View.VISIBLE);
        }else {
            rlConfdoc.setVisibility(View.GONE);
            viewConfdoc.setVisibility(View.GONE);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the register call in onCreateView; without it, the bus would
        // keep delivering to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confAgain(ConfAgainEvent event) {
        // The option is stored as well as shown, so onRightClick maps this same index to its
        // repeat code.
        mTimesOption = event.getOption();
        tvItemAgain.setText(mTimes[mTimesOption]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddConfDoc(BackAddConfDocEvent event) {
        // The list is replaced, not merged, and may be null; onRightClick and the document click
        // both cope with null.
        confdoc = event.getList();
        tvDoc.setText(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confMode(ConfModeEvent event) {
        // selectMode is rerun so the toggles and their enabled states follow the newly chosen
        // mode.
        mode = event.getConfMode();
        selectMode(mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confIntroduce(ConfIntroduceEvent event) {
        // The text is kept only in the field; it is sent as the detail on save and passed back
        // when the introduction screen is reopened.
        mDetailMsg = event.getIntroduce();
    }

    private void initView() {
        // The flag argument must be non-null here, because switching on a null String throws
        // NullPointerException.
        switch (stepFromFlag) {
            //创建会议
            case "create":
                // mFlag 0 makes onRightClick call create, and mFlag 1 makes it call edit.
                mFlag = 0;
                // Type 0 gets the schedule title, and any other type gets the video customer
                // service title.
                initHeaderView(getString(type == 0 ? R.string.schedule_ : R.string.video_customer_service), getString(R.string.complete_));
                initCreateView();
                break;
            //编辑会议
            case "details":
                mFlag = 1;
                initHeaderView(getString(R.string.edit_conf), getString(R.string.save_));
                initEditView();
                break;
            default:
        }
    }

    //刷新编辑界面
    private void initEditView() {
        // The "confdetailBean" argument must hold a serialized ConfdetailBean, or the cast fails.
        ConfDetailBean.ConfdetailBean confDetail = (ConfDetailBean.ConfdetailBean) getArguments().getSerializable("confdetailBean");
        mCurrentCid = confDetail.getCid();
        refreshView(confDetail);
        // The hint is set after refreshView has filled the field with the stored main password, so
        // the random value is sent only if the user clears that field.
        etMainPassword.setHint(randomMainPassword());
    }

    /**
     * Builds four lowercase letters; each nextInt(26) gives 0 to 25, so 0 yields 'a' and 25 yields
     * 'z'.
     */
    static String randomMainPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }


    //创建会议界面
    private void initCreateView() {

        //默认会议开始时间为当前时间
        Calendar now = Calendar.getInstance();

        // The start time is kept in the string form that onRightClick parses back with
        // normalParseTime.
        mCurrentConfStartTime = TextUtils.getStringTime(now);

        tvTime.setText(TextUtils.getLongTime(now));


        // The hint doubles as the default title, because onRightClick sends the nickname plus the
        // same suffix when the title field is empty.
        etInputContent.setHint(SpUtils.getUserInfo(mContext).getNickname() + getString(R.string.conf_home_for));

        // A new random hint is drawn each time; onRightClick sends it as the main password when
        // the field is left empty.
        etMainPassword.setHint(randomMainPassword());

        //默认时长与重复
        tvConfTime.setText(TextUtils.getHM((mConfHour * 60 + mConfMinute) * 60000L));
        // The default 60 plus 30 minutes is 90, so getHM receives 5400000 ms.
        tvItemAgain.setText(mTimes[mTimesOption]);

        // selectMode runs last so the mode's forced toggle states win over the toggles' layout
        // defaults.
        selectMode(mode);
    }

    private void initHeaderView(String headerText, String rightText) {
        //如果是从详情中点击进来  或者  是小屏幕设备  或者  参数要求显示左侧按钮   则左侧图标显示 返回
        if ("details".equals(stepFromFlag) || !APPUtil.isTabletDevice(mContext) || getArguments().getBoolean("hasLeft", false)) {
            headerView.setLeftImage(true);
        }
        headerView.setHeader(headerText).setRightText(rightText).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // The same condition is checked again so a tap on the hidden left area of a tablet
                // create screen does nothing.
                if ("details".equals(stepFromFlag) || !APPUtil.isTabletDevice(mContext) || getArguments().getBoolean("hasLeft", false)) {
                    FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                }
            }

            @Override
            public void onRightClick() {
                // The title is trimmed, so a title of only spaces counts as empty and falls back
                // to a default below.
                String inputName = etInputContent.getText().toString().trim();
                // The stored start string is parsed and formatted again, so both times reach the
                // presenter in the same format.
                Calendar reservationTime = TextUtils.normalParseTime(mCurrentConfStartTime);
                String startTime = TextUtils.getStringTime(reservationTime);
                // Calendar.add rolls fields over; for example a start of 23:30 plus 1 hour and 30
                // minutes gives 01:00 on the next day.
                reservationTime.add(Calendar.HOUR_OF_DAY, mConfHour);
                reservationTime.add(Calendar.MINUTE, mConfMinute);
                String endTime = TextUtils.getStringTime(reservationTime);
                LogUtils.e(startTime + "---" + endTime);
                String conferencePassword = etPassword.getText().toString().trim();
                String resultTimes = "";
                // The index-to-code mapping here is the reverse of refreshView's; with the default
                // index 0 the code is "n".
                switch (mTimesOption) {
                    case 0:
                        resultTimes = "n";
                        break;
                    case 1:
                        resultTimes = "d";
                        break;
                    case 2:
                        resultTimes = "w";
                        break;
                    case 3:
                        resultTimes = "s";
                        break;
                    case 4:
                        resultTimes = "m";
                        break;
                    default:
                }


                // Each toggle is sent as "1" when checked and "0" otherwise, and the main password
                // falls back to the hint when the field is blank.
                if (mFlag == 0) {
                    Log.i("svsvsdv",""+mode);
                    createConfPresenter.create(SpUtils.getToken(mContext),
                            TextUtils.isEmpty(inputName) ? SpUtils.getUserInfo(mContext).getNickname() + getString(R.string.conf_home_for)
                                    : inputName, mDetailMsg, startTime, endTime, conferencePassword,
                            TextUtils.isEmpty(etMainPassword.getText().toString().trim()) ? etMainPassword.getHint().toString() :
                                    etMainPassword.getText().toString().trim(), resultTimes, open_main_voice.getmTbtn().isChecked() ? "1" : "0",
                            open_main_camera.getmTbtn().isChecked() ? "1" : "0", open_camera.getmTbtn().isChecked() ? "1" : "0",
                            open_voice.getmTbtn().isChecked() ? "1" : "0",mode,confdoc != null && confdoc.size()>0 ?new Gson().toJson(confdoc):"");

                } else {

                    // When editing, the hint holds the conference's current name from refreshView,
                    // so an empty title keeps that name; only if the hint is empty too is the
                    // nickname default used.
                    if (TextUtils.isEmpty(inputName))
                        inputName = etInputContent.getHint().toString().trim();


                    // Edit takes the same arguments as create plus mCurrentCid, placed after the
                    // repeat code.
                    editConfPresenter.edit(SpUtils.getToken(mContext),
                            TextUtils.isEmpty(inputName) ? SpUtils.getUserInfo(mContext).getNickname() + getString(R.string.conf_home_for)
                                    : inputName, mDetailMsg, startTime, endTime, conferencePassword,
                            TextUtils.isEmpty(etMainPassword.getText().toString().trim()) ? etMainPassword.getHint().toString() :
                                    etMainPassword.getText().toString().trim(), resultTimes, mCurrentCid, open_main_voice.getmTbtn().isChecked() ? "1" : "0",
                            open_main_camera.getmTbtn().isChecked() ? "1" : "0", open_camera.getmTbtn().isChecked() ? "1" : "0",
                            open_voice.getmTbtn().isChecked() ? "1" : "0",mode,confdoc != null && confdoc.size()>0 ?new Gson().toJson(confdoc):"");
                }
            }
        });
    }


    @OnClick({R.id.rl_confdoc, R.id.rl_start_time, R.id.ll_time_long, R.id.rl_item_again, R.id.ni_conf_details, R.id.ll_confMode})
    public void onViewClicked(View view) {
        // On a tablet each choice screen is added into the HomeAllFragment.id container; on a
        // phone NextActivity is started with a "tag" extra naming the fragment. Both paths pass
        // the current value in a Bundle.
        switch (view.getId()) {


            case R.id.rl_start_time:
                textSelector();
                break;
            case R.id.ll_time_long:
                popupTimeLong();
                break;

            case R.id.rl_item_again:
                // The current repeat index is passed as "option"; a ConfAgainEvent handled in
                // confAgain is what updates it here.
                if (APPUtil.isTabletDevice(mContext)) {
                    ConfAgainFragment fragment = new ConfAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("option",mTimesOption);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), HomeAllFragment.id,bundle);
                } else {

                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("option",mTimesOption);
                    intent.putExtras(bundle);
                    intent.putExtra("tag","ConfAgainFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ni_conf_details:
                // The current introduction and the flag "conf" are passed, and confIntroduce
                // stores any returned text.
                if (APPUtil.isTabletDevice(mContext)) {
                    ConfIntroduceFragment fragment = new ConfIntroduceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg",mDetailMsg);
                    bundle.putString("flag","conf");
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), HomeAllFragment.id,bundle);
                } else {

                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("msg",mDetailMsg);
                    bundle.putString("flag","conf");
                    intent.putExtras(bundle);
                    intent.putExtra("tag","ConfIntroduceFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_confMode:
                // The current mode key is passed as "confMode"; a ConfModeEvent handled in
                // confMode applies the new mode.
                if (APPUtil.isTabletDevice(mContext)) {
                    ConfModeFragment fragment = new ConfModeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("confMode",mode);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), HomeAllFragment.id,bundle);
                } else {

                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("confMode",mode);
                    intent.putExtras(bundle);
                    intent.putExtra("tag","ConfModeFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_confdoc:
                // The current document id list is passed as "confdoc"; onAddConfDoc replaces it
                // and the label when a BackAddConfDocEvent arrives.
                if (APPUtil.isTabletDevice(mContext)) {
                    AddConfDocFragment fragment = new AddConfDocFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("confdoc",confdoc);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), HomeAllFragment.id,bundle);
                } else {

                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("confdoc",confdoc);
                    intent.putExtras(bundle);
                    intent.putExtra("tag","AddConfDocFragment");
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    //滚轮选择时间
    private void textSelector() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        // The picker range runs from now to one year ahead.
        endDate.add(Calendar.YEAR, 1);
        TimePickerView pvTime = new TimePickerView.Builder(mContext, (date, v) -> {//选中事件回调
            // A time equal to or before the moment of confirmation is rejected with a toast, and
            // the previous start time is kept.
            if (date.getTime() <= new Date().getTime()) {
                ToastUtils.showShort(mContext, getString(R.string.choose_time_must_big_than_current));
                return;
            }
            Calendar reservationTime = Calendar.getInstance();
            reservationTime.setTime(date);
            String stringTime = TextUtils.getStringTime(reservationTime);
            // The new start is stored as a string, and the label is built by parsing that string
            // back, so the label shows exactly what will be sent.
            mCurrentConfStartTime = stringTime;
            tvTime.setText(TextUtils.getLongTime(TextUtils.normalParseTime(stringTime)));
            LogUtils.e(stringTime);
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.certain_))//确认按钮文字
                .setContentSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setTitleSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setSubCalSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_small_size)))//确定取消按钮大小
                .setTitleText(getString(R.string.start_time))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.largeTextColor))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pickerview_bg_topbar))//标题背景颜色 Night mode
                .setBgColor(getResources().getColor(R.color.backgroundColorNormal))//滚轮背景颜色 Night mode
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel(getString(R.string.year_), getString(R.string.month_), getString(R.string.day_), getString(R.string.hour_), getString(R.string.minutes_), "")//年月日时分的标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A new picker is built on each tap, preselected at the current time, not at the last
        // chosen start.
        pvTime.show();
    }

    private void popupTimeLong() {
        //选项1：小时
        List hourList = new ArrayList<String>();
        // Hour options are 0 to 23, so a picker index equals the number of hours.
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "\u5c0f\u65f6");
        }
        //选项2：分钟，每15分钟一档
        List minuteList = new ArrayList<String>();
        // Steps of 15 from 0 to 60 give five minute options, 0, 15, 30, 45 and 60, so index 4
        // means 60 minutes.
        for (int i = 0; i < 65; i = i + 15) {
            minuteList.add(i + "\u5206\u949f");
        }
        //条件选择器初始化

        pvTimeLongOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing 0 hours 0 minutes is refused with a toast and the previous duration stays.
                if (options1 == 0 && option2 == 0) {
                    ToastUtils.showShort(mContext, getString(R.string.set_time_error));
                } else {
                    // The picker indexes map straight to the duration; for example index 2 and
                    // index 1 give 2 hours and 15 minutes, and index 1 and index 4 give 1 hour
                    // plus 60 minutes, which is 2 hours.
                    mConfHour = options1;
                    mConfMinute = option2 * 15;
                    // The label drops whichever part is zero and uses the same unit suffixes as
                    // the option lists.
                    if (options1 == 0) {
                        tvConfTime.setText((option2 * 15) + "\u5206\u949f");
                    } else {
                        if (option2 == 0) {
                            tvConfTime.setText((options1) + "\u5c0f\u65f6");
                        } else {
                            tvConfTime.setText((options1) + "\u5c0f\u65f6" + (option2 * 15) + "\u5206\u949f");

                        }

                    }
                }

            }
        })

                .setTitleText(getString(R.string.conf_time_long))
                .setContentTextSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setTitleSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setSubCalSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_center_size)))
                .isDialog(false)
                .build();
        // No third column is passed, so the picker has only the hour and minute wheels.
        pvTimeLongOptions.setNPicker(hourList, minuteList, null);
        pvTimeLongOptions.show();
    }

    private void refreshView(ConfDetailBean.ConfdetailBean editConf) {
        //会议标题
        etInputContent.setHint(editConf.getName());
        // The title goes into the hint, not the text, so onRightClick keeps this name when the
        // user types nothing.
        tvTime.setText(TextUtils.getLongTime(TextUtils.normalParseTime(editConf.getStartTime())));

        // The duration comes from the stop time minus the start time; saving keeps it.
        long mConfLong = TextUtils.compareTime(editConf.getStartTime(), editConf.getStopTime());
        // Duration in ms is split into parts; for example 9000000 ms gives 9000000 / 3600000 = 2
        // hours and 150 % 60 = 30 minutes, and leftover seconds are dropped.
        mConfHour = (int) (mConfLong / 3600000);
        mConfMinute = (int) (mConfLong / 60000 % 60);

        // The label comes from the full duration, while saving uses the truncated hour and minute
        // values.
        tvConfTime.setText(TextUtils.getHM(mConfLong));


        //重复会议
        String repeat = editConf.getRepeat();
        // An unknown repeat code matches no case and leaves mTimesOption at its current value.
        switch (repeat) {
            case "n":
                mTimesOption = 0;
                break;
            case "d":
                mTimesOption = 1;

                break;
            case "w":
                mTimesOption = 2;

                break;
            case "s":
                mTimesOption = 3;
                break;
            case "m":
                mTimesOption = 4;
                break;
            default:
        }

        tvItemAgain.setText(mTimes[mTimesOption]);


        LogUtils.e(editConf.getMainPassword());
        // The stored main password fills the text, so initEditView's random hint is used only if
        // this text is cleared.
        etMainPassword.setText(editConf.getMainPassword());
        etPassword.setText(editConf.getNormalPassword());
        mDetailMsg = editConf.getDetail();
        // Each toggle is checked only when its flag equals 1; any other value unchecks it, and
        // selectMode may then override it.
        if (editConf.getParticipantAudio() == 1) {
            open_voice.getmTbtn().setChecked(true);
        } else {
            open_voice.getmTbtn().setChecked(false);
        }

        if (editConf.getParticipantVideo() == 1) {
            open_camera.getmTbtn().setChecked(true);
        } else {
            open_camera.getmTbtn().setChecked(false);
        }

        if (editConf.getMainAudio() == 1) {
            open_main_voice.getmTbtn().setChecked(true);
        } else {
            open_main_voice.getmTbtn().setChecked(false);
        }
        if (editConf.getMainVideo() == 1) {
            open_main_camera.getmTbtn().setChecked(true);
        } else {
            open_main_camera.getmTbtn().setChecked(false);
        }
        List<ConfDetailBean.ConfdetailBean.ConfdocListBean> list = editConf.getConfdocList();
        // Document names are joined with commas for the label, and each id is added to confdoc as
        // a string for saving.
        if (list != null && list.size() > 0) {

            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getNameX());
                } else {

                    stringBuffer.append(list.get(i).getNameX() + ",");
                }
                // Ids are appended to the current list, which starts empty on a fresh fragment.
                confdoc.add(list.get(i).getDocId()+"");
            }
            tvDoc.setText(stringBuffer.toString());

        }
        // selectMode runs after the per-field toggles so the mode's forced states take precedence.
        mode = editConf.getConfMode();
        selectMode(mode);

        // The start time is stored unchanged, so saving without choosing a new time sends the same
        // start string through normalParseTime.
        mCurrentConfStartTime = editConf.getStartTime();
    }


    /**
     * Each mode forces all four audio and video toggles and locks the ones the mode does not
     * allow. Because it overwrites the switches, it must run after the per-field values are
     * applied in refreshView. An unknown or missing mode leaves the switches and the label unchanged.
     */
    private void selectMode(String mode) {

        // String.valueOf turns a null mode into the text "null", which reaches the default branch
        // instead of throwing.
        switch (String.valueOf(mode)) {

            // freeCamera checks and enables all four toggles, so the user can still turn any of
            // them off.
            case "freeCamera":
                open_camera.getmTbtn().setChecked(true);

                open_voice.getmTbtn().setChecked(true);

                open_main_camera.getmTbtn().setChecked(true);

                open_main_voice.getmTbtn().setChecked(true);

                open_camera.getmTbtn().setEnabled(true);

                open_voice.getmTbtn().setEnabled(true);

                open_main_camera.getmTbtn().setEnabled(true);

                open_main_voice.getmTbtn().setEnabled(true);

                tvMode.setText(getString(R.string.freeCamera));

                break;
            // mainBroadcast turns participant camera and voice off and locks them, while host
            // camera and voice stay on and editable.
            case "mainBroadcast":
                open_camera.getmTbtn().setChecked(false);

                open_voice.getmTbtn().setChecked(false);

                open_main_camera.getmTbtn().setChecked(true);

                open_main_voice.getmTbtn().setChecked(true);

                open_camera.getmTbtn().setEnabled(false);

                open_voice.getmTbtn().setEnabled(false);

                open_main_camera.getmTbtn().setEnabled(true);

                open_main_voice.getmTbtn().setEnabled(true);
                tvMode.setText(getString(R.string.mainBroadcast));
                break;
            // mainCamera sets the same toggle states as mainBroadcast and differs only in its
            // label.
            case "mainCamera":
                open_camera.getmTbtn().setChecked(false);

                open_voice.getmTbtn().setChecked(false);

                open_main_camera.getmTbtn().setChecked(true);

                open_main_voice.getmTbtn().setChecked(true);

                open_camera.getmTbtn().setEnabled(false);

                open_voice.getmTbtn().setEnabled(false);

                open_main_camera.getmTbtn().setEnabled(true);

                open_main_voice.getmTbtn().setEnabled(true);
                tvMode.setText(getString(R.string.mainCamera));
                break;
            // intercom turns off and locks all four toggles, so the save sends "0" for each.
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
            default:
        }
    }


    @Override
    public void onEditConfSuccess(String unused) {
        ToastUtils.showShort(mContext, getString(R.string.change_success));
        // RefreshConfEvent is posted before the pop, so listeners can reload the conference while
        // this screen closes.
        EventBus.getDefault().post(new RefreshConfEvent());
        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
    }

    @Override
    public void onError(String message) {
        // Both presenters report failures here, so create and edit errors look the same.
        ToastUtils.showErrorStatus(mContext, message);
    }

    @Override
    public void onCreateConfSuccess(CidBean bean) {
        ToastUtils.showShort(mContext, getString(R.string.create_conf_success));
        // Only type 0 opens the new conference's details, and only in the create flow; with
        // another flag the toast is the only effect.
        if (type == 0) {
            if ("create".equals(stepFromFlag)) {
                if (APPUtil.isTabletDevice(mContext)) {
                // On a tablet the details fragment is added into the HomeAllFragment.id container
                // with the new cid.
                ConfListDetailsFragment fragment = new ConfListDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cid", bean.getData().getCid());
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), HomeAllFragment.id, bundle);

            }else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid",  bean.getData().getCid());
                    intent.putExtras(bundle);
                    intent.putExtra("tag","ConfListDetailsFragment");
                    startActivity(intent);
                    // After the details activity starts, finishActivity is called on AppManager's
                    // instance.
                    AppManager.getAppManager().finishActivity();
                }
            }
        }else{
            // Types other than 0 post FinishEvent with 1 and do not open the details screen.
            EventBus.getDefault().post(new FinishEvent(1));

        }


    }

}
