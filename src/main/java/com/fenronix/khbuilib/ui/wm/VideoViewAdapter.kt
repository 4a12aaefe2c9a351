/*
 * Pages a list of KHBVideoView items, using each item's view() as both the page content and the
 * pager's key.
 */
package com.fenronix.khbuilib.ui.wm

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class VideoViewAdapter : PagerAdapter {

    var mDatas : ArrayList<KHBVideoView>? = null

    constructor(datas : ArrayList<KHBVideoView>) : super() {
        mDatas = datas
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Matches because instantiateItem returns the view it added.
        return view == obj
    }

    override fun getCount(): Int {
        // Non-null because the only constructor sets it.
        return mDatas!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mDatas!![position].view())
        // Relies on view() returning the same View both times.
        return mDatas!![position].view()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }
}
