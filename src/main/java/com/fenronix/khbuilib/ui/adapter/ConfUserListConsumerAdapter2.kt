/*
 * Binds each conference user to a list row: a head label from the first letter of the nickname,
 * the nickname, one main video icon and one main mic icon, and a collapsible container of extra
 * device icons. Binding reads the user's peer app data. The first entry of each device list drives
 * the fixed icon, and each later entry adds an ImageView to the container. dealwithViewStatus
 * picks every icon from the content's kind and pause state. The container's open state is stored
 * on the user through uiIsOpened, so it survives rebinding.
 */
package com.fenronix.khbuilib.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.utils.FirstLetterUtils
import com.fenronix.media.IContent
import com.fenronix.media.IUser

import java.util.ArrayList

class ConfUserListConsumerAdapter2(datas: List<IUser>, context: Context) :
    RecyclerView.Adapter<VH>() {

    var datas: List<IUser> = ArrayList()
    var mContext: Context? = null

    init {
        this.datas = datas
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_list_conf_user, parent, false)
        return VH(view)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        var user = datas?.get(position)

        if (null != holder?.linearLayout) {
            holder.linearLayout?.setOnClickListener {
                Toast.makeText(
                    holder.linearLayout?.context,
                    position.toString(),
                    Toast.LENGTH_SHORT
                ).show()
                // Toggles the row of extra devices and remembers the state on the user
                val clickedUser = datas?.get(position)
                // uiIsOpened(null) serves as a read of the stored flag, and true or false as
                // writes. The !! throws if the user at that index is null or the read returns
                // null.
                if (clickedUser?.uiIsOpened(null)!!) {
                    holder.llExtrasDevs?.visibility = View.GONE
                    clickedUser?.uiIsOpened(false)
                } else {
                    holder.llExtrasDevs?.visibility = View.VISIBLE
                    clickedUser?.uiIsOpened(true)
                }


            }
        }

        null != holder?.headTextView?.apply {
            text = getFirstLabel(user?.iNickname)
        }

        null != holder?.userName?.apply {
            text = user?.iNickname
        }

        var peerAppData = user?.peerAppData

        // Holders are recycled, so both icons are reset to disabled and old extra views are
        // removed before refilling. Without this, a row would keep icons from the user it showed
        // before.
        holder.videoImageView?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
        holder.audioImageView?.setImageResource(R.mipmap.user_list_item_menu_mic_disable)
        holder.llExtrasDevs?.removeAllViews()
        holder.llExtrasDevs?.visibility =
            if (user?.uiIsOpened(null) == true) View.VISIBLE else View.GONE

        // A user with no peer app data keeps the disabled icons and an empty container.
        if (peerAppData != null) {
            var videoList = peerAppData.videoList
            var audioList = peerAppData.audioList


            // Index 0 maps to the fixed video icon through the user's default video content, not
            // through the device at that index. Later devices are matched by deviceId.
            videoList?.forEachIndexed { index, peerDevice ->

                if (index == 0) {


                    var videoContent = user?.defaultVideoContent


                    if (videoContent == null) {
                        null != holder?.videoImageView?.apply {
                            setImageResource(R.mipmap.user_list_item_menu_video_disable)
                        }
                    } else {
                        dealwithViewStatus(holder?.videoImageView, videoContent)
                    }

                } else {
                    // Looks up the extra content whose app data carries this device's id. With no
                    // match, the view shows the disabled icon and carries a null tag.
                    var content =
                        user?.extrasContents?.firstOrNull { it.contentAppData?.deviceId == peerDevice.deviceId }
                    var extrasView: ImageView? = null
                    mContext!!.apply {
                        extrasView = ImageView(this)
                        if (content == null) {
                            extrasView?.setImageResource(R.mipmap.user_list_item_menu_video_disable)
                        }
                        var layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        layoutParams?.gravity = Gravity.RIGHT
                        // dip2px turns 2 dp into pixels; at density 2.5 this is 2×2.5+0.5=5.5,
                        // truncated to 5.
                        layoutParams.topMargin = dip2px(mContext!!, 2F)
                        layoutParams.bottomMargin = dip2px(mContext!!, 2F)
                        extrasView?.setBackgroundColor(0xFF0099)
                        extrasView?.tag = content
                        extrasView?.setPadding(dip2px(mContext!!,10F),0,dip2px(mContext!!,10F),0)
                        holder.llExtrasDevs?.addView(extrasView, layoutParams)
                        extrasView?.setOnClickListener { }
                        // Non-null content overwrites the icon by kind and pause state, while null
                        // content keeps the disabled icon set above.
                        dealwithViewStatus(extrasView, content)
                    }

                }

            }



            // Audio follows the same scheme as video, so extra mic icons share the container with
            // extra camera icons and are added after them.
            audioList?.forEachIndexed { index, peerDevice ->
                if (index == 0) {
                    var audioContent = user?.defaultAudioContent


                    if (audioContent == null) {
                        null != holder?.audioImageView?.apply {
                            setImageResource(R.mipmap.user_list_item_menu_mic_disable)
                        }
                    } else {
                        dealwithViewStatus(holder?.audioImageView, audioContent)
                    }

                } else {
                    // Extra mic icons are appended to the same container, whose visibility
                    // follows the stored open state.
                    var content =
                        user?.extrasContents?.firstOrNull { it.contentAppData?.deviceId == peerDevice.deviceId }
                    var extrasView: ImageView? = null
                    holder.llExtrasDevs?.apply {
                        visibility = if (user?.uiIsOpened(null) == true) View.VISIBLE else View.GONE
                    }

                    mContext!!.apply {
                        extrasView = ImageView(mContext!!)

                        if (content == null) {
                            extrasView?.setImageResource(R.mipmap.user_list_item_menu_mic_disable)
                        }
                        var layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        layoutParams?.gravity = Gravity.RIGHT
                        layoutParams?.topMargin = dip2px(mContext!!,2F)
                        layoutParams?.bottomMargin = dip2px(mContext!!,2F)
                        extrasView?.setPadding(dip2px(mContext!!,10F),0,dip2px(mContext!!,10F),0)
                        extrasView?.setBackgroundColor(0xFF0099)


                        extrasView?.tag = content

                        holder.llExtrasDevs?.addView(extrasView, layoutParams)
                        extrasView?.setOnClickListener { }
                        dealwithViewStatus(extrasView, content)

                    }

                }
            }

        }


    }

    /**
     * Maps content to an icon: the video kind picks the camera set and the audio kind the mic set,
     * with paused giving the closed icon and running the opened one. Any other kind, or null
     * content, leaves the view as it is.
     */
    fun dealwithViewStatus(view: ImageView?, content: IContent?) {
        if (content?.iKind == "video") {
            if (content!!.paused()) {
                null != view?.apply {
                    setImageResource(R.mipmap.user_list_item_menu_video_closed)
                }

            } else if (!content!!.paused()) {
                null != view?.apply {
                    setImageResource(R.mipmap.user_list_item_menu_video_opened)
                }
            }
        } else if (content?.iKind == "audio") {
            if (content!!.paused()) {
                null != view?.apply {
                    setImageResource(R.mipmap.user_list_item_menu_mic_closed)
                }
            } else if (!content!!.paused()) {
                null != view?.apply {
                    setImageResource(R.mipmap.user_list_item_menu_mic_opened)


                }
            }
        }
    }

    /**
     * Returns an empty string for a null or empty nickname. Otherwise it returns FirstLetterUtils'
     * result for the first character, upper-cased, or "#" when that result is null.
     */
    private fun getFirstLabel(str: String?): String {
        if (!str.isNullOrEmpty()) {
            var sb = str!![0]

            return FirstLetterUtils.getFirstLetter(sb)?.toString()?.toUpperCase() ?: "#"
        } else {
            return ""
        }
    }


    /**
     * Rounds dp to pixels by adding 0.5 before truncating. For example, 10 dp at density 1.5 gives
     * 15.5, so 15 px, and at density 2.75 gives 27.5+0.5=28.0, so 28 px.
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }


}
