/*
 * Joins a video conference for a room: it makes sure runtime permissions are granted, then asks
 * the server at macUrl for the room's configuration through a Retrofit/OkHttp client built for
 * that call. The entry fields in the response decide whether the user first sees an upgrade,
 * renew, recharge, notify or server-defined prompt, or goes straight on. enterConf then checks the
 * room lock and any password, and saveConfId fills in the KHBEngine singleton (config, functions,
 * action listener) before KHBEngine.startConf runs. The camera and microphone choices pass from
 * the config response to saveConfId through the static isOpenCamNew and isOpenMicNew fields, so
 * saveConfId must only run after a config response has set them.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.fenronix.khbuilib.engine.ConfActionListener;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.engine.KHBNotificationConfig;
import com.fenronix.khbuilib.engine.bean.ShorthandContent;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.Logger;
import com.fenronix.media.handlers.webRtc.AudioFileExtension;
import com.fenronix.media.utils.Utils;
import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.api.ApiService;
import com.ralnoren.khbnew.api.SSLSocketClient;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.ConfPsdVerification;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.ui.login.event.FinishWebEvent;
import com.ralnoren.khbnew.web.WebActivity;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Dialog.MProgressDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KhbWebManager {

    /**
     * Convenience overload that asks for camera and microphone both on; the room settings in the
     * config response can still turn either one off.
     */
    public static void startConf(Context context, String nickName, String userId, String roomId,String macUrl){
        startConf(context,nickName,userId,roomId,true,true,macUrl);
    }
    /**
     * Effective camera state for the next entry. The config response handler sets it to the
     * caller's request ANDed with participantVideo == 1, and saveConfId passes it to
     * KHBConfConfig. Being static, it is shared by every call, so a later response overwrites it.
     */
    public static boolean isOpenCamNew = true;
    /**
     * Effective microphone state, set the same way from isOpenMic and participantAudio and read by
     * saveConfId.
     */
    public static boolean isOpenMicNew = false;

    /**
     * On API 23 and above the permission request is asynchronous, so joining continues only from
     * the listener callback; below that, permissions are granted at install and start runs at
     * once.
     */
    public static void startConf(Context context, String nickName, String userId, String roomId, boolean isOpenCam, boolean isOpenMic,String macUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Precondition: on API 23+ the context must be a BaseActivity, or this cast throws
            // ClassCastException.
            BaseActivity activity = (BaseActivity) context;
            activity.setConfPermissionsListener(new BaseActivity.ConfPermissionsListener() {
                @Override
                public void onConfPermissionsSuccess() {
                    start(context,nickName,userId,roomId,isOpenCam,isOpenMic,macUrl);
                }

                @Override
                public void onConfPermissionsError() {
                    ToastUtils.showShort(context,context.getString(R.string.no_conf_permission));
                }
            });
            // The listener is set before the request so that the result reaches the arguments of
            // this call.
            activity.requestConfPermissions();
        } else {
            start(context,nickName,userId,roomId,isOpenCam,isOpenMic,macUrl);
        }
    }

    /**
     * Runs the whole join sequence after permissions are granted: it sets up the engine, fetches
     * the room config, and hands the response to the prompt logic or to enterConf.
     */
    private static void start(Context context, String nickName, String userId, String roomId, boolean isOpenCam, boolean isOpenMic,String macUrl) {
        // Only saveConfId sets an engine config, so a non-null config is taken as a conference
        // already in progress; the WebActivity is closed and a toast is shown instead of joining a
        // second time.
        if (KHBEngine.Companion.getInstance().getConfig() != null) {
            AppManager.getAppManager().finishActivity(WebActivity.class);
            ToastUtil.toastShortMessage(context.getString(R.string.inconf_tishi));
            return;
        }
        Logger.Companion.setLOG_ENABLE(false);
        Log.e("KhbManager", "" + SpUtils.getBianMaSetting(context));

        // The engine is initialised with the application context, so it does not hold on to the
        // calling activity; the second argument is the stored SpUtils.getBianMaSetting value, also
        // written to the log above.
        KHBEngine.Companion.getInstance().init(context.getApplicationContext(),SpUtils.getBianMaSetting(context));
        String title = context.getResources().getString(R.string.application_name);
        String content = context.getResources().getString(R.string.consultation_progress);
        int icon = R.drawable.icon_launcher;
        // Sets the notification the engine shows during the conference: the app name as title, the
        // progress text as content, and the launcher icon.
        KHBNotificationConfig config = new KHBNotificationConfig(title, content, icon);
        KHBEngine.Companion.getInstance().setNotificationConfig(config);

        // Stays on screen while the config request runs; onCompleted or onError dismisses it.
        final MProgressDialog mProgressDialog = new MProgressDialog.Builder(context).build();
        mProgressDialog.show();
        /* 进行会议入会配置*/
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only in debug builds; otherwise nothing is
        // logged.
        logInterceptor.setLevel(APPUtil.isDebugVersion(context) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // A new client is built on each call because the SSL socket factory and hostname verifier
        // come from SSLSocketClient(macUrl). Interceptors run in the order they are added. The
        // logging interceptor therefore sees the request before HttpBaseParamsLoggingInterceptor
        // adds the common query parameters, and the logged URL lacks them. Connects time out after
        // 5 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(logInterceptor)
                .addInterceptor(new HttpBaseParamsLoggingInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(new SSLSocketClient(macUrl).getSSLSocketFactory())
                .hostnameVerifier(new SSLSocketClient(macUrl).getHostnameVerifier())
                .build();
        // macUrl must parse as an HTTP(S) URL whose path ends in '/', or Retrofit.Builder.baseUrl
        // throws IllegalArgumentException. The same retrofit instance is passed to enterConf, so
        // the password check uses the same host and interceptors.
        Retrofit retrofit = new Retrofit.
                Builder()
                .baseUrl(macUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();
        Log.i("ShowActivity112", "macUrl : " +  macUrl);
        // Sends the token, room id and true to the config endpoint. The network call runs on the
        // io scheduler and the callbacks run on the main thread, so the dialogs below can be shown
        // directly.
        retrofit.create(ApiService.class)
                .config(SpUtils.getToken(context), roomId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfDeploy>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the progress dialog is still showing
                        // while onNext decides between a prompt and entry.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // The error dialog is shown only for a live Activity, because a dialog
                        // needs a window that is not finishing. A non-Activity context gets no
                        // feedback beyond the stack trace.
                        if (context instanceof Activity && !((Activity) context).isFinishing() ){
                            ((Activity) context).runOnUiThread(() -> {
                                InConfDialog inConfDialog = new InConfDialog(context, e.getMessage());
                                inConfDialog.show();
                            });
                        }

                    }

                    @Override
                    public void onNext(final ConfDeploy confDeployBean) {
                        // Precondition: this branch and the failure branch both cast context to
                        // Activity, so a non-Activity context throws here.
                        if (confDeployBean.isSuccess()) {
                            ((Activity) context).runOnUiThread(() -> {
                                String address = confDeployBean.getData().getAddress();
                                String name = confDeployBean.getData().getName();

                                // A room flag of 1 means allowed. For example, isOpenCam true with
                                // participantVideo 0 gives isOpenCamNew false; isOpenCam false
                                // always gives false.
                                int participantVideo = confDeployBean.getData().getParticipantVideo();
                                if (isOpenCam && participantVideo == 1) {
                                    isOpenCamNew = true;
                                } else {
                                    isOpenCamNew = false;
                                }
                                int participantAudio = confDeployBean.getData().getParticipantAudio();
                                if (isOpenMic && participantAudio == 1) {
                                    isOpenMicNew = true;
                                } else {
                                    isOpenMicNew = false;
                                }

                                //条件入会相关数据没有时，按原逻辑走
                                if(confDeployBean.getData().getEntery_data() == null){

                                    String enteryMsg = confDeployBean.getData().getEntery_msg();

                                    if ("current".equals(enteryMsg) || "payment".equals(enteryMsg) ) {

                                        String enteryTxt = confDeployBean.getData().getEntery_txt();
                                        ConfDialog cf = new ConfDialog(context, enteryTxt, context.getResources().getString(R.string.upgrade_immediately));

                                        // The confirm button opens the target NextActivity tab
                                        // only for a logged-in user; with no token, jumpLogin
                                        // opens the login screen instead.
                                        cf.setYesOnclickListener(() -> {
                                            cf.dismiss();
                                            if (!jumpLogin(context)) {
                                                Intent intent = new Intent(context, NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        // Declining only closes the prompt; the conference is not
                                        // entered.
                                        cf.setNoOnclickListener(() -> cf.dismiss());
                                        cf.show();
                                        return;
                                    } else if ("create".equals(enteryMsg)) {

                                        String enteryTxt = confDeployBean.getData().getEntery_txt();
                                        ConfDialog cf = new ConfDialog(context, enteryTxt, context.getResources()

                                                .getString(R.string.go_notify));
                                        cf.setYesOnclickListener(() -> {
                                            cf.dismiss();
                                            if (!jumpLogin(context)) {
                                                Intent intent = new Intent(context, NextActivity.class);
                                                intent.putExtra("tag", "NotifyOwnerFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        cf.setNoOnclickListener(() -> cf.dismiss());
                                        cf.show();

                                        return;
                                    }else if ("overdue".equals(enteryMsg)) {

                                        String enteryTxt = confDeployBean.getData().getEntery_txt();
                                        ConfDialog cf = new ConfDialog(context, enteryTxt, context.getResources()

                                                .getString(R.string.renew_now));
                                        cf.setYesOnclickListener(() -> {
                                            cf.dismiss();
                                            if (!jumpLogin(context)) {
                                                Intent intent = new Intent(context, NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        cf.setNoOnclickListener(() -> cf.dismiss());
                                        cf.show();

                                        return;

                                    }else if ("recharge".equals(enteryMsg)) {

                                        String enteryTxt = confDeployBean.getData().getEntery_txt();
                                        ConfDialog cf = new ConfDialog(context, enteryTxt, context.getResources()

                                                .getString(R.string.recharge_now));
                                        cf.setYesOnclickListener(() -> {
                                            cf.dismiss();
                                            if (!jumpLogin(context)) {
                                                Intent intent = new Intent(context, NextActivity.class);
                                                intent.putExtra("tag", "MyWalletFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        cf.setNoOnclickListener(() -> cf.dismiss());
                                        cf.show();

                                        return;

                                    }else if ("soon".equals(enteryMsg)) {

                                        // "soon" is the only entry_msg value whose second button
                                        // still enters the conference, so the warning does not
                                        // block the user.
                                        String enteryTxt = confDeployBean.getData().getEntery_txt();
                                        ConfDialog cf = new ConfDialog(context, enteryTxt, context.getResources()

                                                .getString(R.string.renew_now),context.getResources()
                                                .getString(R.string.enter_meeting));
                                        cf.setYesOnclickListener(() -> {
                                            cf.dismiss();
                                            if (!jumpLogin(context)) {
                                                Intent intent = new Intent(context, NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        cf.setNoOnclickListener(() -> {
                                            cf.dismiss();
                                            enterConf(context,retrofit,roomId,address,nickName,userId,name,confDeployBean.getData());
                                        });
                                        cf.show();

                                        return;

                                    }

                                }else if(!"entry".equals(confDeployBean.getData().getEntery_msg())){

                                    ConfDeploy.DataBean.EnteryDataBean enteryDataBean = confDeployBean.getData().getEntery_data();

                                    ConfDialogNew confDialogNew = new ConfDialogNew(context,enteryDataBean.getPrompt_title(),enteryDataBean.getPrompt_text(),enteryDataBean.getIllustration(),enteryDataBean.getButtons());

                                    confDialogNew.setEnterOnclickListener(() -> enterConf(context,retrofit,roomId,address,nickName,userId,name,confDeployBean.getData()));

                                    confDialogNew.show();

                                    return;

                                }

                                // Reached only when no prompt returned earlier.
                                enterConf(context,retrofit,roomId,address,nickName,userId,name,confDeployBean.getData());

                            });
                        } else {
                            ((Activity) context).runOnUiThread(() -> {
                                // The server refused the config request; its message is shown and
                                // the engine keeps the init from above without a config.
                                InConfDialog inConfDialog = new InConfDialog(context, confDeployBean.getMsg());
                                inConfDialog.show();
                            });
                        }
                    }
                });
    }

    /**
     * Returns true after opening a login screen when no token is stored: LoginNewActivity for the
     * "public" cloud version, LoginActivity for any other value. Callers skip their own navigation
     * when it returns true.
     */
    private static boolean jumpLogin(Context context){
        if(TextUtils.isEmpty(SpUtils.getToken(context))){
            Intent intent;
            if("public".equals(SpUtils.getcloudversion(context))){
                intent = new Intent(context, LoginNewActivity.class);
            }else{
                intent = new Intent(context, LoginActivity.class);
            }

            context.startActivity(intent);

            return true;
        }else{
            return false;
        }
    }

    /**
     * Ends in one of three ways: a refusal dialog for a locked room, a password prompt followed by
     * server verification, or direct entry. Both entry paths run saveConfId before
     * KHBEngine.startConf, because startConf needs the config that saveConfId sets.
     */
    private static void enterConf(Context context,Retrofit retrofit,final String roomId,String address,String nickName,String userId,String name,ConfDeploy.DataBean dataBean){

        // A locked room can still be entered by its creator, that is, when isCreateUser is not 0.
        if (dataBean.getLock() == 1 && dataBean.getIsCreateUser() == 0) {//会议已锁定,不能加入
            InConfDialog inConfDialog = new InConfDialog(context, context.getString(R.string.lock_meet));
            inConfDialog.show();
        } else if (dataBean.getNeednormalPassword() == 1) {
            final EditText et = new EditText(context);

            // Masks the typed text as a password.
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et.setTextColor(context.getResources().getColor(R.color.largeTextColor));
            AlertDialog alertDialog = (new AlertDialog.Builder(context))
                    .setTitle(context.getString(R.string.please_input_password))
                    .setPositiveButton(R.string.certain_, (dialogInterface, i) -> {
                        String s = et.getText().toString();
                        // An empty password is rejected on the device, with no request sent, and
                        // posts the same FinishWebEvent as the Cancel button.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShort(context, context.getString(R.string.password_not_null));
                            EventBus.getDefault().post(new FinishWebEvent());
                        } else {
                            // The typed password is checked by the server for this roomId with the
                            // "normal" type; only a successful response leads to entry.
                            retrofit.create(ApiService.class).verify(roomId, s, "normal")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ConfPsdVerification>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ((Activity) context).runOnUiThread(() -> {
                                                InConfDialog inConfDialog = new InConfDialog(context, e.getMessage());
                                                inConfDialog.show();
                                            });
                                        }

                                        @Override
                                        public void onNext(ConfPsdVerification confPsdVerification) {
                                            // On success this repeats the direct-entry order:
                                            // saveConfId, then startConf, then closing any
                                            // VideoOneToOneReceiveActivity.
                                            if (confPsdVerification.isSuccess()) {
                                                ((Activity) context).runOnUiThread(() -> {
                                                    saveConfId(address,nickName,userId,roomId,context,name,dataBean);
                                                    KHBEngine.Companion.getInstance().startConf(context);
                                                    AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
                                                });
                                            } else {
                                                ((Activity) context).runOnUiThread(() -> {
                                                    InConfDialog inConfDialog = new InConfDialog(context, confPsdVerification.getMsg());
                                                    inConfDialog.show();
                                                });
                                            }
                                        }
                                    });
                        }

                    }).setNegativeButton(R.string.cancel_, (dialogInterface, i) -> {
                        EventBus.getDefault().post(new FinishWebEvent());
                    }
                    ).create();
            // Adds the field to the dialog with 60 px left and right spacing and 20 px top
            // spacing.
            alertDialog.setView(et, 60, 20, 60, 0);
            alertDialog.show();
        } else {
            saveConfId(address,nickName,userId,roomId,context,name,dataBean);
            KHBEngine.Companion.getInstance().startConf(context);
            AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
        }

    }

    /**
     * Prepares everything the engine reads at startConf: IM group membership, the KHBConfConfig,
     * the enabled functions and the action listener. It also stores the room in the
     * recent-conference records.
     */
    private static void saveConfId(String address,String nickName,String userId,String roomId,Context context,String name,ConfDeploy.DataBean dataBean) {

        Log.i("KhbManager", new Gson().toJson(dataBean));
        // Only a logged-in user with the IM switch on is added to the group whose id is roomId.
        // onLocalSpeak later sends voice messages to that same group. The result is ignored.
        if (!TextUtils.isEmpty(SpUtils.getToken(context)) && SpUtils.getSwitches(context).isIm()) {
            Log.i("KHBManager", SpUtils.getUserInfo(context).getUsername());
            ApiManager.getInstance().add_group_member(SpUtils.getToken(context), roomId, SpUtils.getUserInfo(context).getUsername())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseBean bean) {

                        }
                    });

        }

        Gson gson = new Gson();
        // Copies dataBean into ConfExtraData by a JSON round trip. Fields with matching JSON names
        // carry over, and any others take ConfExtraData's defaults.
        ConfExtraData confExtraData = gson.fromJson(gson.toJson(dataBean), ConfExtraData.class);

        if (address == null) {
            address = "http://";
        }
        // The document web URL is passed only when the document-share switch is on, otherwise an
        // empty string. The eighth argument is userId, a dash and a random number, for example
        // "42-" plus the random value, so it differs on each join. Camera and microphone come from
        // the static fields set from the config response.
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig(
                address,
                userId,
                SpUtils.getUserInfo(context).getUsername(),
                SpUtils.getToken(context),
                SpUtils.getSwitches(context).isShareDocument() ? dataBean.getWebUrl() : "",
                APPUtil.getLanguage(),
                nickName,
                userId + "-" + Utils.INSTANCE.randomNumber(),
                roomId,
                isOpenCamNew,
                isOpenMicNew,
                false,
                confExtraData,
                0x680080
        ));

        // Feature flags handed to the engine by name; a key that is never put stays absent from
        // the map, not false.
        final HashMap<String, Boolean> supportFunction = new HashMap<>();

        // ISWEIHAI, or any cloud version other than "public", sets only private=true. The "public"
        // version sets private, aiTranslate, chineseShorthand and multilingual to false. For
        // example, "public" with sharing on gives {private=false, aiTranslate=false,
        // chineseShorthand=false, multilingual=false, documentShare=true, whiteboardShare=true}.
        if(KHBApplication.ISWEIHAI){
            supportFunction.put("private", true);
        }else{
            if (!"public".equals(SpUtils.getcloudversion(context))) {//私有云
                supportFunction.put("private", true);
            } else {
                supportFunction.put("private", false);
                supportFunction.put("aiTranslate", false);
                supportFunction.put("chineseShorthand", false);
                supportFunction.put("multilingual", false);
            }
        }

        // Set after the branch above, so documentShare follows the switch and whiteboardShare is
        // true in every case.
        supportFunction.put("documentShare", SpUtils.getSwitches(context).isShareDocument());
        supportFunction.put("whiteboardShare", true);
        ConfFunction confFunction = new ConfFunction();
        confFunction.setFunctions(supportFunction);
        KHBEngine.Companion.getInstance().setConfFunction(confFunction);

        // The listener captures context and roomId, so it keeps this activity and this room for as
        // long as the engine holds it.
        KHBEngine.Companion.getInstance().setConfActionListener(new ConfActionListener() {
            @Override
            public void onShorthand(@NotNull ShorthandContent shorthand) {
                // Each shorthand item from the engine is uploaded with the user's token. A network
                // error or an unsuccessful response is shown as an error toast, and the item is
                // not retried.
                ApiManager.getInstance().shorthandRecord(
                        SpUtils.getToken(context),
                        shorthand.getConfId(),
                        shorthand.getUserId(),
                        shorthand.getUserNickname(),
                        shorthand.getSrcContent(),
                        shorthand.getSrcLanguage(),
                        shorthand.getTargetContent(),
                        shorthand.getTargetLanguage(),
                        shorthand.getTs()
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showErrorStatus(context, e.getMessage());
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                if (!baseBean.isSuccess()) {
                                    ToastUtils.showErrorStatus(context, baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                        });
            }

            @Override
            public void onStartShorthand() {

            }

            @Override
            public void onStopShorthand() {

            }

            // Records the local user only while they speak: true starts a recording and false
            // stops it. Each finished recording is sent as a voice message to the room's group.
            @Override
            public void onLocalSpeak(boolean speaking) {
                Log.i("KhbManager", "onLocalSpeak==" + speaking);
                // Users with an empty token (not logged in) send no voice messages.
                if(SpUtils.getToken(context).equals("")){
                    return;
                }
                if (speaking) {
                    // record while the local user speaks and send the clip as a voice message to the conference group
                    KHBEngine.Companion.getInstance().startRecordAudio(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "khbSaveAudio" + System.currentTimeMillis(), AudioFileExtension.AMR,
                            (path, format, duration) -> {
                                TIMMessage message = new TIMMessage();
                                TIMSoundElem e = new TIMSoundElem();
                                e.setPath(path);
                                // The cast applies before the division, so the duration is taken
                                // in milliseconds and truncated to whole seconds: 4500 becomes 4,
                                // and anything under 1000 becomes 0.
                                e.setDuration((int) duration / 1000);
                                // A non-zero result means the sound element was not added, so
                                // nothing is sent.
                                if (message.addElement(e) != 0) {
                                    return;
                                }
                                // Offline receivers get a push whose description contains the
                                // sender's nickname, with the custom notify mode on Android.
                                TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
                                String descr = "[" + SpUtils.getUserInfo(context).getNickname() + "发送了一条语音消息]";
                                settings.setDescr(descr);
                                TIMMessageOfflinePushSettings.AndroidSettings aSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
                                aSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
                                settings.setAndroidSettings(aSettings);
                                message.setOfflinePushSettings(settings);
                                // Sends to the group conversation whose id is roomId, the group
                                // the user was added to in saveConfId; both send results are
                                // ignored.
                                TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                                    @Override
                                    public void onError(int code, String desc) {

                                    }

                                    @Override
                                    public void onSuccess(TIMMessage timMessage) {

                                    }
                                });
                            });
                } else {
                    // Stops the recording when speaking ends; the true argument is passed on to
                    // the engine.
                    KHBEngine.Companion.getInstance().stopRecordAudio(true);
                }

            }
        });

        // Every room id except "888888888" is stored as a ConfIdBean with the room name.
        if (!roomId.equals("888888888")) {
            ConfIdBean mConfIdBean = new ConfIdBean();
            mConfIdBean.setConfId("" + roomId);
            mConfIdBean.setConfName(name);
            // Logged-in users are recorded under their uid, and users with no token under "-1".
            if (!TextUtils.isEmpty(SpUtils.getToken(context))) {
                mConfIdBean.setUserId(SpUtils.getUserInfo(context).getUid());
            } else {
                mConfIdBean.setUserId("-1");
            }
            LogUtils.e("save conf id：" + mConfIdBean.getConfId() + "；" + mConfIdBean.getUserId());
            mConfIdBean.save();
        }
    }
    /**
     * Appends the common query parameters to every request of the conference client: app_version,
     * device_id, time (the current milliseconds), device_plat=android, channel, device_brand and
     * lang. addQueryParameter appends rather than replaces, so "/config?a=1" becomes
     * "/config?a=1&app_version=...&...&lang=...".
     */
    static class HttpBaseParamsLoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("app_version", APPUtil.getVersionName())
                    .addQueryParameter("device_id", APPUtil.getDeviceID())
                    .addQueryParameter("time", System.currentTimeMillis() + "")
                    .addQueryParameter("device_plat", "android")
                    .addQueryParameter("channel", APPUtil.getChannelName())
                    .addQueryParameter("device_brand", APPUtil.getPhoneModel())
                    .addQueryParameter("lang", APPUtil.getLanguage())
                    .build();

            Log.i("ApiManager", "lang " + APPUtil.getLanguage()+" app_version" + APPUtil.getVersionName()
                    + "device_id" + APPUtil.getDeviceID()
                    + "time" + (System.currentTimeMillis() + "")
                    + "channel" + APPUtil.getChannelName()
                    + "device_brand" + APPUtil.getPhoneModel());

            request = request.newBuilder()
                    .url(httpUrl).build();
            // The rewritten request, not the original, goes on down the chain, so the server sees
            // the added parameters.
            return chain.proceed(request);
        }
    }
}
