/*
 * Binds each VideoItem into a CLVideoView tile. It takes the media track from Producer or Consumer
 * content, then applies mirroring, the content object and z-order to the view. Bound consumers are
 * asked for the "low" profile, and the tile shows the content owner's nickname. The first five
 * layout positions also resume content that is locally paused.
 */
package com.fenronix.khbuilib.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.bean.VideoItem
import com.fenronix.media.Consumer
import com.fenronix.media.IUser
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.webRtc.CLVideoView
import org.webrtc.MediaStreamTrack

class VideoAdapter(datas: ArrayList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_video, datas) {
    private var mItemClickListener: OnVideoItemClickListener? = null
    /**
     * Created on first use, which is the first bind.
     */
    private val logger: Logger by lazy { Logger("VideoAdapter") }
    override fun convert(helper: BaseViewHolder?, item: VideoItem?) {
        var contentItem = item?.iContent
        var mView = helper?.getView<CLVideoView>(R.id.mItemVideoView)

        var mediaStreamTrack: MediaStreamTrack? = null

        // A null item returns before anything is bound, so a recycled tile keeps whatever it
        // showed before.
        item ?: return
        // Content that is neither a Producer nor a Consumer leaves the track null, and null is
        // then passed to setVideoTrack.
        when (contentItem) {
            is Producer -> mediaStreamTrack = contentItem.track
            is Consumer -> mediaStreamTrack = contentItem.track
        }
        logger.debug("iContent = $contentItem")
        logger.debug("track = $mediaStreamTrack")

        mView?.setVideoTrack(mediaStreamTrack)
        // Mirroring is off when contentItem is null or yields no value.
        mView?.setMirror(contentItem?.mirror() == true)

        mView?.setContent(contentItem)
        mView?.setZOrder(1)

        if (contentItem is Consumer) {

            // Every consumer tile requests the "low" profile on each bind.
            contentItem.setPreferredProfile("low")
        }

        var userNickName: String? = null
        var user: IUser? = null
        if (contentItem != null) {
            // The nickname stays null when there is no content or no user, and that null is then
            // written to the text view.
            user = contentItem.user()

            if (user != null) {
                userNickName = user.iNickname
            }
        }

        helper?.setText(R.id.mItemNickName, userNickName)

        // Taps on the video view reach the base adapter's item-child click callback.
        helper?.addOnClickListener(R.id.mItemVideoView)
        //开始时，5个显示视频
        if (helper != null && helper.layoutPosition < 5) {
            if (item.iContent?.localPaused() == true) {
                item.iContent?.resume(item.iContent?.getContentAppData())
            }
        }
    }


}
