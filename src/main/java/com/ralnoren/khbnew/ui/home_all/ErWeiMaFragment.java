/*
 * Shows a QR code built from a string passed in the fragment arguments, and saves the layout
 * around it as an image on long press. onCreateView inflates the layout and binds the views before
 * initView runs, because initView uses the bound fields right away. initView sets the header title
 * and back action, encodes the "conf_url" argument into a bitmap, and installs the long-press save
 * handler on the container.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class ErWeiMaFragment extends BaseFragment {
    @BindView(R.id.ll_erweima)
    LinearLayout llErweima;
    @BindView(R.id.img_ewm)
    ImageView iv_ewm;

    @BindView(R.id.header_view)
    HeaderView headerView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_erweima, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.code_invite)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // The back button pops this fragment off the activity's back stack rather than
                // finishing the activity.
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        Bundle bundle = this.getArguments();
        // The string to encode comes only from the "conf_url" argument, which the caller must put
        // in the fragment's Bundle.
        String url = bundle.getString("conf_url");
        // The generated QR bitmap is 400 by 400 pixels.
        Bitmap bitmap =CodeCreator.createQRCode(url, 400, 400, null);
        iv_ewm.setImageBitmap(bitmap);
        llErweima.setOnLongClickListener((v) -> {
            // This renders the whole llErweima container, not just the QR bitmap, so everything
            // laid out inside it ends up in the saved picture.
            Bitmap viewBitmap = PictrueUtils.convertViewToBitmap(llErweima);
            boolean saved = PictrueUtils.saveImageToGallery(mContext, viewBitmap);
            ToastUtils.showLong(mContext, getString(saved ? R.string.save_album : R.string.save_failed));
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

}
