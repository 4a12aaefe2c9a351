/*
 * Shows a list of strings under an optional title, built in code in onCreate, so the chained
 * setters must run before the first show. A click forwards parent, view, position and id to the
 * listener and does not dismiss the dialog here.
 */
package com.fenronix.khbuilib.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.fenronix.khbuilib.ui.dialog.listener.OnSheetItemClickL

/**
 * 带标题的选项列表框
 */
class SheetDialog(context: Context, private val items: Array<String?>, private val animateView: View?) : Dialog(context) {
    private var mTitle = ""
    private var mTitleShow = true
    private var mWidthScale = 0.85f
    private var mListener: OnSheetItemClickL? = null

    fun title(title: String): SheetDialog { mTitle = title; return this }
    fun isTitleShow(show: Boolean): SheetDialog { mTitleShow = show; return this }
    fun widthScale(scale: Float): SheetDialog { mWidthScale = scale; return this }
    fun setOnOperItemClickL(listener: OnSheetItemClickL) { mListener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        if (mTitleShow) {
            root.addView(TextView(context).apply { text = mTitle; setPadding(30, 30, 30, 30) })
        }
        val list = ListView(context)
        // Null entries become empty strings, so the adapter never receives null.
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it ?: "" })
        // Without a listener, clicks do nothing; the dialog stays open either way.
        list.setOnItemClickListener { parent, view, position, id -> mListener?.onOperItemClick(parent, view, position, id) }
        root.addView(list)
        setContentView(root)
        // Width is mWidthScale of the screen width, for example 1000 px × 0.85 = 850 px.
        window?.setLayout((context.resources.displayMetrics.widthPixels * mWidthScale).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
