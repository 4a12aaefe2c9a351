package com.fenronix.khbuilib.engine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.khbuilib.ui.KHBActivity
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.media.app.listener.KHBAudioRecordCallback
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.webRtc.AudioFileExtension

import kotlin.LazyThreadSafetyMode

/**
 * @Description : 会议功能入口
 */
class KHBEngine private constructor() {

    private var isInit = false

    var notificationConfig: KHBNotificationConfig? = null

    //会议配置
    var config: KHBConfConfig? = null

    //会议功能配置
    var confFunction: ConfFunction? = null

    private var mConfActionListener: ConfActionListener? = null

    fun getConfActionListener(): ConfActionListener? {
        return mConfActionListener
    }

    /**
     * Returns the engine so the call can be chained.
     */
    fun setConfActionListener(confActionListener: ConfActionListener): KHBEngine {

        this.mConfActionListener = confActionListener
        return this
    }

    companion object {
        /**
         * Created once on first access; the synchronized lazy makes concurrent first calls share
         * one instance.
         */
        val instance: KHBEngine by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KHBEngine() }
    }

    /**
     * init lib
     */
    fun init(context: Context) {
        isInit = true
        KHBLib.getInstance().init(context)
    }

    /**
     * 编解码器优先级选择
     * @param context
     * @param priorityHardwareEncoder 是否优先硬件编解码器
     */
    fun init(context: Context, priorityHardwareEncoder: Boolean, prioritySetEncodings: Boolean = false, priorityUsbCamera: Boolean = false) {
        isInit = true
        KHBLib.getInstance().init(context, priorityHardwareEncoder, prioritySetEncodings, priorityUsbCamera)
    }

    /**
     * 编解码器优先级选择
     * @param context
     * @param priorityHardwareEncoder 是否优先硬件编解码器,true表示优先注册硬件编解码器
     */
    fun init(context: Context, priorityHardwareEncoder: Boolean) {
        isInit = true
        // Same as the four-argument overload with both other priority flags off.
        KHBLib.getInstance().init(context, priorityHardwareEncoder, false, false)
    }

    /**
     *  start interaction conference
     * @param context
     */
    fun startConf(context: Context) {
        // startConf shows a toast and does nothing until one of the init overloads has run; the
        // flag is never cleared once set.
        if (!isInit) {
            Toast.makeText(context, R.string.engine_init_first, Toast.LENGTH_LONG).show()
            return
        }

        // The lib may still lack an app context even after init, so it is initialised again here
        // with the caller's context before the conference page starts.
        // (the appContext getter throws while the lib holds no context)
        if (runCatching { KHBLib.getInstance().appContext }.isFailure) {
            KHBLib.getInstance().init(context)
        }

        if (config == null) {
            Toast.makeText(context, R.string.engine_config_first, Toast.LENGTH_LONG).show()
            return
        }

        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable("KHB_CONF_CONFIG", config)
        if (confFunction != null) {
            // The function config is optional; without it the conference page receives only the
            // conference config.
            bundle.putParcelable("KHB_CONF_FUNCTION_CONFIG", confFunction)
        }
        intent.putExtras(bundle);
        intent.setClass(context, KHBActivity::class.java)
        // The context may not be an Activity, so a new task is required to start the conference
        // page from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    /**
     * 获取会议音频采样数据，记录会议音频
     * @param filePath 文件夹路径
     * @param fileName 音频文件的名称
     * @param extension 音频文件的格式
     * @param khbAudioRecordCallback 音频文件录音的回复callback
     * @return true or false
     */
    fun startRecordAudio(filePath: String, fileName: String, extension: AudioFileExtension, khbAudioRecordCallback: KHBAudioRecordCallback): Boolean {
        // Returns false when no Appv32 is attached, so recording can only start while app is set.
        return if (app?.let {
                it.startRecordAudio(filePath, fileName, extension, khbAudioRecordCallback)
            } == true) true else false
    }


    /**
     * 停止会议音频采样数据，与startRecordAudio()成对调用
     * @param isSave true 保存录音文件，false，舍弃，不保存录音文件。
     */
    fun stopRecordAudio(isSave: Boolean) {
        app?.stopRecordAudio(isSave)
    }

    internal var app: Appv32? = null

}
