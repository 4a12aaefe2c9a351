/*
 * User rows here work as expandable group headers: tapping one expands or collapses the rows
 * beneath it through the base adapter. Property rows toggle their consumer between paused and
 * resumed, notify the listener and rebind, just as in UsersAdapter. Here, though, the icon follows
 * the consumer's paused() state rather than isMediaUIOpen. Because expand and collapse insert and
 * remove rows, positions change while the list is on screen, so click handlers read positions at
 * click time.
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

/**
 * The user list with the same two row types and layouts as UsersAdapter.
 */
class UsersAdapterEX(datas: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    init {
        addItemType(TYPE_USER, R.layout.item_user_list_user)
        addItemType(TYPE_PROPERTY, R.layout.item_user_list_property)
    }

    companion object {
        public const val TYPE_USER: Int = 0

        public const val TYPE_PROPERTY: Int = 1
    }

    /**
     * Receives the consumer and "open" or "close" after a property row toggles it.
     */
    public var mUserItemClickListener: OnUserItemClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper?.itemViewType) {
            TYPE_USER -> {
                // expand and collapse use the User's isExpanded flag and its sub items, so a User
                // row must carry them for the toggle to work.
                val user = item as User

                helper.setText(R.id.mUserName, user.peer?.iNickname)

                helper.itemView.setOnClickListener {
                    // Read at click time, because expanding or collapsing groups above this row
                    // shifts its position after binding.
                    val pos = helper.adapterPosition
                    
                    if (user.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                }
            }

            TYPE_PROPERTY -> {
                val property: Property = item as Property
                helper.setText(R.id.mCamera, property.name)

                val cConsumer = property.consumer
                var mCamera = helper.getView<TextView>(R.id.mCamera)
                setTextViewDrawable(cConsumer, mCamera)

                helper.itemView.setOnClickListener {
                    if (item.consumer != null) {
                        // A closed consumer is not toggled, but the row is still rebound below.
                        if (item.consumer?.closed!!) {

                        } else {
                            // Paused means resume and report "open"; otherwise pause and report
                            // "close".
                            if (item.consumer?.paused()!!) {
                                item.consumer?.resume(JsonObject())
                                mUserItemClickListener?.onClick(item.consumer, "open")
                            } else {
                                item.consumer?.pause(JsonObject())
                                mUserItemClickListener?.onClick(item.consumer, "close")
                            }

                            // Redraws only if the clicked row view is a TextView; the rebind below
                            // covers every other case.
                            setTextViewDrawable(item.consumer, it)
                        }
                    }

                    // The rebind runs convert again, which redraws the icon from the new paused
                    // state.
                    notifyItemChanged(helper.adapterPosition)
                }
            }
        }
    }

    /**
     * Uses paused() to choose the icon: a paused video consumer gets userlist_video_no_opened, and
     * a running one gets userlist_video_opened. Any non-video kind gets the sound icons, and a
     * null consumer does nothing.
     */
    private fun setTextViewDrawable(cConsumer: Consumer?, textView: View?) {
        if (cConsumer != null) {
            if (textView is TextView) {
                val drawable: Drawable = if (cConsumer.paused()) {
                    if (cConsumer.kind == "video") {
                        mContext.resources.getDrawable(R.mipmap.userlist_video_no_opened)
                    } else {
                        mContext.resources.getDrawable(R.mipmap.userlist_sound_no_opened)
                    }
                } else {
                    if (cConsumer.kind == "video") {
                        mContext.resources.getDrawable(R.mipmap.userlist_video_opened)
                    } else {
                        mContext.resources.getDrawable(R.mipmap.userlist_sound_opened)
                    }
                }
                // The bounds are required because setCompoundDrawables uses them; this gives a
                // 59×59 px icon.
                drawable.setBounds(1, 1, 60, 60)
                textView.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }


}
