/*
 * Lets the user choose the app language from four radio buttons, checking the one that matches the
 * stored locale string when the screen opens. A new choice calls TextUtils.switchLanguage with a
 * locale code ("" meaning follow the system), then starts a fresh LanguageActivity and finishes
 * this one. The header's left button and the system back key both open SettingActivity and finish
 * this screen rather than popping the back stack. Tablets get a separate layout, which must
 * contain the same view ids.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class LanguageActivity extends BaseActivity {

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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tablet and phone layouts are both bound by the same generated binder below, so each
        // one needs every bound id.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_language_pad);
        } else {
            setContentView(R.layout.activity_language);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                startActivity(new Intent(mContext, SettingActivity.class));
                AppManager.getAppManager().finishActivity(LanguageActivity.this);
            }

            @Override
            public void onRightClick() {

            }
        });
        headerView.setHeader(getString(R.string.choose_language));
        // The four codes matched here are the same ones the listener below passes to
        // switchLanguage.
        String language = SpUtils.getLocalLanguage(mContext);
        // A stored value other than these four leaves every button unchecked.
        switch (language) {
            case "zh_CN":
                rbChinese.setChecked(true);
                break;
            case "zh_TW":
                rbChineseTW.setChecked(true);
                break;
            case "en":
                rbEnglish.setChecked(true);
                break;
            case "":
                rbFollowSystem.setChecked(true);
                break;
        }
        // The listener is attached only after the stored choice is checked above, so restoring
        // that state does not itself switch the language and relaunch the screen.
        rgChooseLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_follow_system:
                    // Passes an empty code for the follow-system option.
                    TextUtils.switchLanguage(mContext,"" , true);
                    break;
                case R.id.rb_chinese:
                    TextUtils.switchLanguage(mContext,"zh_CN" , true);
                    break;
                case R.id.rb_chinese_tw:
                    TextUtils.switchLanguage(mContext,"zh_TW" , true);
                    break;
                case R.id.rb_english:
                    TextUtils.switchLanguage(mContext,"en" , true);
                    break;
            }
            // Starts a new copy of this screen and finishes the current one, so it is built again
            // after the switch.
            startActivity(new Intent(this, LanguageActivity.class));
            AppManager.getAppManager().finishActivity(this);
        });
    }

    /**
     * Does not call super, so back always leads to SettingActivity instead of whatever screen lies
     * below.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, SettingActivity.class));
        AppManager.getAppManager().finishActivity(this);
    }

}
