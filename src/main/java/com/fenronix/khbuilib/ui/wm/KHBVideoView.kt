/*
 * Contract for a video panel that exposes its View, receives user join, leave and active-speaker
 * events, adds or removes content, refreshes or clears its UI, and swaps in a new user map and
 * content list.
 */
package com.fenronix.khbuilib.ui.wm

import android.view.View
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import java.util.ArrayList
import java.util.HashMap

interface KHBVideoView {
    fun view(): View
    fun userJoin(user: IUser?)
    fun userLeave(user: IUser?)
    fun onActiveSpeaker(activeSpeaker: IUser?)
    fun getActiveSpeaker(): IUser?
    fun dealWithContent(
        content: IContent?,
        isOpen: Boolean,
        isJoin: Boolean
    )

    fun removeContent(content: IContent?)
    fun setToolMenuState(isShow: Boolean)
    fun refreshUI()
    fun clear()
    fun setOnLocalClickListener(listener: LocalClickListener?)
    fun isBack(isBack: Boolean)
    fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>)
}
