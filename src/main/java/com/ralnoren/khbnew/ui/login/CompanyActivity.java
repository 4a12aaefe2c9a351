/*
 * Lists the companies of a signed-in account and switches to the one the user taps. It takes a
 * token from the intent, loads the list with querycompany, and on a tap marks that row and calls
 * changecompany. When the presenter reports success through getCompanySuccess, saveLogin stores
 * the user and company in SpUtils and starts the matching main screen, and this activity finishes.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.adapter.CompanyAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.QueryCompanyBean;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.CompanyView;
import com.ralnoren.khbnew.view.userinfo.QueryCompanyView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

/**
 * 登录后选择公司（账号属于多个公司时）
 */
public class CompanyActivity extends BaseActivity implements QueryCompanyView, CompanyView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private UserInfoPresenter userInfoPresenter;
    private CompanyAdapter companyAdapter;
    /**
     * Taken from the "token" extra in onCreate and reused for both the query and the change
     * request. It is null if the extra is missing.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        token = getIntent().getStringExtra("token");
        headerView.setHeader(getString(R.string.select_company)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {
            }
        });
        companyAdapter = new CompanyAdapter(R.layout.item_company);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(companyAdapter);
        // Reads userInfoPresenter when clicked. This works because the presenter is assigned just
        // below, before any click can happen.
        companyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the tapped row is left selected. For example, with three rows and position 1,
            // the flags become false, true, false.
            for (int i = 0; i < companyAdapter.getData().size(); i++) {
                companyAdapter.getData().get(i).setSelect(i == position);
            }
            companyAdapter.notifyDataSetChanged();
            // company_id is turned into a String by concatenating it with "". The selection above
            // is shown at once, before the server replies.
            userInfoPresenter.changecompany(token, "2", companyAdapter.getData().get(position).getCompany_id() + "");
        });
        userInfoPresenter = new UserInfoPresenter(mContext, this);
        // "1" and "" are passed as given. The result arrives in getQueryCompanySuccess.
        userInfoPresenter.querycompany(token, "1", "");
    }

    @Override
    public void getQueryCompanySuccess(QueryCompanyBean queryCompanyBean) {
        // setNewData replaces any rows already shown, so repeated queries do not stack up.
        companyAdapter.setNewData(queryCompanyBean.getData());
    }

    @Override
    public void getCompanySuccess(LoginUserBean loginUserBean) {
        LoginUserBean.DataBean data = loginUserBean.getData();
        // saveLogin also starts the main screen, so finishing afterwards removes this picker from
        // the back stack.
        saveLogin(mContext, data.getUser_info(), data.getCompany_info(), token);
        finish();
    }

    @Override
    public void onError(String msg) {
        // On failure the list stays as it was, including the row marked selected before the
        // request.
        ToastUtils.showErrorStatus(mContext, msg);
    }

    /**
     * 保存登录用户与所选公司，进入对应的首页
     */
    public static void saveLogin(Context context, UserInfoBean user_info, UserInfoBean.CompanyListBean company_info, String token) {
        // These keys are saved together in one SpUtils call. user_info and company_info must be
        // non-null, because every value is read from them directly.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", user_info.getUid());
        map.put("mobile", user_info.getMobile());
        map.put("nickname", user_info.getNickname());
        map.put("username", user_info.getUsername());
        map.put("email", user_info.getEmail());
        map.put("avatar", user_info.getAvatar());
        map.put("selfConf", user_info.getSelf_conf());
        map.put("confName", user_info.getConf_name());
        map.put("position", user_info.getPosition());
        map.put("company_serial", user_info.getCompany_serial());
        map.put("userSig", user_info.getUserSig());
        // The token comes from the caller, not from user_info, so the stored token is whichever
        // one the caller used for the request.
        map.put("token", token);
        map.put("company_conf", company_info.getCompany_conf());
        map.put("normal_password", company_info.getNormal_password());
        map.put("company_name", company_info.getCompany_name());
        map.put("role", company_info.getRole());
        map.put("is_pay", company_info.getIs_pay());
        map.put("company_id", company_info.getCompany_id());
        // is_owner is saved on its own through the single key and value form of saveUserInfo,
        // separate from the map.
        SpUtils.saveUserInfo(context, "is_owner", company_info.getIs_owner());
        SpUtils.saveUserInfo(context, map);
        // KHBApplication.ISZHIFA is checked first. Only if it is false does CommonDataUrl.ISPAD
        // choose between PadMainActivity and MainActivity.
        context.startActivity(new Intent(context, KHBApplication.ISZHIFA ? ZhifaMainActivity.class
                : CommonDataUrl.ISPAD ? PadMainActivity.class : MainActivity.class));
    }
}
