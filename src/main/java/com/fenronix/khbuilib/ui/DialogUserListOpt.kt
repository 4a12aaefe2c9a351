/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists option rows and reports
 * which row the user tapped. Callers pass items through setOptContent before the dialog builds its
 * view. onCreateView then sorts the items by index, adds one centered TextView per item and routes
 * each tap to listener along with the tapped item. The close view dismisses the dialog, and
 * extraData lets a caller attach any value and read it back later.
 */
package com.fenronix.khbuilib.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

class DialogUserListOpt : DialogFragment() {
    private var mRootView: View? = null
    private val logger by lazy { Logger("DialogUserListOpt") }
    private val contents : ArrayList<OptItem> by lazy { ArrayList<OptItem>() }
    var listener : OnOptClickListener? =null


    interface OnOptClickListener{
        fun OnClick(dialog: DialogFragment,optItem: OptItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Removes the title, strips the decor padding, and sets the window to full width, content
     * height and bottom gravity with a transparent background. It runs at the start of
     * onCreateView because requestWindowFeature must come before the dialog's content is set.
     */
    private fun configDialog(){
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val v =window!!.decorView
        v.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_user_list_opt,null)
        // Clears any children the layout already holds, so only the rows built below appear.
        mRootView?.findViewById<LinearLayout>(R.id.itemGroup)?.removeAllViews()

        // Sorting is skipped for zero or one item. sortWith is stable, so items with equal index
        // keep the order they were added in.
        if( contents.size > 1){
            contents.sortWith(compareBy { it.index })
        }

        for(item in contents){
            val tv = TextView(context!!)
            tv.text = item.content
            tv.gravity = Gravity.CENTER
            // For example, 50 dip at density 2.0 becomes 100 px.
            val dip = dip2px(context!!,50F)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip)
            tv.setTextColor(item.color)
            // The item is kept in the view's tag, and the click handler reads it back from there.
            tv.tag = item
            tv.setOnClickListener {
                listener?.OnClick(this,tv.tag as OptItem )
            }
            mRootView?.findViewById<LinearLayout>(R.id.itemGroup)?.addView(tv,lp)
        }
        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.setOnClickListener {
            dismiss()
        }
        return mRootView
    }


    /**
     * Replaces the list rather than appending to it. Rows are built only in onCreateView, so a
     * call made after the view exists does not change the rows already shown.
     */
    fun setOptContent(arrayList: ArrayList<OptItem>){
        contents.clear()
        contents.addAll(arrayList)

    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for non-negative input. For
     * example, 50 at density 1.5 gives 75.5, which becomes 75.
     */
    fun dip2px(context: Context, dipValue: Float) : Int {
        val scale = context.resources.displayMetrics.density
        return ((dipValue * scale) + 0.5f).toInt()
    }

    override fun onResume() {
        super.onResume()
    }

    private var extraData: Any?=null

    fun setExtraData(extra : Any?){
        extraData = extra
    }

    fun getExtraData(): Any? {
        return extraData
    }



}
