/*
 * Drives speech recognition for the meeting's multilingual modes. A menu tap opens the setting
 * dialog with a from code. start announces modes 1 and 2 to other peers and calls startSpeech,
 * which records the status in ConfRoom, feeds captured audio to SpeechManager through a
 * SoundDataStream, and opens subtitles. Recognized text is shown locally and then either sent to
 * others or translated; other peers' announcements and recognized text arrive through RxBus in
 * observe. Every path checks ConfRoom's multilingual status, where 0 means stopped.
 */
package com.fenronix.khbuilib.ui

import android.graphics.Bitmap
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.engine.bean.ShorthandContent
import com.fenronix.khbuilib.network.NetCallBack
import com.fenronix.khbuilib.ui.bean.TranslateResult
import com.fenronix.khbuilib.ui.dialog.DiaUtils
import com.fenronix.khbuilib.ui.wm.LanguageParseUtil
import com.fenronix.khbuilib.ui.wm.OnCompletedListener
import com.fenronix.khbuilib.ui.wm.SoundDataStream
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.ui.wm.TranslateManager
import com.fenronix.khbuilib.utils.SPUtils
import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.handlers.registerInBus
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * 会议页面的多语同传、AI中文速记、AI识别翻译和字幕：更多菜单 → 设置对话框 → 语音识别 → 字幕 / 发给其他人 / 翻译 / 速记
 * （multilingualStatus：1 多语同传，2 中文速记，3 识别翻译）
 */
class MultilingualListener(private val activity: KHBActivity) : DialogMoreOnClickListener, DialogMultilingualSettingListener,
    OnCompletedListener<Void>, NetCallBack {

    private val logger = Logger("MultilingualListener")
    private val mSoundDataStream = SoundDataStream()
    private val room get() = ConfRoom.getInstance()
    private val config get() = room.getConfConfig()

    /** 其他人开启或关闭多语同传、中文速记，收到的识别结果 */
    fun observe() {
        RxBus.rxBus.ofType(PubMsgEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it.type) {
                // A remote announcement starts recognition only when this side is not already in
                // that mode; switching from the other mode goes straight through startSpeech
                // without stopSpeech.
                PubMsgEventData.TYPE_MULTSIMINTERPRETING -> if (room.getMultilingualStatus() != 1) startSpeech(1)
                PubMsgEventData.TYPE_CHINESESHORTHAND -> if (room.getMultilingualStatus() != 2) startSpeech(2)
                // Close messages act only when this side runs that same mode, so closing mode 1
                // leaves a running mode 2 untouched.
                PubMsgEventData.TYPE_CLOSEMULTSIMINTERPRETING -> if (room.getMultilingualStatus() == 1) stopSpeech()
                PubMsgEventData.TYPE_CLOSECHINESESHORTHAND -> if (room.getMultilingualStatus() == 2) stopSpeech()
                PubMsgEventData.TYPE_RECOGNIZER -> {
                    val body = it.data.body ?: return@subscribe
                    // Remote text is ignored while nothing runs here, and also when it comes from
                    // this device's own peer id.
                    if (room.getMultilingualStatus() == 0 || room.isSelf(it.data.from)) return@subscribe
                    activity.mSubtitleManager.addTranslateSrcContent(body.nickname, body.srcText)
                    val target = LanguageParseUtil.parse(SPUtils.getString(activity, "key_s_self_language", "简体中文"))
                    // Translation is requested only when the viewer's language differs from the
                    // speaker's; the reply comes back through resultStr.
                    if (target != body.srcLanCode) {
                        TranslateManager.instance.translate(it.data.from ?: "", body.nickname, body.srcLanCode,
                            translateCode(target), body.srcText, this)
                    }
                }
            }
        }.registerInBus(activity)
    }

    override fun onClick(tag: String) {
        // Menu labels map to from codes 1 to 4; any other label opens nothing.
        val from = when (tag) {
            "多语同传及速记" -> 1
            "AI中文会议速记" -> 2
            "AI识别翻译" -> 3
            "字幕" -> 4
            else -> return
        }
        DiaUtils.instance.showDialogMultilingualSetting(activity.supportFragmentManager, this, from)
    }

    override fun start(from: Int) {
        // Only modes 1 and 2 are announced to other peers; modes 3 and 4 start recognition here
        // without a message.
        when (from) {
            1 -> MsgSendTransferStation.getInstance().openMultilingualSimultaneousInterpreting()
            2 -> MsgSendTransferStation.getInstance().openChineseShorthand()
        }
        startSpeech(from)
    }

    override fun end() {
        // Reads the status before stopSpeech sets it to 0, so the matching close message can still
        // be chosen.
        when (room.getMultilingualStatus()) {
            1 -> MsgSendTransferStation.getInstance().closeMultilingualSimultaneousInterpreting()
            2 -> MsgSendTransferStation.getInstance().closeChineseShorthand()
        }
        stopSpeech()
    }

    override fun setting(from: Int) {
        activity.mSubtitleManager.setting()
        // 改了所讲语种：按新语种重新识别
        val language = speechLanguage(room.getMultilingualStatus())
        if (SpeechManager.instance.isRunning && language != SpeechManager.instance.speechRecognitionLanguage) {
            SpeechManager.instance.start(this, language)
        }
    }

    private fun speechLanguage(status: Int) =
        if (status == 2) "zh-CN" else LanguageParseUtil.parse(SPUtils.getString(activity, "key_s_self_language", "简体中文"))

    /** 识别语种（zh-CN）对应的翻译语种（zh-Hans） */
    private fun translateCode(speechCode: String) = if (speechCode == "zh-CN") "zh-Hans" else speechCode.substringBefore('-')

    private fun saveShorthand() = SPUtils.getBoolean(activity, "key_b_save_shorthand", false)

    private fun startSpeech(status: Int) {
        // Without the app nothing happens and the status stays unchanged.
        val app = activity.app ?: return
        room.setMultilingualStatus(status)
        // Samples go into the stream only while the recognizer runs; samples arriving while it is
        // stopped are dropped.
        app.setSamplesReadyCallback(JavaAudioDeviceModule.SamplesReadyCallback {
            if (SpeechManager.instance.isRunning) mSoundDataStream.putData(it.data)
        })
        SpeechManager.instance.setMicrophoneStream(mSoundDataStream)
        SpeechManager.instance.start(this, speechLanguage(status))
        activity.mSubtitleManager.setting()
        activity.mSubtitleManager.open()
        // The app's listener hears about shorthand only while the save-shorthand setting is on,
        // here and in stopSpeech and onRecognized.
        if (saveShorthand()) KHBEngine.instance.getConfActionListener()?.onStartShorthand()
    }

    private fun stopSpeech() {
        // With this guard a second stop, or a stop while nothing runs, does nothing.
        if (room.getMultilingualStatus() == 0) return
        room.setMultilingualStatus(0)
        SpeechManager.instance.stop()
        mSoundDataStream.clear()
        activity.mSubtitleManager.close()
        if (saveShorthand()) KHBEngine.instance.getConfActionListener()?.onStopShorthand()
    }

    /** 会议结束 */
    fun release() {
        if (room.getMultilingualStatus() != 0) stopSpeech()
    }

    override fun onStartCompleted(taskResult: Void) {}

    override fun onStopCompleted(taskResult: Void) {}

    override fun onRecognizing(result: String) {}

    override fun onRecognized(result: String) {
        // The status is read again on the UI thread, so a result that arrives after a stop is
        // dropped.
        activity.runOnUiThread {
            val status = room.getMultilingualStatus()
            val config = config ?: return@runOnUiThread
            if (status == 0 || result.isEmpty()) return@runOnUiThread
            val language = SpeechManager.instance.speechRecognitionLanguage
            // Mode 3 translates the user's own speech into the saved translate language instead of
            // sending it; modes 1, 2 and 4 show the text and send it to other peers.
            if (status == 3) {
                // 识别翻译：自己的原文和译文
                activity.mSubtitleManager.addTranslateSrcContent("我", result)
                TranslateManager.instance.translate(config.peerId, "我", language, translateCode(LanguageParseUtil.parse(
                    SPUtils.getString(activity, "key_s_self_translate_language", "简体中文"))), result, this)
            } else {
                activity.mSubtitleManager.addSrcContent(result)
                MsgSendTransferStation.getInstance().sendSpeechRecognitionContent(config.roomID, config.nickname, language, result)
            }
            if (saveShorthand()) {
                KHBEngine.instance.getConfActionListener()?.onShorthand(ShorthandContent(config.roomID, config.userId,
                    config.nickname, result, language, "", "", System.currentTimeMillis()))
            }
        }
    }

    /** 翻译服务的应答：[{detectedLanguage, translations: [{text, to}]}] */
    override fun resultStr(extra: HashMap<String, String>?, str: String?) {
        // Takes the first translation of the first result; a parse failure or any missing level
        // gives null, which ends the method.
        val text = try {
            Gson().fromJson(str, Array<TranslateResult>::class.java)?.firstOrNull()?.translations?.firstOrNull()?.text
        } catch (e: Exception) {
            logger.error("translate answer $str: ${e.message}")
            null
        } ?: return
        // A reply that arrives after recognition stopped is dropped.
        if (room.getMultilingualStatus() == 0) return
        // The speaker name comes from the request extras and is empty when absent.
        activity.mSubtitleManager.addTranslateContent(extra?.get("nickname") ?: "", text)
    }

    override fun resultBitmap(bitmap: Bitmap?) {}

    override fun error(msg: String?) {
        logger.error("translate $msg")
    }
}
