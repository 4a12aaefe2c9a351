package com.fenronix.khbuilib.engine

import com.fenronix.khbuilib.engine.bean.ShorthandContent

/**
 * @Description : lib端监听唤起端的方法
 */
interface ConfActionListener {
    //开始记录速记
    fun onStartShorthand()

    //取消记录
    fun onStopShorthand()

    //返回速记的内容
    fun onShorthand(shorthandContent: ShorthandContent)

    //是否开始说话，true : 表示本地设备正在说话
    fun onLocalSpeak(isSpeak: Boolean)
}
