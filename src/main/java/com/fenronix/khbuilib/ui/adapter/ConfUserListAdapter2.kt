/*
 * Binds each conference participant (IUser) into one list row: an initial-letter avatar, the
 * nickname with a bracketed role suffix, mic and camera icons chosen from the state of the user's
 * default contents, a share marker, and a rebuilt sub-list of the user's extra video devices.
 * convert runs for every bind and delegates icon choice to dealwithViewStatus and device rows to
 * dealWithMoreDev. Clicks on a device row go to the listener stored by setOnUserItemClickListener
 * and then ask the adapter to rebind that row, so the listener should be set before rows are
 * shown.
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
import com.fenronix.media.ItemPeerDevice
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.PeerDevice

/**
 * Rows are inflated from item_user_list_conf_user, and the given list is handed to
 * BaseQuickAdapter as its data.
 */
class ConfUserListAdapter2 constructor(datas: List<IUser>) : BaseQuickAdapter<IUser, BaseViewHolder>(R.layout.item_user_list_conf_user,datas) {

    private val logger by lazy { Logger("ConfUserListAdapter") }

    /**
     * Stays null until setOnUserItemClickListener is called; device-row clicks still rebind the
     * row but notify nobody.
     */
    private var userItemClickListener:OnUserItemClickListener? = null;

    override fun convert(helper: BaseViewHolder?, item: IUser?) {

        val head = helper?.getView<TextView>(R.id.iv_head)
        val name = helper?.getView<TextView>(R.id.tv_nickname)
        val iv_video = helper?.getView<ImageView>(R.id.iv_video)
        val iv_audio = helper?.getView<ImageView>(R.id.iv_sound)
        val extraDev = helper?.getView<LinearLayout>(R.id.ll_extras_devs)

        val share = helper?.getView<ImageView>(R.id.iv_share)

        val llBg = helper?.getView<View>(R.id.linearLayout)


        // Either default content may be null, and a null content is shown with the disabled icon.
        val audio_content: IContent? = item?.defaultAudioContent
        val video_content = item?.defaultVideoContent

        head?.text = getFirstLabel(item?.iNickname)
        name?.text = item?.iNickname
        logger.debug("audio paused = ${audio_content?.paused()}   video paused = ${video_content?.paused()}")
        //deal with confFree mode

        if(ConfRoom.getInstance().confIsFreeMode()){
            // A device icon reflects its local state only when the content exists and is not
            // remotely paused; otherwise the disabled icon is forced.
            if (audio_content != null && !audio_content.remotePaused()) {
                dealwithViewStatus(iv_audio, audio_content)
            } else {
                iv_audio?.setImageResource(R.mipmap.user_list_item_menu_mic_disable);
            }

            if (video_content != null && !video_content.remotePaused()) {
                dealwithViewStatus(iv_video, video_content)

            } else {
                iv_video?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
            }


        }else {
            //deal with nornal mode
            if (audio_content != null && !audio_content.remotePaused()) {
                dealwithViewStatus(iv_audio, audio_content)

            } else {
                iv_audio?.setImageResource(R.mipmap.user_list_item_menu_mic_disable)

            }
            if (video_content != null && !video_content.remotePaused()) {
                dealwithViewStatus(iv_video, video_content)
            } else {
                iv_video?.setImageResource(R.mipmap.user_list_item_menu_video_disable)

            }
        }



        //公共处理更多设备
        if(item !is LPeer) {;
            // LPeer users get no device sub-list; for all other users the list below decides
            // whether the container is shown.
            val peerDeviceList = ArrayList<PeerDevice>()
            // Entries are copied only when videoList holds more than one device, and the one named
            // "Main Device" is dropped. For example, three entries including the main one give two
            // rows, while a single entry gives an empty list, so the container is hidden.
            if(!(item?.getPeerAppData()?.videoList==null || item==null) && item?.getPeerAppData()?.videoList?.isNotEmpty() == true && item?.getPeerAppData()?.videoList?.size != 1)
                peerDeviceList.addAll(item?.getPeerAppData()?.videoList!!.filter { it.deviceName!="Main Device" })
            dealWithMoreDev(peerDeviceList,item,extraDev,helper)
        } else {
            extraDev?.removeAllViews()
            extraDev?.visibility = View.GONE
        }

        var userIdentify: String = ""
        var deviceFlag = ""
        var hostFlag = ""
        //处理其他图标

       val local = if (ConfRoom.getInstance().isSelf(item?.id?:"userList")) {
           "("+mContext.resources.getString(R.string.local)+" "
       }else ""
        deviceFlag = "${local}"


        val owner =  if (item != null && item.isOwner) {
            if(deviceFlag.isEmpty())"("+mContext.resources.getString(R.string.ow)+" " else  mContext.resources.getString(R.string.ow)+" "
        }else{
            ""
        }
        deviceFlag = "${deviceFlag}${owner}"


        if(deviceFlag.isEmpty()) deviceFlag = "${deviceFlag}("
        // From here on item must not be null; the earlier safe calls no longer protect against it,
        // and a null item throws.
        val host = if(item!!.isHost){
            mContext.resources.getString(R.string.host)+")"
        }else if(item.isJointHost){
            mContext.resources.getString(R.string.joint_host)+")"
        }else ")"
        hostFlag = "${host}"

        userIdentify = "${deviceFlag}${hostFlag}"

        if(userIdentify.contains("()")) userIdentify = ""

        head?.text = (getFirstLabel(item?.iNickname))
        name?.text = ("${item?.iNickname}${userIdentify}")

        if(item?.isShare == true){
            share?.visibility = View.VISIBLE
        }else{
            share?.visibility = View.GONE
        }




        // Registers the whole row so that BaseQuickAdapter's child-click listener receives taps on
        // it.
        helper?.addOnClickListener(R.id.linearLayout)

    }

    /**
     * Clears and recreates the child views on every bind, because a recycled row still holds the
     * device rows of the user it showed before.
     */
    private fun dealWithMoreDev(videoList: List<PeerDevice>?, item: IUser?, extraDev: LinearLayout?, helper: BaseViewHolder?) {
            if (videoList != null && videoList.isNotEmpty()) {
                item?.uiIsOpened(true)
                extraDev?.visibility = View.VISIBLE
                extraDev?.removeAllViews()
                videoList.forEach {
                    // A device is matched to a content by comparing its deviceId with the
                    // content's contentAppData.deviceId; with no match the device shows as
                    // disabled.
                    val findVideoContent = item?.getContents()?.find { content -> it.deviceId == (content?.contentAppData?.deviceId) }
                    val videoStatusIV = ImageView(mContext)
                    if (findVideoContent == null || findVideoContent.remotePaused()) {
                        videoStatusIV.setImageResource(R.mipmap.user_list_item_menu_video_disable)
                    }

                    val linearLayout = RelativeLayout(mContext)
                    val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                    // The status icon sits at the right with 2dp vertical margins, and the device
                    // name sits at the left, centred vertically.
                    val relativeLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    relativeLayout.topMargin = (dip2px(mContext, 2f))
                    relativeLayout.bottomMargin = (dip2px(mContext, 2f))
                    videoStatusIV.setBackgroundColor(0xff0099)
                    videoStatusIV.setPadding(dip2px(mContext, 10f), dip2px(mContext, 5f), dip2px(mContext, 10f), dip2px(mContext, 5f))

                    val textLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    textLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    textLayout.addRule(RelativeLayout.CENTER_VERTICAL)
                    var deviceIdView = TextView(mContext)
                    deviceIdView.setText(it.deviceName)
                    deviceIdView.setTextColor(Color.parseColor("#000000"))
                    linearLayout.addView(deviceIdView, textLayout)
                    linearLayout.addView(videoStatusIV, relativeLayout)
                    extraDev?.addView(linearLayout, linearParams)
                    // The tag pairs the device with its user; the click handler reads it back to
                    // build the callback argument.
                    var user_ic = ItemPeerDevice(it,item)
                    linearLayout.tag = user_ic
                    linearLayout.setOnClickListener {
                        val tag = it.tag
                        if(tag!= null && tag is ItemPeerDevice){
                            userItemClickListener?.onClick(tag,"")
                            // Rebinds the whole row after the callback so that its icons reflect
                            // any state the listener changed; helper must be non-null here.
                            notifyItemChanged(helper?.adapterPosition!!)
                        }
                    }

                    // Live contents get their final icon here; unmatched or remotely paused ones
                    // keep the disabled icon set above.
                    if (findVideoContent != null && !findVideoContent.remotePaused()) {
                        dealwithViewStatus(videoStatusIV,findVideoContent)
                    }
                }


            } else {
                extraDev?.removeAllViews()
                extraDev?.visibility = View.GONE
            }
    }

    /**
     * For video, broadcast wins over the paused state. For audio, only paused or open is shown.
     * Any other kind, or a null content, leaves the view unchanged.
     */
    fun dealwithViewStatus(view: ImageView?, content: IContent?) {
        if (content == null) return
        if (content.iKind == "video") {

            if (content.broadcast()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_broadcast)
            } else if (content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_video_closed)
            } else if (!content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_video_opened)
            }


        } else if (content.iKind == "audio") {
            if (content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_mic_closed)
            } else if (!content.localPaused()) {
                view?.setImageResource(R.mipmap.user_list_item_menu_mic_opened)
            }


        }
    }

    /**
     * Returns "" for a null or empty name and "#" when FirstLetterUtils gives no letter for the
     * first character; otherwise it returns that letter upper-cased.
     */
    private fun getFirstLabel(str: String?): String {
        if(str==null|| str.isEmpty()) return ""
        var char = str[0]
        val label = FirstLetterUtils.getFirstLetter(char)?:return "#"
        return label.toString().toUpperCase()
    }

    /**
     * Rounds to the nearest pixel. For example, 5dp at a density of 1.5 gives 7.5 + 0.5 = 8.
     */
    fun dip2px( context: Context,  dipValue: Float):Int {
        var scale = context.getResources().getDisplayMetrics().density
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    fun setOnUserItemClickListener(userItemClickListener: OnUserItemClickListener) {
        this.userItemClickListener = userItemClickListener
    }
}
