/*
 * Shows the order summary for a plan or a service and starts its WeChat payment. On creation the
 * fragment reads its arguments and asks a PayPresenter for the detail; the detail arrives in
 * onPlanListSuccess, which fills the period grid and the labels. The user can then change the
 * period, the count or the option, and each change recomputes the shown totals. The pay button
 * sends the current choices to appPay, and the resulting order goes to the WeChat API or opens
 * WXPayActivity. Prices are kept per unit, by dividing each amount by getMain(), and are
 * multiplied by the count in tvNum only when shown.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.home_all.activity.WXPayActivity;
import com.ralnoren.khbnew.ui.home_all.adapter.OrderOverviewAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.PayBean;
import com.ralnoren.khbnew.ui.home_all.bean.PlanDetailData;
import com.ralnoren.khbnew.utils.AppUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.PlanDetailView;
import com.ralnoren.khbnew.view.pay.WeChatPayView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters, so the detail and the pay results both come back through
 * this one fragment.
 */
public class OrderOverviewFragment extends BaseFragment implements WeChatPayView,PlanDetailView {

    private static final String TAG = OrderOverviewFragment.class.getSimpleName();

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recycle_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_conferenceRoom)
    TextView tvConferenceRoom;
    @BindView(R.id.tv_participant)
    TextView tvParticipant;
    @BindView(R.id.tv_canyuren)
    TextView tvCanyuren;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name_again)
    TextView tvNameAgain;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_final_money)
    TextView tvFinalMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.view_select)
    View viewSelect;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.iv_xiala)
    ImageView ivXiala;

    /**
     * Sends the payment request, while detailPresenter loads the detail; both report back to this
     * fragment.
     */
    private PayPresenter mPayPresenter;
    private PayPresenter detailPresenter;
    private String type;
    private String id;
    /**
     * Holds the periods shown in the grid, from the detail; entry 0 is the default choice and
     * entry 1 alone carries a discount.
     */
    private List<PlanDetailData.DataBean.InfoBean> info;
    /**
     * Holds the per-unit total as text: the chosen period's total divided by getMain(). It is
     * multiplied by the count before it is shown.
     */
    private String totalMoney;
    /**
     * Holds the per-unit discount as text; it stays null until the detail has more than one period
     * or an option is picked.
     */
    private String youhui;
    private String payMoney;
    private String orderType;
    /**
     * Option index sent with a service-type-3 payment; it comes from the detail at first and then
     * from the picked option.
     */
    private int index;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔大于1000ms
    /**
     * Static, so one throttle is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    /**
     * Stays null until the detail arrives, and the click handlers test it before using it.
     */
    private PlanDetailData.DataBean prePayInfoData;
    /**
     * Tells whether the count and the option may be changed; when false the count cannot be tapped
     * and the option row ignores taps.
     */
    private boolean select;
    private List<PlanDetailData.DataBean.OptionListBean> optionList;
    private OptionsPickerView pvTextSizeOptions;
    private OptionsPickerView pvNumOptions;
    /**
     * Position of the chosen period. Position 0 is sent as "m" and any other position as "y".
     */
    private int pos = 0;
    private List<String> strData = new ArrayList<>();
    /**
     * Prices of the picked option, one per period; they stay null until the option picker returns.
     */
    private List<PlanDetailData.DataBean.OptionListBean.InfoBean> infoX;
    private OrderOverviewAdapter mOrderOverviewAdapter;

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the last call, and it updates
     * the timestamp on every call. Example: with calls at 0, 600 and 1300 ms, the first returns
     * false, while the second (600 ms gap) and the third (700 ms gap) return true, so steady
     * tapping stays blocked.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isFast;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_overview, container, false);
        ButterKnife.bind(this, view);
        // The fragment needs arguments holding "type", "id", "orderType" and "select";
        // getArguments() must not be null.
        type = getArguments().getString("type");
        id = getArguments().getString("id");
        orderType = getArguments().getString("orderType");
        select = getArguments().getBoolean("select");
        mPayPresenter = new PayPresenter(mContext, this);
        detailPresenter = new PayPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {

        // This runs after ButterKnife.bind, which attached the tv_num click listener, so turning
        // clickability off here stops that listener from firing.
        if (!select) {
            tvNum.setClickable(false);
        }

        // The request is asynchronous. The grid stays empty until onPlanListSuccess fills it, so
        // no item can be clicked before prePayInfoData is set.
        if ("plan".equals(type)) {
            detailPresenter.detail(SpUtils.getToken(mContext), id, orderType);
        } else if ("service".equals(type)) {
            detailPresenter.servicedetail(SpUtils.getToken(mContext), id, orderType);
        }
        mHeaderView
                .setHeader(getString(R.string.order_overview))
                .setLeftImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mOrderOverviewAdapter = new OrderOverviewAdapter(R.layout.item_order_overview);
        mRecyclerView.setAdapter(mOrderOverviewAdapter);

        // Selecting a period computes its per-unit amounts, shows them times the count, and marks
        // only this item as chosen.
        mOrderOverviewAdapter.setOnItemClickListener((adapter, view, position) -> {

            if ("service".equals(type)) {
                if (prePayInfoData.getServiceType() == 2 || prePayInfoData.getServiceType() == 3) {
                    // Service types 2 and 3 need a count before a period can be picked, because
                    // the count is parsed as an int below.
                    if ("".equals(tvNum.getText().toString().trim())) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.order_num_not_null, prePayInfoData.getPrice_unit()));
                        return;
                    }
                }
            }

            pos = position;
            PlanDetailData.DataBean.InfoBean infoBean = (PlanDetailData.DataBean.InfoBean) adapter.getData().get(position);

            if ("service".equals(type)) {
                if (prePayInfoData.getServiceType() == 2 || prePayInfoData.getServiceType() == 3) {
                    // For service type 3, once an option is picked the prices come from that
                    // option's entry at the same position; otherwise they come from the clicked
                    // item.
                    if (prePayInfoData.getServiceType() == 3 && infoX != null) {
                        totalMoney = infoX.get(position).getTotalMoney() + "";
                        // The second assignment replaces the first with the per-unit amount.
                        // Example: total "300" with getMain() 3 gives "100.0".
                        totalMoney = Double.parseDouble(infoX.get(position).getTotalMoney()) / prePayInfoData.getMain() + "";
                        payMoney = infoX.get(position).getPayMoney() + "";
                        payMoney = Double.parseDouble(infoX.get(position).getPayMoney()) / prePayInfoData.getMain() + "";
                    } else {
                        totalMoney = infoBean.getTotalMoney();
                        totalMoney = Double.parseDouble(totalMoney) / prePayInfoData.getMain() + "";
                        payMoney = infoBean.getPayMoney();
                        payMoney = Double.parseDouble(payMoney) / prePayInfoData.getMain() + "";
                    }
                } else {
                    totalMoney = infoBean.getTotalMoney();
                    totalMoney = Double.parseDouble(totalMoney) / prePayInfoData.getMain() + "";
                    payMoney = infoBean.getPayMoney();
                    payMoney = Double.parseDouble(payMoney) / prePayInfoData.getMain() + "";
                }
            } else {
                totalMoney = infoBean.getTotalMoney();
                totalMoney = Double.parseDouble(totalMoney) / prePayInfoData.getMain() + "";
                payMoney = infoBean.getPayMoney();
                payMoney = Double.parseDouble(payMoney) / prePayInfoData.getMain() + "";
            }

            // Per-unit amount times the count: 100.0 with a count of 5 shows "¥ " followed by
            // AppUtils.pointNum of 500.0. tvNum must hold an integer here.
            tvFinalMoney.setText("¥ " + AppUtils.pointNum((Double.parseDouble(totalMoney)) * Integer.parseInt(tvNum.getText().toString().trim())));
            tvPayMoney.setText("¥ " + AppUtils.pointNum(Double.parseDouble(payMoney) * Integer.parseInt(tvNum.getText().toString().trim())));
            // Only entry 1 carries a discount. It is rescaled to the per-unit discount (youhui)
            // times the current count; a detail with one period has none.
            if (info.size() > 1) info.get(1).setDiscountsPrice(AppUtils.pointNum(Double.parseDouble(youhui) * Integer.parseInt(tvNum.getText().toString().trim())) + "");
            tvTime.setText(infoBean.getStartTime() + "-" + infoBean.getEndTime());
            // Leaves exactly one item with click set, which the other handlers use to find the
            // chosen period.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i == position) {
                    ((PlanDetailData.DataBean.InfoBean) adapter.getData().get(i)).setClick(true);
                } else {
                    ((PlanDetailData.DataBean.InfoBean) adapter.getData().get(i)).setClick(false);
                }
            }
            adapter.notifyDataSetChanged();
        });

    }

    @OnClick({ R.id.tv_pay, R.id.ll_main, R.id.tv_num})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // A service cannot be paid before its detail arrives, because its service type is
                // unknown until then.
                if ("service".equals(type) && prePayInfoData == null) break;

                if ("service".equals(type)) {
                    if (prePayInfoData.getServiceType() == 2 || prePayInfoData.getServiceType() == 3) {
                        if ("".equals(tvNum.getText().toString().trim())) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.order_num_not_null, prePayInfoData.getPrice_unit()));
                            return;
                        }
                    }
                }

                // The throttle is checked only after validation passes, so a rejected tap does not
                // reset the timer.
                if (isFastClick()) {
                    return;
                }
                Log.i(getClass().getSimpleName(), "-------------");
                // Type 3 sends both the count and the option index, type 2 sends the count only,
                // and anything else sends neither. The fourth argument is "p" for a plan and "s"
                // otherwise.
                if ("service".equals(type) && prePayInfoData.getServiceType() == 3) {
                    mPayPresenter.appPay(SpUtils.getToken(mContext), id, pos == 0 ? "m" : "y", "plan".equals(type) ? "p" : "s", tvNum.getText().toString().trim(), index + "", orderType);
                } else if ("service".equals(type) && prePayInfoData.getServiceType() == 2) {
                    mPayPresenter.appPay(SpUtils.getToken(mContext), id, pos == 0 ? "m" : "y", "plan".equals(type) ? "p" : "s", tvNum.getText().toString().trim(), "", orderType);
                } else {
                    mPayPresenter.appPay(SpUtils.getToken(mContext), id, pos == 0 ? "m" : "y", "plan".equals(type) ? "p" : "s", "", "", orderType);
                }
                break;
            case R.id.ll_main:
                // The option row does nothing when selection is off, and it also needs a loaded
                // service detail and a count.
                if (!select) break;
                if ("service".equals(type) && prePayInfoData == null) break;
                if ("service".equals(type)) {
                    if (prePayInfoData.getServiceType() == 2 || prePayInfoData.getServiceType() == 3) {
                        if ("".equals(tvNum.getText().toString().trim())) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.order_num_not_null, prePayInfoData.getPrice_unit()));
                            return;
                        }
                    }
                }

                popupRole();
                break;
            case R.id.tv_num:
                popupNum();
                break;
        }
    }


    /**
     * Opens a picker over the option keys. Picking one stores its index, prices and per-unit
     * discount, copies its prices into the grid items, and recomputes the totals of the chosen
     * period.
     */
    private void popupRole() {
        pvTextSizeOptions = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // An option key's display text is everything before its first space (the whole key
            // when it has none).
            tvCanyuren.setText(strData.get(options1).split(" ")[0]);
            //返回的分别是三个级别的选中位置
            index = optionList.get(options1).getIndexX();
            infoX = optionList.get(options1).getInfoX();
            // The option's discount, divided by getMain(), becomes the new per-unit discount that
            // the count pickers multiply.
            youhui = Double.parseDouble(optionList.get(options1).getDiscountsPriceX()) / prePayInfoData.getMain() + "";
            if (info.size() > 1) info.get(1).setDiscountsPrice(AppUtils.pointNum(Double.parseDouble(youhui) * Integer.parseInt(tvNum.getText().toString().trim())) + "");

            // This copies one price per entry of infoX into the matching grid item, so info must
            // have at least as many entries as infoX.
            for (int i = 0; i < infoX.size(); i++) {
                info.get(i).setPrice(infoX.get(i).getPrice());
            }
            mOrderOverviewAdapter.setNewData(info);
            // Only the first chosen item is used; the handler returns once it has recomputed that
            // item's totals from the option's prices.
            for (int j = 0; j < info.size(); j++) {
                if (info.get(j).isClick()) {
                    totalMoney = infoX.get(j).getTotalMoney();
                    totalMoney = Double.parseDouble(totalMoney) / prePayInfoData.getMain() + "";
                    payMoney = infoX.get(j).getPayMoney();
                    payMoney = Double.parseDouble(payMoney) / prePayInfoData.getMain() + "";
                    tvFinalMoney.setText("¥ " + AppUtils.pointNum((Double.parseDouble(totalMoney)) * Integer.parseInt(tvNum.getText().toString().trim())));
                    tvPayMoney.setText("¥ " + AppUtils.pointNum(Double.parseDouble(payMoney) * Integer.parseInt(tvNum.getText().toString().trim())));
                    return;
                }
            }


        }).setLayoutRes(R.layout.widget_layout_pickerview_options, view -> {
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("");
            Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            // returnData() fires the selection listener above, with the highlighted row, before
            // the picker closes.
            btnSubmit.setOnClickListener(v -> {
                pvTextSizeOptions.returnData();
                pvTextSizeOptions.dismiss();
            });
            btnCancel.setOnClickListener(v -> pvTextSizeOptions.dismiss());
        })
                .isDialog(false)
                .build();
        pvTextSizeOptions.setPicker(strData);
        pvTextSizeOptions.show();
    }

    /**
     * Offers the counts 1, 2, 3, 4, 5, 8 and 10, each labelled with the price unit. Picking one
     * rescales the discount and the shown totals.
     */
    private void popupNum() {
        if (prePayInfoData == null) return;
        List<String> list = new ArrayList<>();
        list.add("1" + "  个" + prePayInfoData.getPrice_unit());
        list.add("2" + "  个" + prePayInfoData.getPrice_unit());
        list.add("3" + "  个" + prePayInfoData.getPrice_unit());
        list.add("4" + "  个" + prePayInfoData.getPrice_unit());
        list.add("5" + "  个" + prePayInfoData.getPrice_unit());
        list.add("8" + "  个" + prePayInfoData.getPrice_unit());
        list.add("10" + "  个" + prePayInfoData.getPrice_unit());

        pvNumOptions = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // Keeps the text before the first space. Example: "8  个" plus the unit becomes "8".
            tvNum.setText(list.get(options1).substring(0, list.get(options1).indexOf(" ")).trim());
            // The stored per-unit totalMoney and payMoney are multiplied by the new count.
            // Example: a per-unit amount of 100.0 with count 8 gives 800.0. The loop stops at the
            // first chosen item.
            for (int i = 0; i < info.size(); i++) {
                if (info.size() > 1) info.get(1).setDiscountsPrice(AppUtils.pointNum(Double.parseDouble(youhui) * Integer.parseInt(tvNum.getText().toString().trim())) + "");
                mOrderOverviewAdapter.notifyDataSetChanged();
                if (info.get(i).isClick()) {
                    tvFinalMoney.setText("¥ " + AppUtils.pointNum((Double.parseDouble(totalMoney)) * Integer.parseInt(tvNum.getText().toString().trim())));
                    tvPayMoney.setText("¥ " + AppUtils.pointNum(Double.parseDouble(payMoney) * Integer.parseInt(tvNum.getText().toString().trim())));
                    return;
                }
            }

        }).setLayoutRes(R.layout.widget_layout_pickerview_options, view -> {
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("");
            Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(v -> {
                pvNumOptions.returnData();
                pvNumOptions.dismiss();
            });
            btnCancel.setOnClickListener(v -> pvNumOptions.dismiss());
        })
                .isDialog(false)
                .build();
        pvNumOptions.setPicker(list);
        pvNumOptions.show();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }

    /**
     * With order data, the order number is saved to CommonData.out_trade_no and a pay request is
     * sent through the app's WeChat API. Without order data, WXPayActivity is opened instead.
     */
    @Override
    public void onWeChatPaySuccess(PayBean data) {
        Log.i(getClass().getSimpleName(), "onWeChatPaySuccess----");
        PayBean.DataBean dataBean = data.getData();
        if (dataBean != null) {
            CommonData.out_trade_no =  dataBean.getOrderNum();
            KHBApplication.mWxapi.sendReq(dataBean.toPayReq("pay"));
        }else {
            startActivity(new Intent(mContext,WXPayActivity.class));
        }
    }

    /**
     * Receives the detail and sets up all state that the click handlers rely on: per-unit prices,
     * the discount, the default period and the option labels.
     */
    @Override
    public void onPlanListSuccess(PlanDetailData data) {
        prePayInfoData = data.getData();

        tvName.setText(prePayInfoData.getName());
        tvNameAgain.setText(prePayInfoData.getName());
        info = prePayInfoData.getInfo();
        // Entry 0's amounts, divided by getMain(), become the per-unit prices of the default
        // period.
        totalMoney = info.get(0).getTotalMoney();//单价
        totalMoney = Double.parseDouble(totalMoney) / prePayInfoData.getMain() + "";
        payMoney = info.get(0).getPayMoney();//单价
        payMoney = Double.parseDouble(payMoney) / prePayInfoData.getMain() + "";
        for (int i = 0; i < info.size(); i++) {
            // Entry 0 is chosen and has no discount. Every later entry is unchosen, and entry 1
            // gets the full detail discount while youhui keeps it per unit.
            if (i == 0) {
                info.get(i).setDiscountsPrice("0.00");
                info.get(i).setClick(true);
            } else {
                youhui = Double.parseDouble(prePayInfoData.getDiscountsPrice()) / prePayInfoData.getMain() + "";
                info.get(1).setDiscountsPrice(AppUtils.pointNum(Double.parseDouble(prePayInfoData.getDiscountsPrice())) + "");
                info.get(i).setClick(false);
            }
            info.get(i).setPrice_unit(prePayInfoData.getPrice_unit());
            info.get(i).setTime_unit(prePayInfoData.getTime_unit());
        }

        // Whole amounts are shown undivided, because the count starts at getMain(). Example: total
        // 300 with main 3 gives 100 per unit times a count of 3, which is 300.
        tvFinalMoney.setText("¥ " + AppUtils.pointNum(Double.parseDouble(info.get(0).getTotalMoney())));
        tvPayMoney.setText("¥ " + AppUtils.pointNum(Double.parseDouble(info.get(0).getPayMoney())));
        tvTime.setText(info.get(0).getStartTime() + "-" + info.get(0).getEndTime());

        if ("plan".equals(type)) {
            llPlan.setVisibility(View.VISIBLE);
            llService.setVisibility(View.GONE);
            tvParticipant.setText(mContext.getString(R.string.order_participants, prePayInfoData.getParticipant()));
            tvConferenceRoom.setText(mContext.getString(R.string.order_rooms, prePayInfoData.getConferenceRoom()));
            tvMain.setText(mContext.getString(R.string.order_hosts, prePayInfoData.getMain()));
        } else if ("service".equals(type)) {
            llPlan.setVisibility(View.GONE);
            llService.setVisibility(View.VISIBLE);
            // Turns each "&" into a line break and each "num" into the participant count. Example:
            // "A&B num" with 4 participants becomes "A", a new line, then "B 4".
            tvDetail.setText(prePayInfoData.getDetail().replace("&", "\n").replace("num", prePayInfoData.getParticipant() + ""));
        }
        // The count starts at getMain(), the same divisor used for every per-unit price, so the
        // first totals match the whole amounts.
        tvNum.setText(prePayInfoData.getMain() + "");
        // Service type 2 shows the count row only; type 3 adds the option row, with its arrow
        // shown only when selection is allowed; other types hide both rows.
        if (prePayInfoData.getServiceType() == 2) {
            viewSelect.setVisibility(View.VISIBLE);
            llSelect.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
            tvUnit.setText(prePayInfoData.getPrice_unit());
        } else if (prePayInfoData.getServiceType() == 3) {
            index = prePayInfoData.getIndex();
            viewSelect.setVisibility(View.VISIBLE);
            llSelect.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.VISIBLE);
            ivXiala.setVisibility(select?View.VISIBLE:View.GONE);
            tvUnit.setText(prePayInfoData.getPrice_unit());
            tvCanyuren.setText(prePayInfoData.getOptionKey().split(" ")[0]);
            // The labels are rebuilt from scratch, so a repeated detail load does not duplicate
            // the picker rows; their order matches optionList, which popupRole indexes by the
            // picked row.
            strData.clear();
            optionList = prePayInfoData.getOptionList();
            for (int i = 0; i < optionList.size(); i++) {
                strData.add(optionList.get(i).getOptionKeyX());
            }
        } else {
            viewSelect.setVisibility(View.GONE);
            llSelect.setVisibility(View.GONE);
        }
        // The grid receives the list only after every item's discount, chosen flag and units are
        // set.
        mOrderOverviewAdapter.setNewData(info);
    }
}
