/*
 * Request fields for creating a transport; nullable parts stay null until set.
 */
package com.fenronix.media.v3

class CreateTransportRequest {
    //本端id
    var id = 0
    var direction: String = ""
    //自定义信息
    var appData: Any? = null
    //DTLS配置参数
    var dtlsParameters: RTCDtlsParameters? = null
    var forceTcp = false
    /**
     * Defaults: producing on, consuming off.
     */
    var producing: Boolean = true //true
    var consuming: Boolean = false
    var options: TransportOptions? = null
}
