/*
 * Shows the entries for the conf_id given in the arguments, loaded in pages of 20, with each later
 * page added above the rows already shown. initView requests page 0. When scrolling stops with the
 * first row visible and haveNext is still true, the next page is requested.
 * onShorthandContactSuccess reverses each page, then either replaces the list and scrolls to the
 * bottom (page 0) or puts the page in front of the rows already shown. onError undoes the page
 * advance and shows the error.
 */
package com.ralnoren.khbnew.ui.home_all;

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
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.home_all.adapter.ShorthandDocAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandContactBean;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.ShorthandContactView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class ShorthandDocFragment extends BaseFragment implements ShorthandContactView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserInfoPresenter shorthandContactPresenter;
    private ShorthandDocAdapter shorthandDocAdapter;
    /**
     * Index of the page last requested, starting at 0; it goes up before each further request and
     * down again in onError.
     */
    private int page=0;
    /**
     * Becomes false once a page comes back with fewer than 20 entries, after which scrolling to
     * the top requests nothing more. Nothing in this class sets it back to true.
     */
    private boolean haveNext=true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_shorthanddoc,container,false);
        ButterKnife.bind(this,view);
        shorthandContactPresenter=new UserInfoPresenter(mContext,this);
        initView();
        return view;
    }

    private void initView() {
        // The title and conf_id both come from the arguments, so this fragment must be created
        // with a bundle that holds them.
        headerView.setHeader(getArguments().getString("title")).setLeftImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        shorthandDocAdapter = new ShorthandDocAdapter(R.layout.item_shorthand_doc);
        recyclerView.setAdapter(shorthandDocAdapter);
        // The adapter shows this layout while the list has no rows.
        shorthandDocAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty,null));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // A newState of 0 is RecyclerView.SCROLL_STATE_IDLE, so a page is requested only
                // when scrolling has stopped with the first row at the top.
                if(newState == 0 && firstItemPosition == 0) {
                    if(haveNext){
                        // page is increased before the request and rolled back in onError if the
                        // request fails.
                        page++;
                        shorthandContactPresenter.shorthandContactAll(SpUtils.getToken(mContext),
                                getArguments().getString("conf_id"),page,"20");
                    }
                }

            }
        });

        // Initial request for page 0; the page size "20" matches the size check in
        // onShorthandContactSuccess.
        shorthandContactPresenter.shorthandContactAll(SpUtils.getToken(mContext),
                getArguments().getString("conf_id"),page,"20");
    }

    @Override
    public void onShorthandContactSuccess(ShorthandContactBean bean) {
        List<ShorthandContactBean.DataBean> list = bean.getData();
        List<ShorthandContactBean.DataBean> newList = new ArrayList<>();
        // A short page means there are no more pages. For example, 20 entries keep haveNext true
        // and 7 set it false. A total that is an exact multiple of 20 leaves it true, so one more
        // request comes back empty.
        if(list.size() < 20){
            haveNext=false;
        }
        if(list.size() > 0 ){
            // Putting each entry at index 0 reverses the page, so [a, b, c] becomes [c, b, a].
            for(int i =0;i<list.size();i++) {
                newList.add(0,list.get(i));
            }
        }
        // The first page replaces the data and scrolls to the last row, so the view opens at the
        // bottom. Later pages go in at position 0, above the rows already shown.
        if(page == 0){
            shorthandDocAdapter.setNewData(newList);
            recyclerView.scrollToPosition(shorthandDocAdapter.getItemCount() - 1);
        }else{
            shorthandDocAdapter.addData(0,newList);
        }
    }

    @Override
    public void onError(String result) {
        // Rolls back only a page that was advanced, so page never drops below 0.
        if(page > 0){
            page--;
        }
        ToastUtils.showErrorStatus(mContext,result);
    }


}
