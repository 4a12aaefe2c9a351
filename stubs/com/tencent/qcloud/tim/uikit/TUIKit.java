// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): init, login, event listener, the call flags and the
// background push (a message that arrives while no screen is started goes to the IM SDK's offline-push listener).
package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.khbuse.CallMessageListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class TUIKit {
    private static Context appContext;
    private static IMEventListener imEventListener;
    private static boolean listening, isCall, isPresence;
    private static int started;

    /**
     * sdkAppID and configs are ignored here, unlike TUIKit, whose init sets up the IM SDK for that
     * app.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        started = 0;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity a) { started++; }

                public void onActivityStopped(Activity a) { started--; }

                public void onActivityCreated(Activity a, Bundle b) { }

                public void onActivityResumed(Activity a) { }

                public void onActivityPaused(Activity a) { }

                public void onActivitySaveInstanceState(Activity a, Bundle b) { }

                public void onActivityDestroyed(Activity a) { }
            });
        }
        if (listening) return;
        listening = true;
        TIMManager manager = TIMManager.getInstance();
        manager.addMessageListener(ConversationManagerKit.getInstance());
        manager.addMessageListener(new CallMessageListener());
        manager.addMessageListener(TUIKit::backgroundPush);
        manager.setUserStatusListener(() -> {
            ConversationManagerKit.getInstance().clear();
            if (imEventListener != null) imEventListener.onForceOffline();
        });
    }

    private static boolean backgroundPush(List<TIMMessage> msgs) {
        TIMOfflinePushListener l = TIMManager.getInstance().getOfflinePushListener();
        if (l == null || started > 0 || !TIMManager.getInstance().isOfflinePushEnabled()) return false;
        for (TIMMessage m : msgs) {
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(m);
            if (m.isSelf() || m.isRead() || info == null) continue;
            String content = m.getOfflinePushSettings() != null ? m.getOfflinePushSettings().getDescr() : m.getSender() + ":" + info.getExtra();
            String title = String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()));
            l.handleNotification(new TIMOfflinePushNotification(m.getConversation().getType(), m.getConversation().getPeer(), title, content));
        }
        return false;
    }

    public static Context getAppContext() { return appContext; }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        ConversationManagerKit.getInstance().clear();
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) { callback.onError("TUIKit", code, desc); }

            @Override
            public void onSuccess() { callback.onSuccess(null); }
        });
    }

    public static void setIMEventListener(IMEventListener listener) { imEventListener = listener; }

    /** A call (mainCall) is ringing and was not cancelled. */
    public static boolean isIsCall() { return isCall; }

    public static void setIsCall(boolean call) { isCall = call; }

    public static boolean isIsPresence() { return isPresence; }

    public static void setIsPresence(boolean presence) { isPresence = presence; }
}
