/*
 * Shows a four-column grid of document space categories. Locally built entries come first and are
 * chosen by feature switches. Server-provided entries are then appended when the cloud-space
 * switch is on. The presenter is created before initView because initView may already call it. Its
 * callbacks either append the server entries or show a toast on error. On phones the header back
 * button finishes the current activity; on tablets no back listener is attached.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.MessagePresenter;
import com.ralnoren.khbnew.ui.home_all.adapter.SpaceclassAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.SpaceClassView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class HomeDocFragment extends BaseFragment implements SpaceClassView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SpaceclassAdapter spaceclassAdapter;
    private MessagePresenter messagePresenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_doc, container, false);
        ButterKnife.bind(this, view);
        // Must come before initView, which calls messagePresenter.spaceclass when the cloud-space
        // switch is on.
        messagePresenter = new MessagePresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // The back action is wired only on non-tablet devices.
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
        headerView.setHeader(getString(R.string.cloud_space));
        spaceclassAdapter = new SpaceclassAdapter(R.layout.item_space_class,getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(spaceclassAdapter);
        // Local entries are added in a fixed order: meeting files, then meeting minutes, each only
        // if its switch is on. With both switches on, the grid starts with those two tiles.
        List<SpaceclassBean.DataBean> list = new ArrayList<>();

        if (SpUtils.getSwitches(mContext).isShareDocument()) {
            SpaceclassBean.DataBean dataBean = new SpaceclassBean.DataBean();
            dataBean.setName(getString(R.string.meeting_files));
            dataBean.setImage(R.drawable.meeting_file);
            dataBean.setSpace_type("meeting_files");
            list.add(dataBean);
        }
        if (SpUtils.getSwitches(mContext).isShorthand()) {
            SpaceclassBean.DataBean dataBean2 = new SpaceclassBean.DataBean();
            dataBean2.setName(getString(R.string.minutes_meeting));
            dataBean2.setImage(R.drawable.icon_shorthand_document);
            dataBean2.setSpace_type("minutes_meeting");
            list.add(dataBean2);
        }
        // When both switches are off, the adapter keeps its initial data instead of getting an
        // empty list.
        if (list.size() > 0) {
            spaceclassAdapter.setNewData(list);
        }
        // The local entries are already set at this point, so the server entries returned later
        // through onSpaceClassSuccess are appended after them.
        if (SpUtils.getSwitches(mContext).isCloud_space()) {
            messagePresenter.spaceclass(SpUtils.getToken(mContext));
        }
    }

    @Override
    public void onSpaceClassSuccess(SpaceclassBean spaceclassBean) {
        // addData appends to whatever is shown. A second successful response would therefore add
        // its entries again rather than replace them.
        List<SpaceclassBean.DataBean> list = new ArrayList<>();
        list.addAll(spaceclassBean.getData());
        spaceclassAdapter.addData(list);
    }

    @Override
    public void onError(String msg) {
        // On error only a toast is shown; any local entries already in the grid stay.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
