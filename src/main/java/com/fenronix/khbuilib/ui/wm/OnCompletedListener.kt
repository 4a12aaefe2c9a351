/*
 * Generic callback for start and stop results of type T, plus two callbacks that deliver string
 * results.
 */
package com.fenronix.khbuilib.ui.wm

/**
 * @param <T> 中心任务事件细分<br></br>
 * **成功情况下回调接口**<br></br>
 */
interface OnCompletedListener<T> {
    fun onStartCompleted(taskResult: T)
    fun onStopCompleted(taskResult: T)

    fun onRecognizing(result: String)
    fun onRecognized(result: String)
}
