/*
 * Feedback screen: the user types a message, and the header's right button sends it with the saved
 * token through RegisterPresenter.feedback. The right button starts disabled and is enabled only
 * while the text box holds at least one character. The presenter reports back through
 * onFeedBackSuccess, which pops the fragment and shows a toast, or through onError, which shows
 * the message. Cancel pops the back stack without sending.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.FeedBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class AboutCallBackFragment extends BaseFragment implements FeedBackRegisterView {
    private static final String TAG = "AboutCallBackFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_send_message)
    EditText etSendMessage;

    /**
     * Created in onCreateView with this fragment as its view, so results come back to
     * onFeedBackSuccess and onError.
     */
    private RegisterPresenter feedBackPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_setting_about_call_back, container, false);
        // Binding must happen before initHeaderView, which uses headerView and etSendMessage.
        ButterKnife.bind(this, inflate);

        feedBackPresenter = new RegisterPresenter(mContext,this);
        initHeaderView();
        return inflate;
    }

    private void initHeaderView() {
        headerView.setHeader(getString(R.string.feedback))
                .setRightText(getString(R.string.send_))
                .setLeftText(getString(R.string.cancel_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        // The trimmed text is sent. Because the enable check counts untrimmed
                        // characters, input made only of spaces reaches here as an empty string.
                        feedBackPresenter.feedback(SpUtils.getToken(mContext),etSendMessage.getText().toString().trim());
                    }
                });

        headerView.setRightBtnEnable(false);
        etSendMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length above zero, spaces included, enables sending; clearing the box
                // disables it again.
                if(s.toString().length()==0){
                    headerView.setRightBtnEnable(false);
                }else {
                    headerView.setRightBtnEnable(true);
                }
            }
        });
    }

    @Override
    public void onFeedBackSuccess() {
        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(),mContext);
        ToastUtils.showShort(this.mContext, this.getString(R.string.send_feedback_success));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
