/*
 * Shows each VideoItem as a grid tile with four parts: a bordered root sized from the item count
 * and orientation, a CLVideoView11 fed with the item's content and video track, a name label, and
 * a placeholder image shown while the content is paused. BaseQuickAdapter calls convert for each
 * bound row, and getItemHeight supplies the tile size. The notify helpers send full and
 * single-item refreshes through one synchronized method.
 */
package com.fenronix.khbuilib.ui.adapter

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.bean.VideoItem
import com.fenronix.media.Consumer
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.webRtc.CLVideoView11

class GalleryVideoAdapter(datas: ArrayList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_gallery_video, datas) {
    private val logger: Logger by lazy {
        Logger("GalleryVideoAdapter")
    }

    override fun convert(helper: BaseViewHolder?, item: VideoItem?) {
        logger.debug("convert datass size = ${data.size}")
        val iContent = item?.iContent
        val itemVideoView = helper?.getView<CLVideoView11>(R.id.mItemGridVideoView)
        val root = helper?.getView<View>(R.id.igvRootView)
        val mImageView = helper?.getView<View>(R.id.itemDefaultImage)
        // A new stroke drawable on each bind gives the tile a 1-pixel white border.
        val drawable =  GradientDrawable()
        drawable.setStroke(1,Color.WHITE)
        root?.setBackgroundDrawable(drawable)
        var layoutParams = root?.getLayoutParams()
        val pair =getItemHeight()
        layoutParams?.width = pair.first
        layoutParams?.height = pair.second
        root?.setLayoutParams(layoutParams)
        // Size and border are applied before this check, so a null item still keeps its place in
        // the grid layout.
        if (item == null) return
        // Only Producer and Consumer expose a track; any other content, or null, gets a null
        // track.
        val track = when (iContent) {
            is Producer -> {
                iContent.track
            }
            is Consumer -> {
                iContent.track

            }
            else -> {
                null
            }
        }
        logger.debug("iContent = $iContent")
        logger.debug("track = $track")
        itemVideoView?.setMirror(iContent?.mirror() ?: false )
        itemVideoView?.setContent(iContent)
        itemVideoView?.setVideoTrack(track)
        itemVideoView?.setZOrder(1)
        // Consumers shown in the grid request the "low" preferred profile.
        if (iContent is Consumer){
            iContent.setPreferredProfile("low")
        }
        var user = iContent?.user()
        var iNickName = user?.iNickname
        // Falls back to the item's own user nickname when the content or its user gives none.
        // String templates print "null" for any missing part of the nickname-deviceName label.
        if (iContent == null || user == null || iNickName == null) {
            iNickName = item.user?.iNickname
        }
        helper?.setText(R.id.mItemNickName, "$iNickName-${iContent?.contentAppData?.deviceName}")
        helper?.addOnClickListener(R.id.mItemVideoView, R.id.igvRootView)

        logger.debug("convert item position = ${helper?.adapterPosition} localPause = ${iContent?.localPaused()} remotePause = ${iContent?.remotePaused()}")
        // The placeholder shows when paused() returns true or is null because there is no content;
        // only false hides it.
        if (iContent?.paused() != false) {
            mImageView!!.visibility = View.VISIBLE
        } else {
            mImageView!!.visibility = View.GONE
        }
    }



    /**
     * Returns width to height in pixels, where -1 means match parent. One item fills both
     * dimensions. Two items split the height in portrait (1920 high gives 960) or the width in
     * landscape. Three or more items use full width and half the screen height.
     */
    fun getItemHeight(): Pair<Int, Int> {
        Log.i("GalleryVideoAdapter", " getItemHeight =  ")
        val screenWidth = mContext.resources.displayMetrics.widthPixels
        val screenHeight = mContext.resources.displayMetrics.heightPixels

        var  widthPair = when(itemCount){
            1-> -1 to -1
            2->if (mContext.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
                ) {
                -1 to screenHeight /2
            }else{
                screenWidth / 2 to -1
            }
            else->{
                -1 to screenHeight /2
            }
        }
        return widthPair
    }

    /**
     * A full refresh goes through the synchronized path, so it is serialized with single-item
     * refreshes on this adapter.
     */
    fun notifyDataSetChange() {
        notifyItemChange(-99)
    }

    // -99 refreshes the whole list, any other index only that item
    @Synchronized
    fun notifyItemChange(index: Int) {
        if (index == -99) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(index)
        }
    }
}
