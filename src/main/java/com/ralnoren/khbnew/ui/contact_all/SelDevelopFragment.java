/*
 * Lets the user choose departments, starting from ids passed in the "departmentId" argument. The
 * department list is requested through ContactPresenter, and onSuccess builds the rows, marking
 * those whose ids were preselected. Taps toggle a row and add or remove its id and name in two
 * parallel lists. Save posts both lists in a CallDevelopEvent and pops the fragment, while Cancel
 * pops it without posting.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.contact_all.adapter.SelDevelopAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputBean;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputPublicBean;
import com.ralnoren.khbnew.ui.contact_all.event.CallDevelopEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddInputView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelDevelopFragment extends BaseFragment implements AddInputView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SelDevelopAdapter selDevelopAdapter;
    /**
     * Holds the ids currently selected. departmentName holds the matching names in the same order.
     */
    private List<String> departmentId = new ArrayList<>();
    private List<String> departmentName = new ArrayList<>();
    /**
     * The original argument list is kept unchanged so onSuccess can mark preselected rows after
     * departmentId has been cleared.
     */
    private ArrayList<String> departmentId1;
    private ContactPresenter addInputDevelop;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sel_develop, container, false);
        ButterKnife.bind(this, view);
        initView();
        // initView runs before the request because onSuccess relies on departmentId1 and
        // selDevelopAdapter, which initView sets.
        addInputDevelop = new ContactPresenter(mContext, this);
        addInputDevelop.publicinfo(SpUtils.getToken(mContext), "1", "");
        return view;
    }

    private void initView() {
        departmentId1 = getArguments().getStringArrayList("departmentId");
        // If Save is pressed before the department list arrives, these argument ids are posted
        // with an empty name list.
        departmentId.addAll(departmentId1);
        headerView.setHeader(getString(R.string.department))
                .setLeftText(getString(R.string.cancel_))
                .setRightText(getString(R.string.save_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {

                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        EventBus.getDefault().post(new CallDevelopEvent(departmentId, departmentName));
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        selDevelopAdapter = new SelDevelopAdapter(R.layout.item_sel_develop);
        recyclerView.setAdapter(selDevelopAdapter);
        selDevelopAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
        selDevelopAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!selDevelopAdapter.getItem(position).isSelect()) {
                // Selecting appends both id and name. Deselecting removes the first entry equal to
                // each, by value.
                departmentId.add(selDevelopAdapter.getItem(position).getId());
                departmentName.add(selDevelopAdapter.getItem(position).getName());
            } else {
                departmentId.remove(selDevelopAdapter.getItem(position).getId());
                departmentName.remove(selDevelopAdapter.getItem(position).getName());
            }
            // The flag is flipped only after the lists are updated, because the branch above reads
            // its old value.
            selDevelopAdapter.getItem(position).setSelect(!selDevelopAdapter.getItem(position).isSelect());
            selDevelopAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess(AddInputBean addInputBean) {
        List<AddInputPublicBean> data = new ArrayList<>();
        List<AddInputBean.DataBean.DpListBean> dpList = addInputBean.getData().getDp_list();
        // Only ids present in the server list are added back. For example, the arguments ["3","9"]
        // with departments 3 and 5 returned leave departmentId as ["3"], paired with department
        // 3's name.
        departmentId.clear();
        for (int i = 0; i < dpList.size(); i++) {
            // The id is turned into a string so it compares equal to the string ids in the
            // arguments.
            AddInputPublicBean addInputPublicBean = new AddInputPublicBean(dpList.get(i).getName(), dpList.get(i).getId() + "");
            // Names of preselected departments are filled in here, because the arguments carry
            // only ids. Their ids are added again here in server order, paired with their names.
            if (departmentId1.contains(dpList.get(i).getId() + "")) {
                addInputPublicBean.setSelect(true);
                departmentId.add(dpList.get(i).getId() + "");
                departmentName.add(dpList.get(i).getName());
            }
            data.add(addInputPublicBean);
        }
        // Replaces all rows at once. An empty dp_list shows the empty view set in initView.
        selDevelopAdapter.setNewData(data);
    }

    @Override
    public void onError(String message) {
        // Only reports the error. The list keeps showing the empty view, and Save still posts the
        // argument ids.
        ToastUtils.showErrorStatus(mContext, message);
    }
}
