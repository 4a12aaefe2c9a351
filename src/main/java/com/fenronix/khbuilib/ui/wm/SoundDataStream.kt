/*
 * Feeds audio to the Speech SDK as a pull stream: putData hands in a buffer, and read blocks until
 * one arrives, copies it into the SDK's array and returns its byte count.
 */
package com.fenronix.khbuilib.ui.wm

import com.fenronix.media.Logger
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback
import java.util.concurrent.ArrayBlockingQueue

class SoundDataStream : PullAudioInputStreamCallback() {
    /**
     * Capacity one, so putData blocks until read has taken the previous buffer.
     */
    private val mQueue = ArrayBlockingQueue<ByteArray>(1)

    private val logger = Logger("SoundDataStream")

    fun clear(){
        mQueue.clear()
    }

    fun putData(array:ByteArray){
        logger.debug("putData = ${Thread.currentThread().name}")
        mQueue.put(array)
    }

    override fun close() {
        mQueue.clear()
    }

    override fun read(byteArray: ByteArray?): Int {
        logger.debug("read = ${Thread.currentThread().name} mQueueSize = ${mQueue.size}")
        val mVoiceData = mQueue.take()
        return if (mVoiceData != null) {
            System.arraycopy(mVoiceData, 0, byteArray, 0, mVoiceData.size)
            return mVoiceData.size
        }
        else 0
    }

}
