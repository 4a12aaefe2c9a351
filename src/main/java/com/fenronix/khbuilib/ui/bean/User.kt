/*
 * Top-level entry of an expandable list, wrapping a Peer with Property entries as its children.
 */
package com.fenronix.khbuilib.ui.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenronix.media.Peer

class User (peer: Peer) : AbstractExpandableItem<Property>(),MultiItemEntity{

    var peer : Peer? = null

    init {
        this.peer = peer
    }


    override fun getItemType(): Int {
        return 0;
    }

    /**
     * Level 0 puts each User at the top of the expandable tree.
     */
    override fun getLevel(): Int {
        return 0;
    }

}
