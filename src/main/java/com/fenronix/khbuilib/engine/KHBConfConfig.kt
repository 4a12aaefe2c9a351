package com.fenronix.khbuilib.engine

import android.os.Parcelable

import com.fenronix.khbuilib.ui.bean.ConfExtraData

import kotlinx.android.parcel.Parcelize

/**
 * @Description : 开启会议配置信息
 */
@Parcelize
class KHBConfConfig(
    var server: String = "", //服务器地址
    var userId: String = "",
    var imAccount: String = "",
    var userToken: String = "",
    var docServer: String = "", //分享服务器地址
    var language: String = "",
    var nickname: String = "",//昵称
    var peerId: String = "",//用户id
    var roomID: String = "", //会议号

    var isOpenCam: Boolean = false,//是否打开摄像头
    var isOpenMic: Boolean = false,//是否打开麦克风
    var isBackCam: Boolean = false,//是否前置默认还是后置摄像头
    var isDisableAEC: Boolean = false,//是否默认关闭回音消除

    var extras: ConfExtraData = ConfExtraData(),//额外参数配置

    var activityFlags: Int = -999999999 //设置会议页面的标志位

) : Parcelable {

    // 不指定回音消除及页面标志位时使用默认值
    constructor(
        server: String = "",
        userId: String = "",
        imAccount: String = "",
        userToken: String = "",
        docServer: String = "",
        language: String = "",
        nickname: String = "",
        peerId: String = "",
        roomID: String = "",
        isOpenCam: Boolean = false,
        isOpenMic: Boolean = false,
        isBackCam: Boolean = false,
        extras: ConfExtraData = ConfExtraData()
    ) : this(server, userId, imAccount, userToken, docServer, language, nickname, peerId, roomID,
        isOpenCam, isOpenMic, isBackCam, false, extras, -999999999)

    // 不指定回音消除时默认开启
    constructor(
        server: String = "",
        userId: String = "",
        imAccount: String = "",
        userToken: String = "",
        docServer: String = "",
        language: String = "",
        nickname: String = "",
        peerId: String = "",
        roomID: String = "",
        isOpenCam: Boolean = false,
        isOpenMic: Boolean = false,
        isBackCam: Boolean = false,
        extras: ConfExtraData = ConfExtraData(),
        activityFlags: Int = -999999999
    ) : this(server, userId, imAccount, userToken, docServer, language, nickname, peerId, roomID,
        isOpenCam, isOpenMic, isBackCam, false, extras, activityFlags)
}
