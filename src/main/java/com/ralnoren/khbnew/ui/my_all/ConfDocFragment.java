/*
 * Shows the user's conference documents in a pull-to-refresh list and uploads new ones. Two
 * UserInfoPresenters both report to this fragment: one loads the list when the screen opens, on
 * refresh and after each upload, and the other sends a picked file as a multipart part. A picked
 * file must pass an extension check before upload, and a successful upload triggers a reload. The
 * last loaded list is kept in data and passed to the search screen: on tablets as an added
 * fragment, on phones through NextActivity.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.contact_all.SearchBarFragment;
import com.ralnoren.khbnew.ui.my_all.adapter.ConfDocListAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.ui.my_all.bean.UploadConfdocBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.ConfDocListView;
import com.ralnoren.khbnew.view.userinfo.ConfDocUploadView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @package 我的-会议文档
 * @description 我的-会议文档
 */
public class ConfDocFragment extends BaseFragment implements ConfDocListView, ConfDocUploadView {
    private static final String TAG = "ConfDocFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserInfoPresenter confDocAll;
    private UserInfoPresenter confDocUpload;
    private ConfDocListAdapter confDocListAdapter;
    /**
     * Starts as an empty bean so the search header has something to pass before the first load;
     * each successful list response replaces it.
     */
    private ConfDocListBean data =new ConfDocListBean();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_doc, container, false);
        ButterKnife.bind(this, view);
        // Both presenters use this fragment as their view, so list results, upload results and
        // errors from either one land in the callbacks below.
        confDocAll=new UserInfoPresenter(mContext,this);
        confDocUpload=new UserInfoPresenter(mContext,this);
        initView();
        return view;
    }

    private void initView() {
        // On a tablet this reads the arguments bundle, so the fragment needs one there; on phones
        // the first test short-circuits and the bundle is never read.
        if (!APPUtil.isTabletDevice(mContext) || getArguments().getBoolean("hasLeft")) {
        headerView.setLeftImage(true)
                  .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                      @Override
                      public void onLeftClick() {
                          FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                      }

                      @Override
                      public void onRightClick() {

                      }
                  });
        }
        headerView.setHeader(getString(R.string.conf_doc));
        // Initial load; the response arrives in onConfDocListSuccess.
        confDocAll.myself(SpUtils.getToken(mContext));
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        refreshLayout.setOnRefreshListener(() ->{
            confDocAll.myself(SpUtils.getToken(mContext));
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        confDocListAdapter=new ConfDocListAdapter(R.layout.item_confdoc,getActivity());
        recyclerView.setAdapter(confDocListAdapter);
        // The adapter shows item_empty whenever there are no rows.
        confDocListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));

        View searchheadView = LayoutInflater.from(mContext).inflate(R.layout.item_head_search_confdoc, null);
        confDocListAdapter.addHeaderView(searchheadView);
        searchheadView.findViewById(R.id.ll_search).setOnClickListener(view->{
            // Passes the current list under "phoneList" with flag "confdoc". Tablets add
            // SearchBarFragment into the ContactAllFragment.id container; phones start
            // NextActivity with a tag naming that fragment.
            if (data!=null){
                if (APPUtil.isTabletDevice(mContext)) {
                    SearchBarFragment serchBarFragment = new SearchBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "confdoc");
                    bundle.putSerializable("phoneList", data);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), serchBarFragment.getClass(), ContactAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "confdoc");
                    bundle.putSerializable("phoneList", data);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "SearchBarFragment");
                    startActivity(intent);
                }
            }

        });

    }
    @Override
    public void onConfDocListSuccess(ConfDocListBean data) {
        this.data=data;
        // Stops the spinner only if a pull-to-refresh started it; loads triggered by opening the
        // screen or by an upload leave the spinner untouched.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        confDocListAdapter.setNewData(data.getData());
    }

    @OnClick(R.id.tv_add_confdoc)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_add_confdoc:
                // Opens the system picker for any openable file; the result returns in
                // onActivityResult with request code 1.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any successful result here is treated as a file
        // pick.
        if (resultCode == Activity.RESULT_OK) {
            String path = FileUtil.getPathFromUri(data.getData());
            if (!TextUtils.isEmpty(path)) {
                // Takes the text after the last dot and lowercases it, so "/sdcard/Report.PDF"
                // gives "pdf". With no dot, lastIndexOf returns -1 and the whole path is used,
                // which then fails the list below.
                String temp = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
                // Only these eight extensions go on to upload; anything else, "docx" included,
                // shows the format tip instead.
                if (temp.equals("jpg")||temp.equals("gif")||temp.equals("png")||temp.equals("jpeg")||temp.equals("bmp")||temp.equals("doc")||temp.equals("pdf")||temp.equals("txt")){
                    Log.i("Okhttp:",path);
                    File file=new File(path);
                    // Sends the file under form field "file" with its own file name; the upload
                    // result arrives in onConfDocUploadSuccess or onError.
                    MultipartBody.Part part=MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    confDocUpload.newupload(SpUtils.getToken(mContext),part);
                }else {
                    ToastUtil.toastShortMessage(getString(R.string.conf_doc_format_tip));
                }
            }
        }
    }
    @Override
    public void onConfDocUploadSuccess(UploadConfdocBean data) {
        // Reloads after an upload so the new document appears in the list.
        confDocAll.myself(SpUtils.getToken(mContext));
    }

    @Override
    public void onError(String msg) {
        // Errors from both presenters end up here, so the refresh spinner is cleared whichever
        // request failed.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
