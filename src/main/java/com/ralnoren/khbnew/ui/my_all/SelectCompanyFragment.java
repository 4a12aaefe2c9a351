/*
 * Lists the user's companies with the current one ticked, and switches the session to a company
 * the user taps and confirms. initView requests the list; getQueryCompanySuccess marks the entry
 * whose id matches the stored user info and fills the adapter. A tap on an unticked row moves the
 * tick there and opens a confirm dialog. The positive button sends changecompany for the ticked
 * entry, and getCompanySuccess writes the returned user and company fields into saved preferences,
 * then opens the home activity that fits the build. The adapter's select flags are the state
 * shared by the click handler, the dialog and the list refresh.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.my_all.adapter.SelectCompanyAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.QueryCompanyBean;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.CompanyView;
import com.ralnoren.khbnew.view.userinfo.QueryCompanyView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;
import java.util.List;

public class SelectCompanyFragment extends BaseFragment implements QueryCompanyView, CompanyView {

    private static final String TAG = "SelectCompanyFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private UserInfoPresenter userInfoPresenter;
    private SelectCompanyAdapter selectCompanyAdapter;

    public SelectCompanyFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_company, container, false);
        ButterKnife.bind(this, view);
        // The presenter is given this fragment for both view interfaces, so query replies arrive
        // in getQueryCompanySuccess and switch replies in getCompanySuccess.
        userInfoPresenter = new UserInfoPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // The back arrow is only set up on phones; there it finishes the current activity. Tablets
        // get a header with a title only.
        if (!APPUtil.isTabletDevice(mContext)) {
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
        headerView.setHeader(getString(R.string.switching_company));
        // The list request is sent before the adapter exists below. This only works because the
        // reply arrives through a callback that runs after initView returns.
        userInfoPresenter.querycompany(SpUtils.getToken(mContext), "1", "");


        selectCompanyAdapter = new SelectCompanyAdapter(R.layout.item_select_company);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(selectCompanyAdapter);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_select_company, null);
        // The header row sits above the company rows and is not part of getData(), so the data
        // indexes used in the click handler stay aligned with the list entries.
        selectCompanyAdapter.addHeaderView(headView);

        selectCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already ticked does nothing, so no dialog and no switch
            // request follow.
            if (!((QueryCompanyBean.CompanyListBean) adapter.getData().get(position)).isSelect()) {
                // Ends up holding the tapped position, because the loop ticks only index ==
                // position and clears every other entry.
                int abc=0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position) {
                        ((QueryCompanyBean.CompanyListBean) adapter.getData().get(i)).setSelect(true);
                        abc=i;
                    } else {
                        ((QueryCompanyBean.CompanyListBean) adapter.getData().get(i)).setSelect(false);
                    }
                }
                // The tick moves before the dialog opens and is not undone on Cancel. The list
                // keeps showing the new choice until it is reloaded.
                adapter.notifyDataSetChanged();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(getResources().getString(R.string.entering_enterprise))
                        .setMessage(((QueryCompanyBean.CompanyListBean) adapter.getData().get(abc)).getCompany_name())
                        .setPositiveButton(getResources().getString(R.string.certain_), (dialogInterface, i) -> {
                            boolean isSelect = false;
                            // The loop scans the adapter for the ticked entry. Since the click
                            // handler leaves exactly one ticked, it normally sends one
                            // changecompany request with that company id as a string.
                            for (int j = 0; j < selectCompanyAdapter.getData().size(); j++) {
                                if (selectCompanyAdapter.getData().get(j).isSelect()) {
                                    userInfoPresenter.changecompany(SpUtils.getToken(mContext), "2", selectCompanyAdapter.getData().get(j).getCompany_id() + "");
                                    isSelect = true;
                                }
                            }
                            // Reached only if no entry is ticked, for example if the list was
                            // reset between the tap and the confirm.
                            if (!isSelect)
                                ToastUtils.showShort(mContext, getResources().getString(R.string.select_company));
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel_), null)
                ;
                builder.create().show();
            }
        });

    }

    @Override
    public void getQueryCompanySuccess(QueryCompanyBean queryCompanyBean) {
        List<QueryCompanyBean.CompanyListBean> list = queryCompanyBean.getData();
        Log.i(TAG, SpUtils.getUserInfo(mContext).getCompany_list().getCompany_id());
        for (int i = 0; i < list.size(); i++) {
            // The stored id is a string, so the list id is turned into text before comparing. A
            // stored "12" ticks the entry with company id 12 and clears every other flag.
            if (SpUtils.getUserInfo(mContext).getCompany_list().getCompany_id().equals(list.get(i).getCompany_id() + "")) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
        // Replaces the adapter data with the marked list, so the current company shows ticked on
        // first display.
        selectCompanyAdapter.setNewData(list);
    }

    @Override
    public void getCompanySuccess(LoginUserBean loginUserBean) {
        LoginUserBean.DataBean mData = loginUserBean.getData();
        UserInfoBean user_info = mData.getUser_info();
        // Collects the switched account's user and company fields under the keys that
        // SpUtils.saveUserInfo stores.
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("uid", user_info.getUid());
        infoMap.put("mobile", user_info.getMobile());
        infoMap.put("nickname", user_info.getNickname());
        infoMap.put("username", user_info.getUsername());
        infoMap.put("email", user_info.getEmail());
        infoMap.put("avatar", user_info.getAvatar());
        infoMap.put("selfConf", user_info.getSelf_conf());
        infoMap.put("confName", user_info.getConf_name());
        infoMap.put("position", user_info.getPosition());
        infoMap.put("company_serial", user_info.getCompany_serial());
        infoMap.put("userSig", user_info.getUserSig());
        // The token is taken from what is already saved, not from the reply, so the session token
        // carries over the company switch.
        infoMap.put("token", SpUtils.getToken(mContext));

        UserInfoBean.CompanyListBean company_info = mData.getCompany_info();
        infoMap.put("company_conf", company_info.getCompany_conf());
        infoMap.put("normal_password", company_info.getNormal_password());
        infoMap.put("company_name", company_info.getCompany_name());
        infoMap.put("role", company_info.getRole());
        infoMap.put("is_pay", company_info.getIs_pay());
        infoMap.put("company_id", company_info.getCompany_id());
        // is_owner is saved through a separate single-key call rather than in the map.
        SpUtils.saveUserInfo(mContext,"is_owner",company_info.getIs_owner());
        SpUtils.saveUserInfo(mContext, infoMap);

        // ISZHIFA is checked first, so it wins when both flags are set. The pad home applies only
        // when ISZHIFA is false.
        if (KHBApplication.ISZHIFA) {
            Intent zhifaMain = new Intent(mContext, ZhifaMainActivity.class);
            startActivity(zhifaMain);
        } else if (CommonDataUrl.ISPAD) {
            Intent padMainIntent = new Intent(mContext, PadMainActivity.class);
            startActivity(padMainIntent);
        } else {
            Intent main = new Intent(mContext, MainActivity.class);
            startActivity(main);
        }

    }

    @Override
    public void onError(String error) {
        // Errors from both the list query and the switch request land here and only show a toast;
        // the ticks stay as they were.
        ToastUtils.showErrorStatus(mContext, error);
    }
}
