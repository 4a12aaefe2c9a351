/*
 * Child list entry holding a Consumer and its name.
 */
package com.fenronix.khbuilib.ui.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenronix.media.Consumer

class Property(consumer: Consumer, name:String) : MultiItemEntity {
    var consumer: Consumer? = null
    var name = "";

    init {
        this.consumer = consumer
        this.name = name
    }

    override fun getItemType(): Int {
        // Type 1 tells a Property row apart from a User row, which is type 0.
        return 1;
    }

}
