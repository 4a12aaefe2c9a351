package com.fenronix.khbuilib.ui

/**
 * 同一个会议对话框基类（DialogMore 在本包内直接引用）
 */
typealias BaseDialogFragment = android.support.v4.app.BaseDialogFragment
