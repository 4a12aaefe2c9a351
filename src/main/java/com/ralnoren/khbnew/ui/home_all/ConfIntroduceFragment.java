/*
 * Shows an editable text box for a conference or live-stream description. The box is prefilled
 * from the "msg" argument, and the title and hint come from the "flag" argument. The header's left
 * button goes back without sending anything. The right button trims the text and refuses an empty
 * result with a toast. Otherwise it posts the text in a ConfIntroduceEvent on the default EventBus
 * and then pops back, so any subscriber to that event gets the text.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.event.ConfIntroduceEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;

public class ConfIntroduceFragment extends BaseFragment {
    private static final String TAG = "ConfIntroduceFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    /**
     * Holds the "flag" argument, read once in initView to pick the header title and hint text.
     */
    private String mWhereFrom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_introduce, container, false);
        // Binding must come before initView, which writes to headerView, etMsg and tvTag.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        String msg = getArguments().getString("msg");
        mWhereFrom = getArguments().getString("flag");
        // A missing "msg" argument shows an empty box instead of the text "null".
        etMsg.setText(msg == null ? "" : msg);
        // Only "conf" and "live" set the header title and hint here; any other flag leaves both
        // untouched by this method.
        switch (mWhereFrom){
            case "conf":   //从创建会议过来
                headerView.setHeader(getString(R.string.conf_detail));
                tvTag.setText(R.string.set_your_conf_details);
                break;
            case "live":   //从创建直播过来
                headerView.setHeader(getString(R.string.live_details));
                tvTag.setText(R.string.set_your_live_details);
                break;
        }

        headerView.setLeftImage(true)
                .setRightText(getString(R.string.certain_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        // Trimmed first, so input of only spaces, such as "  ", becomes "" and
                        // gets the same toast as an empty box.
                        String s = etMsg.getText().toString().trim();
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShort(mContext, getString(R.string.content_not_null));
                        } else {  //把内容传出去
                            // The event is posted before the back-stack pop, while this fragment
                            // is still attached.
                            EventBus.getDefault().post(new ConfIntroduceEvent(s));
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        }
                    }
                });
    }

}
