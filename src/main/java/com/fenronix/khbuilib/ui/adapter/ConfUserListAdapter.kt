/*
 * Binds each conference IUser to one list row: an initial-letter avatar, the nickname with a role
 * suffix, mic and camera icons, a share marker, and a rebuilt sub-list of extra content rows.
 * convert drives each bind. It asks the ConfRoom singleton for the mode and whether the user is
 * the local one, uses dealwithViewStatus to choose icons, and uses dealWithMoreDev to rebuild the
 * extra rows. Clicks on those rows go to the listener given to setOnUserItemClickListener and then
 * rebind the row. dip2px sizes the views built in code.
 */
package com.fenronix.khbuilib.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.utils.FirstLetterUtils
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger

/**
 * The list data is passed straight to BaseQuickAdapter, which inflates item_user_list_conf_user
 * for every row.
 */
class ConfUserListAdapter(datas: List<IUser>) :
    BaseQuickAdapter<IUser, BaseViewHolder>(R.layout.item_user_list_conf_user, datas) {
    /**
     * Created on first use, which is the first debug call in convert.
     */
    private val logger: Logger by lazy { Logger("ConfUserListAdapter") }
    /**
     * Stays null until setOnUserItemClickListener is called, so clicks on extra rows do nothing
     * before that.
     */
    private var userItemClickListener: OnUserItemClickListener? = null

    /**
     * Runs for every bound row. Because helper and item are nullable, each view reference is
     * nullable and every write goes through a safe call.
     */
    override fun convert(helper: BaseViewHolder?, item: IUser?) {
        val ivHead = helper?.getView<TextView>(R.id.iv_head)
        val tvNickname = helper?.getView<TextView>(R.id.tv_nickname)
        val ivVideo = helper?.getView<ImageView>(R.id.iv_video)
        val ivSound = helper?.getView<ImageView>(R.id.iv_sound)
        val ll_extras_devs = helper?.getView<LinearLayout>(R.id.ll_extras_devs)
        val ivShare = helper?.getView<ImageView>(R.id.iv_share)
        helper?.getView<View>(R.id.linearLayout)
        val contentMic =
            item?.defaultAudioContent
        val video =
            item?.defaultVideoContent
        ivHead?.text = getFirstLabel(item?.iNickname)
        tvNickname?.text = item?.iNickname
        logger.debug("audio paused = " + contentMic?.paused() + "   video paused = " + video?.paused())
        if (ConfRoom.getInstance().confIsFreeMode()) {
            // A missing or remotely paused stream always shows the disabled icon. Only otherwise
            // does the local state choose between opened and closed.
            if (null == contentMic || contentMic.remotePaused()) {
                ivSound?.setImageResource(R.mipmap.user_list_item_menu_mic_disable)
            } else {
                dealwithViewStatus(ivSound, contentMic)
            }

            if (null == video || video.remotePaused()) {
                ivVideo?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
            } else {
                dealwithViewStatus(ivVideo, video)
            }
        } else {

            if (null == contentMic || contentMic.remotePaused()) {
                ivSound?.setImageResource(R.mipmap.user_list_item_menu_mic_disable)
            } else {
                dealwithViewStatus(ivSound, contentMic)
            }
            if (null == video || video.remotePaused()) {
                ivVideo?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
            } else {
                dealwithViewStatus(ivVideo, video)
            }
        }
        // Runs on every bind because recycled holders may still hold extra rows from another user.
        dealWithMoreDev(item?.extrasContents, item, ll_extras_devs, helper)
        // Builds a role tag from the self, owner, host and joint host flags. Self plus host gives
        // "(local host)". Owner alone gives "(ow )". No role at all gives just "()".
        var nickname = StringBuilder()
        // If item is null, the id falls back to "userList" for the self check.
        nickname = nickname.append(if (ConfRoom.getInstance().isSelf(item?.id ?: "userList")) "(${mContext.resources.getString(R.string.local)} " else "")
        nickname = nickname.append(if (item?.isOwner == true) {
            if (nickname.isEmpty()) "(${mContext.resources.getString(R.string.ow)} " else "${mContext.resources.getString(
                R.string.ow
            )} "
        } else "")

        // The opening parenthesis is added here only when neither self nor owner already added
        // one.
        nickname = if(nickname.isEmpty()) nickname.append('(') else nickname

        nickname = nickname.append(
            when {
                item?.isHost!! -> "${mContext.resources.getString(R.string.host)})"
                item?.isJointHost!! -> "${mContext.resources.getString(R.string.joint_host)})"
                else -> {
                    ")"
                }
            }
        )

        // "()" means no role was added, so the name is shown without a suffix.
        val roleSuffix = if (nickname.toString().contains("()")) {
            ""
        }  else {
            nickname
        }
        ivHead?.text = getFirstLabel(item?.iNickname)
        tvNickname?.text = "${item?.iNickname}$roleSuffix"
        // The share icon is visible only while the user shares; otherwise it is GONE and takes no
        // space.
        if (item?.isShare()!!) {
            ivShare?.visibility = View.VISIBLE
        } else {
            ivShare?.visibility = View.GONE
        }

        // Registers the row container as a child click target, so taps reach the adapter's
        // item-child click listener.
        helper?.addOnClickListener(R.id.linearLayout)
    }

    /**
     * Rebuilds one row per extra content under the user. Each row shows the device name on the
     * left and a status icon on the right.
     */
    private fun dealWithMoreDev(
        videoList: List<IContent>?,
        item: IUser?,
        llExtrasDevs: LinearLayout?,
        helper: BaseViewHolder?,
    ) {
        // Clearing here matters because a recycled holder may still show rows from an earlier
        // bind.
        if (videoList.isNullOrEmpty()) {
            llExtrasDevs?.removeAllViews()
            llExtrasDevs?.visibility = View.GONE
            return
        }

        item?.uiIsOpened(true)
        llExtrasDevs?.visibility = View.VISIBLE
        // Old rows are removed before new ones are added, so rebinding never duplicates them.
        llExtrasDevs?.removeAllViews()
        for((index,content) in videoList.withIndex()) {
            val ivStatus = ImageView(mContext)

            if(ConfRoom.getInstance().confIsFreeMode()){
                // Remotely paused content gets the disabled icon here. Any other content gets its
                // icon from dealwithViewStatus further down.
                if(null == content || content.remotePaused()){
                    ivStatus?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
                }
            }else {
                if(null == content || content.remotePaused()){
                    ivStatus?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
                }
            }

            val row = RelativeLayout(mContext)
            val rowParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
           val statusIconParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Keeps the icon on the right edge, with 2dp above and below.
            statusIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            statusIconParams.topMargin = dip2px(mContext,2f)
            statusIconParams.bottomMargin = dip2px(mContext,2f)

            ivStatus.setBackgroundColor(0xFF0099)
            ivStatus.setPadding(
                dip2px(mContext, 10f),
                dip2px(mContext, 5f),
                dip2px(mContext, 10f),
                dip2px(mContext, 5f)
            )

            //dev name
            val deviceNameParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            deviceNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            deviceNameParams.addRule(RelativeLayout.CENTER_VERTICAL)
            val tvDeviceName = TextView(mContext)
            // The device name falls back to an empty string when the content has no app data or no
            // device name.
            val appData = content.getContentAppData()
            val contentDeviceName = appData?.deviceName ?: ""
            tvDeviceName.text = contentDeviceName
            tvDeviceName.setTextColor(Color.parseColor("#000000"))

            row.addView(tvDeviceName,deviceNameParams)
            row.addView(ivStatus, statusIconParams)
            llExtrasDevs?.addView(row, rowParams)
            // The content is stored as the row tag so the click handler can read it back from the
            // view.
            row.tag = content
            row.setOnClickListener{ view ->
                val tag = view.tag
                if (tag is IContent) {
                    userItemClickListener?.onClick(tag, "")
                    // Rebinding the whole row runs convert again, which rebuilds these extra rows
                    // with the updated state.
                    notifyItemChanged(helper?.adapterPosition!!)
                }
            }

            // Only content that is not remotely paused reaches dealwithViewStatus.
            content?.let {
                if(!it.remotePaused()){
                    dealwithViewStatus(ivStatus,it)
                }
            }
        }
    }

    /**
     * Chooses an icon from the content's kind and pause flags. For "video", broadcast wins over
     * the paused state. For "audio", only localPaused matters. A null content, or any other kind,
     * leaves the view unchanged.
     */
    fun dealwithViewStatus(view: ImageView?, content: IContent?) {
        if(null == content) return
        if(content.getIKind() == "video"){
            if(content.broadcast()){
                view?.setImageResource(R.mipmap.user_list_item_menu_broadcast)
            }else if (content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_video_closed)
            } else if (!content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_video_opened)
            }
        }else if(content.getIKind() == "audio"){
            if (content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_mic_closed)
            } else if (!content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_mic_opened)
            }
        }

    }

    /**
     * Returns the upper-cased letter from FirstLetterUtils for the first character, "#" when it
     * gives null, and "" for null or empty input. For example, a returned 'a' becomes "A".
     */
    private fun getFirstLabel(str: String?): String {
        if(str == null || str.isEmpty()) return  ""
           val charAt = str[0]
            val letter = FirstLetterUtils.getFirstLetter(charAt)
            return if (null != letter) {
                letter.toString().toUpperCase()
            } else {
                "#"
            }


    }

    /**
     * Converts dp to pixels, rounding half up. At density 2.0, 10dp gives 10*2+0.5=20.5, which
     * truncates to 20. At density 1.5, 5dp gives 7.5+0.5=8.0, which is 8.
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * Each call replaces the previous listener, so only one is kept.
     */
    fun setOnUserItemClickListener(userItemClickListener: OnUserItemClickListener){
        this.userItemClickListener = userItemClickListener
    }
}
