/*
 * Form for adding one member. Name, mobile and position are typed in. Departments come from a
 * separate screen through CallDevelopEvent, and the role is chosen from a picker filled by a
 * publicinfo request. The header's save action sheet sets isContinueSave and calls addMember,
 * which validates the form and sends it. The result either closes the screen or clears the form
 * for another entry.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputBean;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputPublicBean;
import com.ralnoren.khbnew.ui.contact_all.event.CallDevelopEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddInputView;
import com.ralnoren.khbnew.view.contact.AddMemeberView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddInputFragment extends BaseFragment implements AddInputView, AddMemeberView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_role)
    TextView tvRole;


    /**
     * Requests the role list; the result arrives in onSuccess(AddInputBean).
     */
    private ContactPresenter addInputRole;
    /**
     * Rebuilt each time roles arrive; its own button listeners refer back to this field.
     */
    private OptionsPickerView pvTextSizeOptions;
    /**
     * Sends the new member; the result arrives in onAddMemberSuccess.
     */
    private ContactPresenter mAddMemberPresenter;
    /**
     * Id of the chosen role as a string; while it is null or empty, saving is refused.
     */
    private String roleId;

    private List<AddInputPublicBean> dpList = new ArrayList<>();
    /**
     * Same order as roleListString, so the picker's index on the names picks the matching id here.
     */
    private List<AddInputPublicBean> roleList = new ArrayList<>();
    private List<String> roleListString = new ArrayList<>();

    /**
     * Ids from the last department selection. They are handed to the department screen when it
     * opens and joined with commas on save.
     */
    private ArrayList<String> departmentId = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_input, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        addInputRole = new ContactPresenter(mContext, this);
        mAddMemberPresenter = new ContactPresenter(mContext, this);
        initView();
        return view;
    }

    /**
     * Replaces the department selection. Names are joined with commas for display, e.g. Sales and
     * HR become "Sales,HR"; the ids are kept separately for saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callDevelop(CallDevelopEvent event) {
        List<String> list = event.getDepartmentName();
        StringBuffer buffer = new StringBuffer();
        departmentId.clear();
        departmentId.addAll(event.getDepartmentId());
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i));
            if (i != list.size() - 1) {
                buffer.append(",");
            }
        }
        tvDepartment.setText(buffer.toString());
    }

    private void initView() {
        // Cancel pops the fragment, and save opens an action sheet whose first two positions map
        // to save and save-and-continue; any other position does nothing.
        headerView.setHeader(getString(R.string.add_memeber)).setLeftText(getString(R.string.cancel_)).setRightText(getString(R.string.save_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        new AlertView.Builder().setContext(mContext)
                                .setStyle(AlertView.Style.ActionSheet)
                                .setMessage(null)
                                .setCancelText(getString(R.string.cancel_))
                                .setDestructive(getString(R.string.save_), getString(R.string.save_add))
                                .setOnItemClickListener((o, position) -> {
                                    switch (position) {
                                        case 0://保存
                                            isContinueSave = false;
                                            addMember();
                                            break;

                                        case 1://保存并继续添加
                                            isContinueSave = true;
                                            addMember();
                                            break;

                                        default:
                                            break;
                                    }
                                }).build().setCancelable(true).show();
                    }
                });
    }

    /**
     * Set before each addMember call and read in onAddMemberSuccess to choose between leaving and
     * clearing the form.
     */
    boolean isContinueSave = false;

    /**
     * Name, mobile and role are checked in that order; the first missing one shows a toast and
     * stops the save. Departments are optional: ids "3" and "7" are sent as "3,7", and none gives
     * an empty string.
     */
    public void addMember() {
        String mobile = etMobile.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String position = etPosition.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, getString(R.string.name_not_null));
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(mContext, getString(R.string.phone_not_empty));
            return;
        } else if (TextUtils.isEmpty(roleId)) {
            ToastUtils.showShort(mContext, getString(R.string.select_role));
            return;
        }
        StringBuffer buffer = new StringBuffer();
        if (departmentId.size() > 0) {
            for (int i = 0; i < departmentId.size(); i++) {
                buffer.append(departmentId.get(i));
                if (i != departmentId.size() - 1) {
                    buffer.append(",");
                }
            }
        } else {
            buffer.append("");
        }
        mAddMemberPresenter.add(SpUtils.getToken(mContext), name, mobile, roleId, buffer.toString(), position, "2");
    }

    /**
     * Department opens the selection screen with the current ids, as a fragment on tablets or
     * through NextActivity on phones. Role asks the server for roles on every tap, and the picker
     * appears once they arrive.
     */
    @OnClick({R.id.rl_department, R.id.rl_role})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_department:
                if (APPUtil.isTabletDevice(mContext)) {//平板
                    SelDevelopFragment selDevelopFragment = new SelDevelopFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("departmentId", departmentId);
                    FragmentManagerUtil.addFragment(this.getActivity().getSupportFragmentManager(), selDevelopFragment.getClass(), ContactAllFragment.id, bundle);
                } else {//手机
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("departmentId", departmentId);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", SelDevelopFragment.class.getSimpleName());
                    startActivity(intent);
                }
                break;
            case R.id.rl_role:
                addInputRole.publicinfo(SpUtils.getToken(mContext), "2", "");
                break;
        }
    }


    /**
     * Shows a one-level picker of role names. Choosing sets both the displayed name and roleId
     * from roleList at the same index.
     */
    private void popupRole(List<String> list) {

        pvTextSizeOptions = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            AddInputPublicBean publicBeans = roleList.get(options1);
            tvRole.setText(publicBeans.getName());
            roleId = publicBeans.getId();
        })
                .setLayoutRes(R.layout.widget_layout_pickerview_options, view -> {
                    final Button mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
                    TextView mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    Button mBtnSubmit = (Button) view.findViewById(R.id.btnSubmit);
                    // The picker's title is left blank.
                    mTvTitle.setText("");
                    // Submit asks the picker to return the chosen position, which sets the role,
                    // then closes it.
                    mBtnSubmit.setOnClickListener(v -> {
                        pvTextSizeOptions.returnData();
                        pvTextSizeOptions.dismiss();
                    });

                    mBtnCancel.setOnClickListener(v -> pvTextSizeOptions.dismiss());
                })
                .isDialog(false) //是否显示为对话框样式
                .build();
        pvTextSizeOptions.setPicker(list);
        pvTextSizeOptions.show();
    }


    @Override
    public void onSuccess(AddInputBean addInputBean) {
        // An empty role list changes nothing and no picker is shown. Otherwise both lists are
        // rebuilt from scratch, with each rid turned into a string id.
        List<AddInputBean.DataBean.RoleListBean> list = addInputBean.getData().getRole_list();
        if (list.size() > 0) {
            roleList.clear();
            roleListString.clear();
            for (int i = 0; i < list.size(); i++) {
                AddInputPublicBean publicBean = new AddInputPublicBean(list.get(i).getName(), list.get(i).getRid() + "");
                roleList.add(publicBean);
                roleListString.add(list.get(i).getName());
            }
            popupRole(roleListString);
        }
    }

    @Override
    public void onError(String err) {
        ToastUtils.showErrorStatus(mContext, err);
    }

    @Override
    public void onAddMemberSuccess(BaseBean baseBean) {
        if (!isContinueSave) {//保存
            ToastUtils.showShort(mContext, getString(R.string.add_success));
            FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
        } else {//保存并继续添加
            ToastUtils.showShort(mContext, getString(R.string.add_success));
            etPosition.setText("");
            etMobile.setText("");
            etName.setText("");
            roleId = "";
            tvRole.setText("");
            tvDepartment.setText("");
            departmentId.clear();
            dpList.clear();
            roleList.clear();
            roleListString.clear();
        }
    }
}
