/*
 * Shows conferences in pages, with pull to refresh and load on scroll, and opens a map screen from
 * the header. requestData asks the presenter for one page using the field page, which onResume and
 * refresh reset to 0 and load more increments. onGetConfListSuccess merges the response's
 * repeating list and normal list into datas, clearing datas first for page 0, and ends load more
 * once both lists come back short.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.CustomLoadMoreView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class ZhifaConfListActivity extends BaseActivity implements GetConfListView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.list_conf)
    RecyclerView mListConf;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private ZhifaConfListAdapter mConfListAdapter;
    /**
     * The rows the adapter shows; it is cleared only when page 0 returns, and later pages are
     * added to it.
     */
    private List<ConfListBean.ConfidBean> datas = new ArrayList<>();
    private ConfPresenter mGetConfListPresenter;
    /**
     * Zero-based page index; the response handler reads it to decide where new items go.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifa_conf_list);
        ButterKnife.bind(this);
        mGetConfListPresenter = new ConfPresenter(mContext, this);
        initView();

        /**
         * 底部监听回调处理
         */
        ((BaseActivity) mContext).setOnConfListener(() -> {
            Intent intent = new Intent(mContext, NextActivity.class);
            intent.putExtra("tag", "MapLocationFragment");
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load more stays off until the page-0 response arrives, so scrolling cannot request page
        // 1 during the reload.
        mConfListAdapter.setEnableLoadMore(false);
        page = 0;
        requestData(page);
    }

    private void initView() {
        headerView.setHeader(getString(R.string.variants_zhifa)).setLeftText(getString(R.string.back_)).setRightText(getString(R.string.variants_map)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {
                // On API 23 and above, the base activity's initMapPermissions1 is called instead
                // of opening the map here.
                if (Build.VERSION.SDK_INT >= 23) {
                    ((BaseActivity) mContext).initMapPermissions1();
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "MapLocationFragment");
                    startActivity(intent);
                }
            }
        });

        mRefreshLayout.setColorSchemeResources(R.color.mainColor);
        mRefreshLayout.setOnRefreshListener(() -> {
            page = 0;
            requestData(page);
        });
        mConfListAdapter = new ZhifaConfListAdapter(R.layout.item_zhifa_conf_list);

        mListConf.setLayoutManager(new LinearLayoutManager(mContext));
        mListConf.setAdapter(mConfListAdapter);
        mConfListAdapter.setEnableLoadMore(false);
        mConfListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more event advances page before the request, so the response handler sees the
        // page it asked for.
        mConfListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;

                requestData(page);
            }
        }, mListConf);

    }

    private void requestData(int page) {
        Log.i("MeetingFragment", "requestData: ");
        // Sends the page size and page index as strings along with the saved token.
        mGetConfListPresenter.all(SpUtils.getToken(mContext), CommonData.PAGE_COUNT + "", page + "");
    }

    @Override
    public void onGetConfListSuccess(ConfListBean bean) {
        // Load more is switched back on only inside this null check, together with stopping the
        // refresh spinner.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mConfListAdapter.setEnableLoadMore(true);
        }
        mConfListAdapter.loadMoreComplete();
        // The response is expected to hold the repeating conferences in element 0 and the normal
        // ones in element 1.
        List<ConfListBean.ConfidBean> repeatList = bean.getData()
                .get(0)
                .getRepeatList();

        List<ConfListBean.ConfidBean> normal = bean.getData()
                .get(1)
                .getList();

        if (page == 0) {
            datas.clear();
        }

        // Repeating items go in at index page * PAGE_COUNT and normal items are appended; with a
        // PAGE_COUNT of 10, page 1 inserts at index 10. The index must not exceed datas.size(), or
        // addAll throws.
        datas.addAll(page * CommonData.PAGE_COUNT, repeatList);
        datas.addAll(normal);
        mConfListAdapter.setNewData(datas);

        // Paging stops only when both lists are shorter than a full page; one full list keeps load
        // more going.
        if (normal.size() < CommonData.PAGE_COUNT && repeatList.size() < CommonData.PAGE_COUNT) {
            mConfListAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onError(String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // On error, load more is ended, so no further pages load until onResume or a refresh
        // resets page.
        mConfListAdapter.loadMoreEnd();
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
