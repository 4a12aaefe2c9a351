/*
 * Joins a conference for a room ID. startConf throttles repeated taps and, on Android 6.0 and
 * later, requests conference permissions through the calling BaseActivity before calling start.
 * start initializes KHBEngine, fetches the room's ConfDeploy settings from ApiManager off the main
 * thread, and uses the server's entry status either to show an upgrade, renew, recharge or notify
 * dialog or to continue into enterConf. enterConf turns away non-creators from locked rooms and,
 * when the room needs one, checks a password with a second request. saveConfId then gives the
 * engine its config, feature map and action listener before KHBEngine.startConf runs. The static
 * isOpenCamNew and isOpenMicNew flags are set in start's response handler and read in saveConfId,
 * so that order is required.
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
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Dialog.MProgressDialog;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加入会议管理类
 */
public class KhbManager {
    /**
     * Camera and mic start states passed to KHBConfConfig in saveConfId. start's success handler
     * overwrites both on every successful config response, and saveConfId is reached only after
     * that, so these initial values are replaced before they are ever read.
     */
    public static boolean isOpenCamNew=true;
    public static boolean isOpenMicNew=false;

    /**
     * Shared by every caller of isFastClick, so a tap on one screen also throttles a tap on
     * another within the window.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call. The first
     * call compares against 0 and returns false. Example: calls at t and t+1100 both return false
     * (1100 ≥ 1000), while a call at t+1500 after one at t+1100 returns true (gap of 400).
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // Updated even when the call is reported as fast, so the window restarts at each tap. Taps
        // at t, t+600 and t+1200 return false, true, true, because each gap is only 600.
        lastClickTime = currentClickTime;



        return flag;
    }
    /**
     * Asks for both camera and mic; start can still turn either off based on the server's
     * participant flags.
     */
    public static void startConf(final Context context,String nickName,String
            userId, String roomId){
        startConf(context,nickName,userId,roomId,true,true);
    }
    /**
     * Entry point from the UI. On API 23+ the context must be a BaseActivity, because the
     * permission request and its result go through that activity.
     */
    public static void startConf(final Context context, final String nickName, final String
            userId, final String roomId, boolean isOpenCam, boolean isOpenMic){
        // A throttled tap is dropped without any feedback.
        if (isFastClick()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BaseActivity activity=(BaseActivity)context;

            // The listener is registered before requestConfPermissions so the permission result
            // has a callback to reach.
            activity.setConfPermissionsListener(new BaseActivity.ConfPermissionsListener() {
                @Override
                public void onConfPermissionsSuccess() {

                    start(context,nickName,userId,roomId,isOpenCam,isOpenMic);
                }

                @Override
                public void onConfPermissionsError() {
                    // On denial only a toast is shown and the conference is not started.
                    ToastUtils.showShort(context,context.getString(R.string.no_conf_permission));
                }
            });
            activity.requestConfPermissions();
        } else {
            // Below API 23 runtime permissions are not requested, so start is called directly.
            start(context,nickName,userId,roomId,isOpenCam,isOpenMic);
        }

    }
    /**
     * The userId passed by startConf arrives here as sign. The engine is initialized again on
     * every call with the encoding setting stored in SpUtils. The config request is subscribed on
     * the IO scheduler, and its callbacks arrive on the main thread.
     */
    private static void start(final Context context,String nickName,String
            sign, final String roomId, final boolean isOpenCam, final boolean isOpenMic){
        // Switches off the media library's Logger before the engine is initialized.
        Logger. Companion.setLOG_ENABLE(false);
        Log.e("KhbManager", ""+SpUtils.getBianMaSetting(context));
        KHBEngine. Companion.getInstance().init(context.getApplicationContext(),SpUtils.getBianMaSetting(context));
        final KHBNotificationConfig config = new KHBNotificationConfig(context.getResources().getString(R.string.application_name)
                , context.getResources().getString(R.string.consultation_progress),
                R.drawable.icon_launcher);
        KHBEngine.Companion.getInstance().setNotificationConfig(config);
        // The progress dialog is closed by onCompleted or onError, whichever terminal event the
        // subscription delivers.
        final MProgressDialog mProgressDialog = new MProgressDialog.Builder(context)
                .build();
        mProgressDialog.show();
        ApiManager.getInstance().config(SpUtils.getToken(context), roomId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConfDeploy>() {
                    @Override
                    public void onCompleted() {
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
                        // The error dialog is shown only when the context is an Activity that is
                        // not finishing, so no dialog is attached to a closing window.
                        if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            ((Activity) context).runOnUiThread(() -> {

                               new InConfDialog(context,e.getMessage()).show();

                            });
                        }
                    }

                    @Override
                    public void onNext(ConfDeploy confDeploy) {
                        // A response with isSuccess false goes to the else branch and only shows
                        // the server's msg.
                        if (confDeploy.isSuccess()) {
                            ((Activity) context).runOnUiThread(() -> {

                                ConfDeploy.DataBean dataBean=confDeploy.getData();
                                final String url=dataBean.getAddress();
                                final String confenceName=dataBean.getName();
                                // The camera starts on only if the caller asked for it and the
                                // server reports participantVideo as 1. Example: isOpenCam true
                                // with participantVideo 0 gives isOpenCamNew false.
                                if(isOpenCam&&dataBean.getParticipantVideo()==1){
                                    //打开摄像头
                                    isOpenCamNew=true;
                                }else{
                                    isOpenCamNew=false;
                                }

                                // Same rule for the mic: the caller's isOpenMic must be true and
                                // participantAudio must be 1.
                                if(isOpenMic&&dataBean.getParticipantAudio()==1){
                                    isOpenMicNew=true;
                                }else{
                                    isOpenMicNew=false;

                                }

                                // With no entery_data, entery_msg picks a dialog. The cases
                                // "current", "payment", "create", "overdue" and "recharge" each
                                // return without entering. "soon" can still enter through its
                                // second button. Any other value, null included, falls through to
                                // enterConf at the end.
                                if(dataBean.getEntery_data()==null){

                                    // "current" and "payment" share one dialog whose confirm
                                    // button leads to the plan page.
                                    if("current".equals(dataBean.getEntery_msg())||"payment".equals(dataBean.getEntery_msg())){
                                        final ConfDialog confDialog=new ConfDialog(context,dataBean.getEntery_txt(),context.getResources().getString(R.string.upgrade_immediately));
                                        confDialog.setYesOnclickListener(() -> {
                                            confDialog.dismiss();
                                            // 去判断登录
                                            if (!jumpLogin(context)) {
                                                Intent intent=new Intent(context,NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        confDialog.setNoOnclickListener(() -> confDialog.dismiss());
                                        confDialog.show();
                                        return;
                                    }
                                    // "create" sends the user to the page for notifying the room
                                    // owner.
                                    if("create".equals(dataBean.getEntery_msg())){
                                        final ConfDialog confDialog=new ConfDialog(context,dataBean.getEntery_txt(),context.getResources().getString(R.string.go_notify));
                                        confDialog.setYesOnclickListener(() -> {
                                            confDialog.dismiss();
                                            // 去判断登录
                                            if (!jumpLogin(context)) {
                                                Intent intent=new Intent(context,NextActivity.class);
                                                intent.putExtra("tag", "NotifyOwnerFragment");
                                                context.startActivity(intent);
                                            }

                                        });
                                        confDialog.setNoOnclickListener(()->confDialog.dismiss());
                                        confDialog.show();
                                        return;
                                    }
                                    // "overdue" offers renewal and leads to the same plan page as
                                    // "current".
                                    if("overdue".equals(dataBean.getEntery_msg())){
                                        final ConfDialog confDialog=new ConfDialog(context,dataBean.getEntery_txt(),context.getResources().getString(R.string.renew_now));
                                        confDialog.setYesOnclickListener(() -> {
                                            confDialog.dismiss();
                                            // 去判断登录
                                            if (!jumpLogin(context)) {
                                                Intent intent=new Intent(context,NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }
                                        });
                                        confDialog.setNoOnclickListener(() -> confDialog.dismiss());
                                        confDialog.show();
                                        return;
                                    }
                                    // "recharge" leads to the wallet page.
                                    if("recharge".equals(dataBean.getEntery_msg())){
                                        final ConfDialog confDialog=new ConfDialog(context,dataBean.getEntery_txt(),context.getResources().getString(R.string.recharge_now));
                                        confDialog.setYesOnclickListener(() -> {
                                            confDialog.dismiss();
                                            // 去判断登录
                                            if (!jumpLogin(context)) {
                                                Intent intent=new Intent(context,NextActivity.class);
                                                intent.putExtra("tag", "MyWalletFragment");
                                                context.startActivity(intent);
                                            }


                                        });
                                        confDialog.setNoOnclickListener(()->confDialog.dismiss());
                                        confDialog.show();
                                        return;
                                    }
                                    // "soon" is the only case with two actions: the yes button
                                    // goes to renewal, and the no button dismisses and enters the
                                    // conference.
                                    if("soon".equals(dataBean.getEntery_msg())){
                                        final ConfDialog confDialog=new ConfDialog(context,dataBean.getEntery_txt()
                                                ,context.getResources().getString(R.string.renew_now),context.getResources().getString(R.string.enter_meeting));
                                        confDialog.setYesOnclickListener(() -> {
                                            confDialog.dismiss();
                                            // 去判断登录
                                            if (!jumpLogin(context)) {
                                                Intent intent=new Intent(context,NextActivity.class);
                                                intent.putExtra("tag", "PlanNewFragment");
                                                context.startActivity(intent);
                                            }

                                        });
                                        confDialog.setNoOnclickListener(()->{
                                            confDialog.dismiss();
                                            enterConf(context,roomId,url,nickName,sign,confenceName,dataBean);
                                        });
                                        confDialog.show();
                                        return;
                                    }

                                }else {
                                    // When entery_data is present, "entry" falls through to
                                    // enterConf directly. Any other message shows ConfDialogNew
                                    // built from the prompt title, text, illustration and buttons,
                                    // and the user enters only through its enter listener.
                                    if("entry".equals(dataBean.getEntery_msg())){
                                    // 直接入会
                                    }else{
                                        ConfDeploy.DataBean.EnteryDataBean enteryDataBean=dataBean.getEntery_data();

                                        ConfDialogNew confDialog=new ConfDialogNew(context,enteryDataBean.getPrompt_title(),enteryDataBean.getPrompt_text(),
                                                enteryDataBean.getIllustration(),enteryDataBean.getButtons());
                                        confDialog.setEnterOnclickListener(() -> enterConf(context,roomId,url,nickName,sign,confenceName,dataBean));
                                        confDialog.show();
                                        return;
                                    }
                                }



                                // Reached for "entry" with entery_data, or with null entery_data
                                // when entery_msg matched none of the cases above.
                                enterConf(context,roomId,url,nickName,sign,confenceName,dataBean);

                            });
                        } else {
                            ((Activity) context).runOnUiThread(() -> {

                                String content = confDeploy.getMsg();
                                InConfDialog inConfDialog = new InConfDialog(context, content);
                                inConfDialog.show();
                            });
                        }
                    }
                });
    }

    /**
     * 会前判断是否已经登录
     *
     * @param context
     */
    private static boolean jumpLogin(Context context) {
        // An empty stored token means the user is not logged in. The "public" cloud version opens
        // LoginNewActivity; any other value opens LoginActivity.
        if (TextUtils.isEmpty(SpUtils.getToken(context))) {
            Intent intent;
            if ("public".equals(SpUtils.getcloudversion(context))) {
                intent = new Intent(context, LoginNewActivity.class);
            } else {
               intent = new Intent(context, LoginActivity.class);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
    /**
     * Runs in two stages: a lock check first, then either a password prompt or direct entry. Both
     * entry paths end with the same three calls: saveConfId, KHBEngine.startConf and closing
     * VideoOneToOneReceiveActivity.
     */
    private static void enterConf( Context context,String roomId,String url,String nickName,String sign,String confenceName,ConfDeploy.DataBean dataBean){


        // A locked room can be entered only by its creator. Example: lock 1 with isCreateUser 0
        // shows the lock dialog and stops, while lock 1 with isCreateUser 1 continues.
        if (dataBean.getLock() == 1 && dataBean.getIsCreateUser() == 0 ) {
            new InConfDialog(context,context.getString(R.string.lock_meet)).show();
          return;
        }

        // An empty password shows a toast and posts FinishWebEvent without any request. Cancel
        // also posts FinishWebEvent. A non-empty entry is sent to verify together with roomId.
        if (dataBean.getNeednormalPassword() == 1) {
            //需要输入会议密码 && 开启密码功能  进行网络请求判断是否输入的密码正确
            EditText editText = new EditText(context);
            // A text field with the password variation masks the typed input.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTextColor(context.getResources().getColor(R.color.largeTextColor));

            final AlertDialog alertDialog1 = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.please_input_password))
                    .setPositiveButton(R.string.certain_, (dialog, which) -> {
                        final String content = editText.getText().toString();

                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(context, context.getString(R.string.password_not_null));
                            EventBus.getDefault().post(new FinishWebEvent());
                        } else {
                            // The entered password is checked against roomId on the IO scheduler,
                            // and the callbacks arrive on the main thread.
                            ApiManager.getInstance().verify(roomId, content).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ConfPsdVerification>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ((Activity) context).runOnUiThread(() -> {

                                                new InConfDialog(context,e.getMessage()).show();

                                            });
                                        }

                                        @Override
                                        public void onNext(ConfPsdVerification psdVerification) {
                                            // Only a successful verification enters. A failure
                                            // shows the server's msg, and a transport error shows
                                            // the exception message.
                                            if (psdVerification.isSuccess()) {
                                                //成功之后开始入会
                                                ((Activity) context).runOnUiThread(() -> {
                                                    // saveConfId sets the engine's config, functions and
                                                    // listener before startConf is called.
                                                    saveConfId(url, nickName, sign, roomId,context,confenceName,dataBean);
                                                    KHBEngine.Companion.getInstance().startConf(context);
                                                    AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
                                                });
                                            } else {
                                                ((Activity) context).runOnUiThread(() -> {

                                                    new InConfDialog(context,psdVerification.getMsg()).show();

                                                });
                                            }
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(R.string.cancel_, (dialog, which) -> EventBus.getDefault().post(new FinishWebEvent())).create();
            // Adds the password field with spacing of 60 on the left and right and 20 on top.
            alertDialog1.setView(editText, 60, 20, 60, 0);
            alertDialog1.show();
        } else {

            // No password is needed, so entry proceeds with the same steps as a successful
            // verification.
            saveConfId(url, nickName, sign, roomId,context,confenceName,dataBean);
            KHBEngine.Companion.getInstance().startConf(context);
            AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
        }




    }
    /**
     * When the user is logged in and the IM switch is on, the user is first added to the room's
     * group. The rest then runs in order: it builds ConfExtraData, sets KHBConfConfig, sets the
     * feature map, sets the action listener, and stores the room in history.
     */
    private static void saveConfId(String url, String nickName, String sign, String roomId,Context context,String conferenceName,ConfDeploy.DataBean dataBean) {
       Log.i("KhbManager", new Gson().toJson(dataBean));
        if(!TextUtils.isEmpty(SpUtils.getToken(context))&&SpUtils.getSwitches(context).isIm()){
            Log.i("KHBManager",SpUtils.getUserInfo(context).getUsername());
            // The add_group_member request runs on the IO scheduler, and every callback is empty,
            // so its success or failure does not affect entry.
            ApiManager.getInstance().add_group_member(SpUtils.getToken(context),roomId,SpUtils.getUserInfo(context).getUsername())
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
                        public void onNext(BaseBean baseBean) {

                        }
                    });
        }


        Gson gson=new Gson();

        // Serializes DataBean to JSON and parses that JSON as ConfExtraData, copying the fields
        // whose JSON names match.
        ConfExtraData confExtraData=gson.fromJson(gson.toJson(dataBean),ConfExtraData.class);
        if (url == null) {
            url = "http://";
        }

        // 6815872 = FLAG_SHOW_WHEN_LOCKED | FLAG_TURN_SCREEN_ON | FLAG_DISMISS_KEYGUARD
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig(url, sign, SpUtils.getUserInfo(context).getUsername(), SpUtils.getToken(context),
                SpUtils.getSwitches(context).isShareDocument()?dataBean.getWebUrl():"", APPUtil.getLanguage(), nickName,sign+"-"+ Utils.INSTANCE.randomNumber(), roomId,
                isOpenCamNew,isOpenMicNew, false , confExtraData
                , 6815872));

        // With ISWEIHAI set, only "private" is set, to true. Otherwise the "public" cloud version
        // turns off private, aiTranslate, chineseShorthand and multilingual, and any other version
        // sets private to true. Every build then adds documentShare from the switch and sets
        // whiteboardShare to true.
        Map<String, Boolean> functions = new HashMap<>();
        if(KHBApplication.ISWEIHAI){

            functions.put("private",true);
        }else {
            if("public".equals(SpUtils.getcloudversion(context))){

                functions.put("private",false);
                functions.put("aiTranslate",false);
                functions.put("chineseShorthand",false);
                functions.put("multilingual",false);
            }else {

                functions.put("private",true);
            }
        }
        functions.put("documentShare",SpUtils.getSwitches(context).isShareDocument());
        functions.put("whiteboardShare",true);




        ConfFunction confFunction = new ConfFunction();

        confFunction.setFunctions(functions);
        KHBEngine.Companion.getInstance().setConfFunction(confFunction);

        // The listener captures context and roomId. It uploads the local speaker's voice to the IM
        // group while speaking and forwards every subtitle result to the server.
        KHBEngine.Companion.getInstance().setConfActionListener(new ConfActionListener() {
            @Override
            public void onLocalSpeak(boolean b) {
                // Nothing is recorded when the stored token is empty; a true flag starts recording
                // and a false flag stops it.
                Log.i("KhbManager", "onLocalSpeak=="+b);
                //上传声音文件到腾讯云

                if(!SpUtils.getToken(context).equals("")){
               //当前是参会者或者是组织者
                if(b){
                    // Records AMR into the external storage root, with a file name of khbSaveAudio
                    // plus the current millisecond time, so each recording gets its own file.
                    KHBEngine.Companion.getInstance().startRecordAudio(Environment.getExternalStorageDirectory().getAbsolutePath()+"/","khbSaveAudio"+System.currentTimeMillis(),
                            AudioFileExtension.AMR, (audioPath, audioExtension, duration) -> {
                                    TIMMessage timMessage=new TIMMessage();
                                    //添加语言消息

                                    TIMSoundElem timSoundElem=new TIMSoundElem();

                                    timSoundElem.setPath(audioPath);
                                    // The (int) cast applies before the division, so a duration of
                                    // 4500 becomes 4500/1000 = 4 by integer division.
                                    timSoundElem.setDuration((int)duration/1000);
                                    // A non-zero result from addElement stops here, and no message
                                    // is sent.
                                    if(timMessage.addElement(timSoundElem)!=0){

                                        return;
                                    }
                                    //添加离线发送的提示
                                    TIMMessageOfflinePushSettings defaultSettings = new TIMMessageOfflinePushSettings();
                                    // Sets the offline push text, built from the user's nickname.
                                    defaultSettings.setDescr("["+SpUtils.getUserInfo(context).getNickname() + "发送了一条语音消息]");
                                    TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
                                    androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
                                    defaultSettings.setAndroidSettings(androidSettings);

                                    timMessage.setOfflinePushSettings(defaultSettings);
                                    // The group conversation ID is the roomId, the same ID used
                                    // for add_group_member above.
                                    TIMConversation timConversation=TIMManager.getInstance().getConversation(TIMConversationType.Group,roomId);
                                    timConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                                        @Override
                                        public void onError(int i, String s) {
                                         Log.i("KhbManager",s+"..."+i);
                                        }

                                        @Override
                                        public void onSuccess(TIMMessage timMessage) {
                                            Log.i("KhbManager","sendMessage group success");
                                        }
                                    });




                            });
                }else {
                    // Stops the recording that was started when the speak flag went true.
                    KHBEngine.Companion.getInstance().stopRecordAudio(true);
                }
                }
            }

            @Override
            public void onStartShorthand() {
                // 开始实时字幕,预留接口

            }

            @Override
            public void onStopShorthand() {
               // 结束实时字幕,预留接口
            }

            // Each recognized subtitle is uploaded with its conference, user, source and target
            // text, languages and timestamp. A transport error toasts the exception message, and a
            // reply with isSuccess false toasts the server's msg.
            @Override
            public void onShorthand(@NotNull ShorthandContent shorthandContent) {
                // 识别语音结果返回接口

                //字幕翻译网络请求，上传服务器

                ApiManager.getInstance().shorthandRecord(SpUtils.getToken(context),shorthandContent.getConfId(),shorthandContent.getUserId(),shorthandContent.getUserNickname(),shorthandContent.getSrcContent(),
                        shorthandContent.getSrcLanguage(),shorthandContent.getTargetContent(),shorthandContent.getTargetLanguage(),shorthandContent.getTs())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showErrorStatus(context,e.getMessage());
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                if(!baseBean.isSuccess()) {
                                    ToastUtils.showErrorStatus(context, baseBean.getMsg());
                                }

                            }
                        });
            }
        });

        // Room "888888888" is not stored. Any other room is saved as a ConfIdBean with the user's
        // uid when logged in, or "-1" when not.
        if (!roomId.equals("888888888")) {
            ConfIdBean confIdBean = new ConfIdBean();
            confIdBean.setConfId("" + roomId);
            confIdBean.setConfName(conferenceName);
            if (!TextUtils.isEmpty(SpUtils.getToken(context))) {
                confIdBean.setUserId(SpUtils.getUserInfo(context).getUid());
            } else {
                confIdBean.setUserId("-1");
            }
            LogUtils.e("save conf id：" + confIdBean.getConfId() + "；" + confIdBean.getUserId());
            confIdBean.save();
        }
    }
}
