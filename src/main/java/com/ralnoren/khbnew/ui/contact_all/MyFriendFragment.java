/*
 * Lists the user's friends and offers two ways to add one. friendPresenter.all fills
 * MyFriendAdapter on open and on pull-to-refresh through onSuccess(ContactBean). The header's
 * right button opens a dimmed drop-down popup with two choices. One prompts for an 11-character
 * mobile and sends it through addContactPresenter.add, reported by onSuccess(BaseBean). The other
 * opens LocalContactListFragment in "addfriend" mode. Both presenters report to this fragment, so
 * either one's errors go through the same onError.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.AddPopupwindowAdapter;
import com.ralnoren.khbnew.ui.contact_all.adapter.MyFriendAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.ui.contact_all.dialog.InputPhoneDialog;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddFriendView;
import com.ralnoren.khbnew.view.contact.ContactPhoneView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends BaseFragment implements AddFriendView, ContactPhoneView {
    private static final String TAG = "MyFriendFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    private ContactPresenter addContactPresenter;
    private ContactPresenter friendPresenter;
    private MyFriendAdapter myFriendAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        ButterKnife.bind(this, view);

        // Two presenter instances bound to this fragment: one for adding, one for loading the
        // list.
        addContactPresenter = new ContactPresenter(mContext, this);
        friendPresenter = new ContactPresenter(mContext, this);
        initView();

        return view;
    }

    private void initView() {
        // Only phones get a back arrow, and tapping it finishes the current activity; on tablets
        // the left button does nothing.
        if(!APPUtil.isTabletDevice(mContext)){
            headerView.setLeftImage(true);
        }
        headerView.setHeader(getString(R.string.my_friend))
                .setRightText(getString(R.string.add_friends))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if(!APPUtil.isTabletDevice(mContext)){
                            AppManager.getAppManager().finishActivity();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        showPopWindow();
                    }
                });

        // Initial load; refresh repeats this same call.
        friendPresenter.all(SpUtils.getToken(mContext));

        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        swipeRefreshLayout.setOnRefreshListener(() -> friendPresenter.all(SpUtils.getToken(mContext)));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myFriendAdapter = new MyFriendAdapter(R.layout.item_expandable_lv1, getActivity());
        recyclerView.setAdapter(myFriendAdapter);
        myFriendAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty_other, null));

    }

    private void showPopWindow() {
        // Needs the fragment's view already laid out, and the popup takes two thirds of its width:
        // 1000 px gives 1000/3*2 = 666 because of integer division.
        int totalWidth = getView().getWidth();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Create the popup view
        View addPopupView = layoutInflater.inflate(R.layout.layout_add_popupwindow, null);
        RecyclerView recyclerView = addPopupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        List<String> datas = new ArrayList<>();
        datas.add(getString(R.string.phone_add));
        datas.add(getString(R.string.contact_add));

        addPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupWidth = totalWidth / 3 * 2;
        PopupWindow popupWindow = new PopupWindow(addPopupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        AddPopupwindowAdapter addPopupwindowAdapter = new AddPopupwindowAdapter(R.layout.item_add_popupwindow, datas);
        recyclerView.setAdapter(addPopupwindowAdapter);


        addPopupwindowAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions follow the order of datas: 0 is add by phone, 1 is add from contacts.
            if (position == 0) {
                popupWindow.dismiss();
                popuAddContactAlertView();
            } else if (position == 1) {
                popupWindow.dismiss();
                // titleType 1 makes the contact list show its back arrow on tablets too, and
                // "addfriend" is passed to its adapter as the flag.
                if (APPUtil.isTabletDevice(mContext)) {
                    LocalContactListFragment localContactListFragment = new LocalContactListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "addfriend");
                    bundle.putInt("titleType", 1);
                    bundle.putString("title", getString(R.string.contact_add));
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), localContactListFragment.getClass(), ContactAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "addfriend");
                    bundle.putInt("titleType", 1);
                    bundle.putString("title", getString(R.string.contact_add));
                    intent.putExtras(bundle);
                    intent.putExtra("tag",
                            "LocalContactListFragment");
                    startActivity(intent);
                }

            }
        });

        //Get the anchor btn's position
        int[] location = new int[2];
        headerView.getRightAction().getLocationOnScreen(location);
        // Focus, outside touch and a non-null (transparent) background together let a touch
        // outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // 设置背景颜色变暗
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        // The x offset of -popupWidth plus the anchor's width lines up the popup's right edge with
        // the button's right edge; a 666 px popup under a 120 px button is shifted by -546.
        popupWindow.showAsDropDown(headerView.getRightAction(), -popupWidth + headerView.getRightAction().getMeasuredWidth(), 0);
        backgroundAlpha(0.4f);
    }

    /**
     * Sets the alpha of the whole hosting activity window; 1f restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 - 1.0
        getActivity().getWindow().setAttributes(lp);
    }


    private void popuAddContactAlertView() {
        InputPhoneDialog inputPhoneDialog = new InputPhoneDialog(mContext, R.style.normal_dialog)
                .setHeader(getString(R.string.add_contract));
        inputPhoneDialog.setOnclickListener(mobile -> {
            // Input whose trimmed length is not exactly 11 gets a toast and leaves the dialog
            // open.
            if (mobile.trim().length() != 11) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_mobile_or_account));
                return;
            }
            addContactPresenter.add(SpUtils.getToken(mContext), mobile);
            inputPhoneDialog.dismiss();
        });
        inputPhoneDialog.show();
    }

    @Override
    public void onError(String error) {
        // Any error clears the refresh spinner before the error toast.
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, error);
    }

    /**
     * A successful add only shows a toast; the friend list is not reloaded here.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        ToastUtils.showShort(mContext, getString(R.string.add_contract_success));
    }

    @Override
    public void onSuccess(ContactBean contactBean) {
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Replaces all rows with the fetched data; an empty result shows the empty view.
        myFriendAdapter.setNewData(contactBean.getData());
    }

}
