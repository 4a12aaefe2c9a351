/*
 * Pairs an IContent with an optional IUser, and toString prints the user's nickname and the
 * content.
 */
package com.fenronix.khbuilib.ui.bean

import com.fenronix.media.IContent
import com.fenronix.media.IUser

class VideoItem(iContent: IContent?) {

    var iContent : IContent? = null

    /**
     * The constructor does not set this, so it stays null until assigned and toString then prints
     * null.
     */
    var user : IUser? = null

    init {
        this.iContent = iContent
    }


    override fun toString(): String {
        return "user = ${user?.iNickname} iContent = ${iContent}";
    }

}
