package com.fenronix.khbuilib.engine.bean

/**
 * 速记
 */
data class ShorthandContent(
        var confId: String="",
        var userId: String  ="",              //用户ID
        var userNickname: String  ="",         //昵称
        var srcContent: String  ="",           //原文
        var srcLanguage: String ="",           //原文语言种类
        var targetContent: String  ="",        //译文
        var targetLanguage: String  ="",       //译文语言种类
        var ts: Long                      //时间戳
)
