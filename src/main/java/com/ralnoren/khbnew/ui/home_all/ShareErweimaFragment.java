/*
 * Offers five ways to pass on a download link for the app: a WeChat share, an email, an SMS, a
 * copy to the clipboard, or saving a bundled image to the gallery. Every text share builds the
 * same message from the down_free_hint string with the app name filled in, the down_free string,
 * and a link that ends in this app's package name. On phones the header shows a back arrow that
 * pops the back stack. On tablets the left button does nothing.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ShareErweimaFragment extends BaseFragment{

    @BindView(R.id.header_view)
    HeaderView headerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_share_erweima,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // The back arrow appears only on phones, and onLeftClick below tests the same condition
        // before it pops.
        if(!APPUtil.isTabletDevice(mContext)){
            headerView.setLeftImage(true);
        }
        headerView.setHeader(getString(R.string.share_download_link))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if (!APPUtil.isTabletDevice(mContext)) {
                            FragmentManagerUtil.popBackStack(getFragmentManager(),mContext);
                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                });

    }


    /**
     * One handler for the five clickable rows; the switch picks the channel from the clicked
     * view's id.
     */
    @OnClick({R.id.ll_wechat,R.id.ll_email,R.id.ll_sms,R.id.ll_link,R.id.ll_save})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.ll_wechat:
                // WeChat receives the link, the hint text and the down_free text as separate
                // arguments. The email, SMS and copy branches join hint, down_free and link into
                // one string with no separator between them.
                OneShareUtils.shareByWeChat(mContext,"https://a.app.qq.com/o/simple.jsp?pkgname="+mContext.getPackageName(),
                        getResources().getString(R.string.down_free_hint,getResources().getString(R.string.application_name)),
                        getResources().getString(R.string.down_free));
                break;
            case R.id.ll_email:
                CommonUtils.sendEmail(mContext,mContext.getResources().getString(R.string.application_name),
                        getResources().getString(R.string.down_free_hint,getResources().getString(R.string.application_name))+
                                getResources().getString(R.string.down_free)+"https://a.app.qq.com/o/simple.jsp?pkgname="+mContext.getPackageName());
                break;
            case R.id.ll_sms:
                CommonUtils.sendSms(mContext,"",
                        getResources().getString(R.string.down_free_hint,getResources().getString(R.string.application_name))+
                                getResources().getString(R.string.down_free)+"https://a.app.qq.com/o/simple.jsp?pkgname="+mContext.getPackageName());
                break;
            case R.id.ll_link:
                CommonUtils.copyPaintString(mContext,
                        getResources().getString(R.string.down_free_hint,getResources().getString(R.string.application_name))+
                                getResources().getString(R.string.down_free)+"https://a.app.qq.com/o/simple.jsp?pkgname="+mContext.getPackageName());
                // The toast does not depend on any result from the copy call; it is always shown.
                ToastUtils.showShort(mContext,getString(R.string.copy_success));
                break;
            case R.id.ll_save:
                // Decodes the bundled erweima drawable on every tap, then shows save_album or
                // save_failed according to the boolean that saveImageToGallery returns.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
                boolean saved = PictrueUtils.saveImageToGallery(mContext,bmp);
                ToastUtils.showLong(mContext,getString(saved ? R.string.save_album : R.string.save_failed));
                break;
        }
    }


}
