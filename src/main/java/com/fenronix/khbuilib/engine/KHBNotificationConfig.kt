package com.fenronix.khbuilib.engine

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 通知栏配置一些信息
 */
@Parcelize
class KHBNotificationConfig(var contentTitle: String,
                            var contentText: String, var icon: Int)
    : Parcelable
