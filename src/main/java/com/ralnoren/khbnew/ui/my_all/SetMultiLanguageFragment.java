/*
 * Lets the user pick the app language: follow the system, simplified Chinese, traditional Chinese
 * or English. initData sets up the header and ticks the radio button for the saved language before
 * the change listener is attached. Later changes switch the language through
 * TextUtils.switchLanguage. On phones the app then relaunches through NextActivity and finishes
 * the current activity.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class SetMultiLanguageFragment extends BaseFragment {
    private static final String TAG = "SetMultiLanguageFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rb_follow_system)
    RadioButton rbFollowSystem;
    @BindView(R.id.rb_chinese)
    RadioButton rbChinese;
    @BindView(R.id.rb_chinese_tw)
    RadioButton rbChineseTW;
    @BindView(R.id.rb_english)
    RadioButton rbEnglish;
    @BindView(R.id.rg_choose_language)
    RadioGroup rgChooseLanguage;

    public SetMultiLanguageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_multi_language, container, false);
        ButterKnife.bind(this, view);
        // initData must run before the listener below is set. Otherwise ticking the saved language
        // would fire the listener and switch the language, relaunching the screen in a loop.
        initData();

        rgChooseLanguage.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_follow_system:
                    // An empty code means follow the system, the same value initData maps back to
                    // rbFollowSystem.
                    TextUtils.switchLanguage(mContext, "", true);
                    break;
                case R.id.rb_chinese:
                    TextUtils.switchLanguage(mContext, "zh_CN", true);
                    break;
                case R.id.rb_chinese_tw:
                    TextUtils.switchLanguage(mContext, "zh_TW", true);
                    break;
                case R.id.rb_english:
                    TextUtils.switchLanguage(mContext, "en", true);
                    break;
            }
            // Tablets only switch the language and stay on this screen. Phones start NextActivity
            // tagged with this fragment's name, then finish the current activity so the new one
            // replaces it.
            if (!APPUtil.isTabletDevice(mContext)) {
                Intent intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "SetMultiLanguageFragment");
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
            }
        });

        return view;
    }

    private void initData() {
        if (!APPUtil.isTabletDevice(mContext)) {
            // The back arrow exists only on phones. It does not pop back; it starts the home
            // activity for the build, then finishes the current one.
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    Intent intent;
                    // ISZHIFA takes priority over ISPAD, and MainActivity is the fallback when
                    // neither is set.
                    if (KHBApplication.ISZHIFA) {
                        intent = new Intent(mContext, ZhifaMainActivity.class);
                    } else if (CommonDataUrl.ISPAD) {
                        intent = new Intent(mContext, PadMainActivity.class);
                    } else {
                        intent = new Intent(mContext, MainActivity.class);
                    }
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        headerView.setHeader(getString(R.string.multi_environment));
        String localLanguage = SpUtils.getLocalLanguage(mContext);
        // A saved value outside these four codes leaves no button ticked.
        switch (localLanguage) {
            case "":
                rbFollowSystem.setChecked(true);
                break;
            case "zh_CN":
                rbChinese.setChecked(true);
                break;
            case "zh_TW":
                rbChineseTW.setChecked(true);
                break;
            case "en":
                rbEnglish.setChecked(true);
                break;
        }
    }
}
