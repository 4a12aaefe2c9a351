package com.fenronix.khbuilib.ui

/**
 * 用户操作框的一行：按index排序显示
 */
class OptItem(var index: Int, var content: CharSequence, var color: Int)
