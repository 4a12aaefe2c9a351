/*
 * Carries a change to one producer: the device and producer ids, the to and target strings, and an
 * instruction type that defaults to none.
 */
package com.fenronix.media.handlers.dcenter.bean

class ProducerChangeData {
    var deviceId: String? = null
    var data: Data? = null
    var producerId: String? = null
    var to: String = ""
    var target: String = ""//执行目标
    var instructType: String = TYPE_INSTRUCT_NONE //指令类型

    /** The changed producer data: broadcast and/or mainDevice. */
    class Data {
        /**
         * Both flags are nullable, so a change may carry either flag, both or neither.
         */
        var broadcast: Boolean? = null
        var mainDevice: Boolean? = null
    }

    companion object {
        /**
         * 广播
         * */
        const val TYPE_INSTRUCT_BROADCAST = "broadcast"
        /**
         * 主画面指令
         * */
        const val TYPE_INSTRUCT_MAINDEVICE = "mainDevice"
        /**
         * 无指令
         * */
        const val TYPE_INSTRUCT_NONE = "none"
    }
}
