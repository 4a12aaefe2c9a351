/*
 * Receives auth responses through the SDK handle stored in KHBApplication and turns each one into
 * an event or a toast. The incoming intent goes to handleIntent, with this activity as the
 * handler, so results arrive in onResp. The activity finishes immediately and never shows its own
 * UI.
 */
package com.ralnoren.khbnew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.login.event.WxLoginEvent;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录回调：把授权 code 以 WxLoginEvent 发给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KHBApplication.mWxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before that intent is
        // handled.
        setIntent(intent);
        KHBApplication.mWxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, which is also what makes the SendAuth.Resp cast
        // below valid.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only the auth code is posted, on the default bus; any error code other than cancel
            // falls through to the generic failure toast.
            EventBus.getDefault().post(new WxLoginEvent(((SendAuth.Resp) resp).code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort(this, getString(R.string.cancel_login));
        } else {
            ToastUtils.showShort(this, getString(R.string.login_failed));
        }
    }
}
