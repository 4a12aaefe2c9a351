/*
 * Binds a mixed list of user rows and property rows into a RecyclerView, and picks each row's
 * layout by its item type. A user row shows the peer's nickname, plus camera and mic icons taken
 * from the peer's first video and first audio consumer. A property row shows one consumer, and
 * tapping it pauses or resumes that consumer. It then reports "open" or "close" to the listener
 * and rebinds the row. Both row types get their icons from setTextViewDrawable, which chooses the
 * icon from the consumer's isMediaUIOpen flag.
 */
package com.fenronix.khbuilib.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.bean.Property
import com.fenronix.khbuilib.ui.bean.User
import com.fenronix.media.Consumer
import com.google.gson.JsonObject

class UsersAdapter(datas: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    /**
     * convert's when matches only these two type values, so a row reporting any other item type is
     * left unbound.
     */
    init {
        addItemType(TYPE_USER, R.layout.item_user_list_user)
        addItemType(TYPE_PROPERTY, R.layout.item_user_list_property)
    }

    companion object {
        public const val TYPE_USER: Int = 0

        public const val TYPE_PROPERTY: Int = 1
    }

    /**
     * Called with the consumer and "open" or "close" after a property row toggles it; when null,
     * the toggle still happens but nothing is notified.
     */
    public var mUserItemClickListener: OnUserItemClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        when (helper?.itemViewType) {
            TYPE_USER -> {
                // Assumes every TYPE_USER row is a User; any other class here throws
                // ClassCastException.
                val user = item as User
                val peer = user.peer
                helper.setText(R.id.mUserName, peer?.iNickname)

                val mCamera = helper.getView<TextView>(R.id.mIMCamera) //是否视频，IMCamera
                val mMIC = helper.getView<TextView>(R.id.mIMMIC)       //是否开启语音

                var cVideoConsumer: Consumer? = null
                var cAudioConsumer: Consumer? = null

                // A peer with no consumers leaves both consumers null, and the icons are cleared
                // so the recycled view does not keep the previous user's state.
                val consumers = peer?.consumers()
                if (consumers != null) {
                    // Only the first consumer of each kind counts: with two video consumers, only
                    // the first drives the camera icon.
                    cVideoConsumer = consumers.firstOrNull { it.kind == "video" }
                    cAudioConsumer = consumers.firstOrNull { it.kind == "audio" }
                }

                if (cVideoConsumer == null) mCamera.setCompoundDrawables(null, null, null, null)
                if (cAudioConsumer == null) mMIC.setCompoundDrawables(null, null, null, null)
                // For a null consumer setTextViewDrawable does nothing, which is why the two lines
                // above clear the icons first.
                setTextViewDrawable(cVideoConsumer, mCamera)
                setTextViewDrawable(cAudioConsumer, mMIC)

                // Taps on these child views are delivered through the base adapter's item-child
                // click callback, not handled here.
                helper.addOnClickListener(R.id.mIMCamera, R.id.mIMMIC)
            }

            TYPE_PROPERTY -> {
                val property: Property = item as Property
                // The property name and its consumer icon share the same mCamera text view.
                helper.setText(R.id.mCamera, property.name)

                val cConsumer = property.consumer
                var mCamera = helper.getView<TextView>(R.id.mCamera)
                setTextViewDrawable(cConsumer, mCamera)

                // The listener is replaced on every bind, so it always acts on the item currently
                // bound to this holder.
                helper.itemView.setOnClickListener {
                    if (item.consumer != null) {
                        // A closed consumer is left untouched, but the row is still refreshed
                        // below.
                        if (item.consumer?.closed!!) {

                        } else {
                            // Paused consumers are resumed and reported as "open"; all others are
                            // paused and reported as "close", both with an empty JsonObject.
                            if (item.consumer?.paused()!!) {
                                item.consumer?.resume(JsonObject())
                                mUserItemClickListener?.onClick(item.consumer, "open")
                            } else {
                                item.consumer?.pause(JsonObject())
                                mUserItemClickListener?.onClick(item.consumer, "close")
                            }

                            // `it` is the whole row view, so this redraws only if that view is
                            // itself a TextView; otherwise the rebind below redraws the icon.
                            setTextViewDrawable(item.consumer, it)
                        }
                    }

                    // The adapter position is read at click time, so rows that shifted since
                    // binding are still refreshed correctly.
                    notifyItemChanged(helper.adapterPosition)
                }
            }

        }
    }

    /**
     * Chooses one of four icons from isMediaUIOpen and kind, with any kind other than "video"
     * getting a sound icon: an open "audio" consumer gets userlist_sound_opened. A null consumer
     * or a non-TextView view is ignored.
     */
    fun setTextViewDrawable(cConsumer: Consumer?, textView: View) {
        if (cConsumer != null) {
            if (textView is TextView) {
                val drawable: Drawable = if (cConsumer.isMediaUIOpen) {
                    if (cConsumer.kind == "video") {
                        mContext.resources.getDrawable(R.mipmap.userlist_video_opened)
                    } else {
                        mContext.resources.getDrawable(R.mipmap.userlist_sound_opened)
                    }
                } else {
                    if (cConsumer.kind == "video") {
                        mContext.resources.getDrawable(R.mipmap.userlist_video_no_opened)
                    } else {
                        mContext.resources.getDrawable(R.mipmap.userlist_sound_no_opened)
                    }
                }
                // setCompoundDrawables draws using the drawable's own bounds, so without this the
                // icon would have no size; this gives a 59×59 px box.
                drawable.setBounds(1, 1, 60, 60)
                // Sets only the right-hand drawable, which clears any left, top or bottom
                // drawable.
                textView.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }


}
