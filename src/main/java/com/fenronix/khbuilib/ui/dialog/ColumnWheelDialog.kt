/*
 * Builds its layout in code: a title row with an OK text, then two single-choice lists side by
 * side. setItems fills both lists from each item's showText and checks the first row of each.
 * setSelected moves the check only for indexes in range. The OK handler maps the checked positions
 * back to the item arrays and dismisses unless the callback returns true.
 */
package com.fenronix.khbuilib.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import jsc.kit.wheel.base.WheelItem

/**
 * 两列选择框（第一列为选项，第二列可为空）；确定按钮把选中项交给回调，回调返回true时不关闭
 */
class ColumnWheelDialog<T0 : WheelItem, T1 : WheelItem>(context: Context) : Dialog(context) {

    interface OnClickCallBack<D0, D1> {
        /**
         * Return true to keep the dialog open; either item is null when nothing is checked or its
         * column has no items.
         */
        fun callBack(v: View?, firstD: D0?, secondD: D1?): Boolean
    }

    var itemVerticalSpace = 0
    var textSize = 0f
    private val titleView = TextView(context)
    private val okView = TextView(context)
    private val firstList = ListView(context)
    private val secondList = ListView(context)
    /**
     * Starts as an empty array, so OK pressed before setItems finds no first item.
     */
    private var firstItems: Array<T0> = arrayOf<WheelItem>() as Array<T0>
    /**
     * Null means a single column: the second list is hidden and OK passes null for it.
     */
    private var secondItems: Array<T1>? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val top = LinearLayout(context)
        top.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        top.addView(okView)
        titleView.setPadding(30, 30, 30, 30)
        okView.setPadding(30, 30, 30, 30)
        root.addView(top)
        val columns = LinearLayout(context)
        columns.addView(firstList, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        columns.addView(secondList, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        firstList.choiceMode = ListView.CHOICE_MODE_SINGLE
        secondList.choiceMode = ListView.CHOICE_MODE_SINGLE
        root.addView(columns)
        setContentView(root)
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setOKButton(text: CharSequence, callBack: OnClickCallBack<T0, T1>) {
        okView.text = text
        okView.setOnClickListener {
            // checkedItemPosition is -1 when nothing is checked, and getOrNull turns that into
            // null.
            val first = firstItems.getOrNull(firstList.checkedItemPosition)
            val second = secondItems?.getOrNull(secondList.checkedItemPosition)
            if (!callBack.callBack(it, first, second)) dismiss()
        }
    }

    fun setItems(first: Array<T0>, second: Array<T1>?) {
        firstItems = first
        secondItems = second
        firstList.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, first.map { it.showText })
        secondList.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, second?.map { it.showText } ?: emptyList())
        secondList.visibility = if (second == null) View.GONE else View.VISIBLE
        // Because row 0 is checked by default, OK yields an item from any non-empty column even if
        // the user never touches it.
        if (first.isNotEmpty()) firstList.setItemChecked(0, true)
        if (!second.isNullOrEmpty()) secondList.setItemChecked(0, true)
    }

    fun setSelected(firstIndex: Int, secondIndex: Int) {
        if (firstIndex in firstItems.indices) firstList.setItemChecked(firstIndex, true)
        // An out-of-range index leaves the earlier check in place; with no second column,
        // IntRange.EMPTY rejects every index.
        if (secondIndex in (secondItems?.indices ?: IntRange.EMPTY)) secondList.setItemChecked(secondIndex, true)
    }
}
