/*
 * Runs continuous speech recognition on audio pulled from a caller-supplied stream callback,
 * reporting partial and final text to one listener. A lazily created shared instance holds the
 * recognizer, its audio config and that listener. setMicrophoneStream must be called before start,
 * because start rebuilds the recognizer from that callback each time. start and stop issue the
 * SDK's asynchronous start and stop, then hand the returned futures to a shared cached thread
 * pool, which blocks on them, updates isRunning and reports completion to the listener.
 */
package com.fenronix.khbuilib.ui.wm

import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback

import java.util.concurrent.ExecutorService

class SpeechManager private constructor() {

    companion object {
        val instance: SpeechManager by lazy {
            SpeechManager()
        }
        /**
         * Pool threads only wait on the SDK futures, so callers of start and stop never block.
         */
        private var s_executorService : ExecutorService = java.util.concurrent.Executors.newCachedThreadPool()
    }

    private val SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY"
    private val SpeechRegion = "eastasia"
    private var reco : SpeechRecognizer? = null
    private var audioInput : AudioConfig? = null
    private var mPullAudioInputStreamCallback: PullAudioInputStreamCallback? = null
    private var mOnCompletedListener : OnCompletedListener<Void>? = null

    /**
     * Volatile because it is written on pool threads and read by callers of start.
     */
    @Volatile
    var isRunning = false
    var speechRecognitionLanguage = ""

    /**
     * Builds a fresh config and recognizer on every start; if the config cannot be created, the
     * message is printed and the recognizer is not rebuilt.
     */
    private fun init(language : String) {
        val config: SpeechConfig
        try {
            config = SpeechConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion)
            speechRecognitionLanguage = language
            config.setSpeechRecognitionLanguage(speechRecognitionLanguage)
        } catch (ex: Exception) {
            println(ex.message)
            return
        }
        // Uses whatever callback setMicrophoneStream stored last.
        audioInput = AudioConfig.fromStreamInput(createMicrophoneStream())
        reco = SpeechRecognizer(config, audioInput)

        // Signals that a new recognition is in progress
        reco?.recognizing?.addEventListener { _, speechRecognitionResultEventArgs ->
            val text = speechRecognitionResultEventArgs.result.text
            mOnCompletedListener?.onRecognizing(text)
        }

        // Signals that a new recognition is completed
        reco?.recognized?.addEventListener { _, speechRecognitionResultEventArgs ->
            val text = speechRecognitionResultEventArgs.result.text
            mOnCompletedListener?.onRecognized(text)
        }
    }

    /**
     * A running session is stopped first, then the listener and recognizer are replaced.
     */
    fun start(completedListener: OnCompletedListener<Void>, language : String)
    {
        if(isRunning){
            stop()
        }
        mOnCompletedListener = completedListener
        init(language)

        val task = reco?.startContinuousRecognitionAsync()
        task?.let { taskNotNull->
            s_executorService.submit {
                // Set before get() returns, so it reads true while startup is still completing.
                isRunning = true
                val v = taskNotNull.get()
                mOnCompletedListener?.onStartCompleted(v)
            }
        }
    }

    fun setMicrophoneStream(pullAudioInputStreamCallback : PullAudioInputStreamCallback) {
        mPullAudioInputStreamCallback = pullAudioInputStreamCallback
    }

    fun stop() {
        if(reco != null) {
            val task = reco?.stopContinuousRecognitionAsync()
            task?.let { taskNotNull ->
                mOnCompletedListener ?: return
                s_executorService.submit {
                    isRunning = false
                    val v = taskNotNull.get()
                    mOnCompletedListener?.onStopCompleted(v)
                }
            }
        }
    }

    private fun createMicrophoneStream(): PullAudioInputStreamCallback? {
        return mPullAudioInputStreamCallback
    }

}
