/*
 * Shows the user's current plan as one sentence plus a single action button whose meaning depends
 * on the plan. Each resume asks the pay presenter for the current plan, and onPlanListSuccess
 * stores the reply in data and picks the texts. onClickView reads that stored data: a type 2 plan
 * gets a close confirmation, and anything else posts an UpPlanEvent for other screens to handle. A
 * successful close triggers the same reload, so the texts refresh without waiting for another
 * resume.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentData;
import com.ralnoren.khbnew.ui.home_all.dialog.ClosePlanDialog;
import com.ralnoren.khbnew.ui.login.event.UpPlanEvent;
import com.ralnoren.khbnew.utils.DateUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.ClosePlanView;
import com.ralnoren.khbnew.view.pay.CurrentPlanView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PlanCurrentFragment extends BaseFragment implements CurrentPlanView, ClosePlanView{

    /**
     * One shared instance for every caller of getInstance, created on the first request.
     */
    private static PlanCurrentFragment planFragment;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_up_plan)
    TextView tvUpPlan;
    private PayPresenter currentPresenter;
    /**
     * Last plan loaded; it stays null until the first reply, and a tap before then posts
     * UpPlanEvent.
     */
    private CurrentData.DataBean data;
    private PayPresenter closePlanPresenter;

    public static PlanCurrentFragment getInstance() {
        if (planFragment == null) {
            planFragment = new PlanCurrentFragment();
        }
        return planFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_plan_empty, container, false);
        ButterKnife.bind(this, view);
        // Both presenters take this fragment as their view, so replies for the current plan and
        // for the close request come back to the callbacks below.
        currentPresenter = new PayPresenter(mContext, this);
        closePlanPresenter = new PayPresenter(mContext, this);
        return view;
    }

    @OnClick(R.id.tv_up_plan)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_up_plan:
                // Only plan type 2 gets the close confirmation; any other type, or no data yet,
                // falls through to the event.
                if (data != null && data.getPlan_type() == 2){
                    ClosePlanDialog dialog = new ClosePlanDialog(mContext, getString(R.string.sure_close, data.getPlanName()));
                    dialog.setYesOnclickListener(() -> {
                        dialog.dismiss();
                        // The dialog is dismissed before the request, and onClosePlanSuccess
                        // reloads the plan once the server confirms the close.
                        closePlanPresenter.closeTimePlan(SpUtils.getToken(mContext));
                    });
                    dialog.setNoOnclickListener(() -> dialog.dismiss());
                    dialog.show();
                }else {
                    EventBus.getDefault().post(new UpPlanEvent());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the texts current after the user returns from another
        // screen.
        currentPresenter.currentplan(SpUtils.getToken(mContext));
    }

    @Override
    public void onPlanListSuccess(CurrentData data) {
        this.data = data.getData();
        // An empty end time selects the open-ended texts, where type 2 offers closing and other
        // types offer checking plans. A set end time shows the days left, counted by DateUtil from
        // today's formatted date to the end time and turned into text with + "".
        if (TextUtils.isEmpty(this.data.getEndTime())){
            if (this.data.getPlan_type() == 2){
                tvUpPlan.setText(getString(R.string.close_plan));
                tvPlan.setText(getResources().getString(R.string.plan_current_1, this.data.getPlanName(), this.data.getParticipant()));
            }else {
                tvUpPlan.setText(getString(R.string.check_plan));
                tvPlan.setText(getResources().getString(R.string.plan_current_2, this.data.getPlanName()));
            }
        }else {
            tvUpPlan.setText(getString(R.string.plan_empty_name));
            tvPlan.setText(getResources().getString(R.string.plan_current_3, this.data.getPlanName(), this.data.getParticipant(), DateUtil.getIntervalDays(DateUtil.getDateFormat(new Date()), this.data.getEndTime()) + ""));
        }
    }

    @Override
    public void onError(String message) {
        ToastUtils.showErrorStatus(mContext, message);
    }

    @Override
    public void onClosePlanSuccess(BaseBean bean) {
        // Re-requests the current plan so the sentence and the button reflect the plan's state
        // after the close.
        currentPresenter.currentplan(SpUtils.getToken(mContext));
    }
}
