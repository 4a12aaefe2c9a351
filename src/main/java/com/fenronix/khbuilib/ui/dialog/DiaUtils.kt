/*
 * Builds and shows the app's dialogs from one shared DiaUtils object reached through instance. The
 * sheet and NormalDialog methods make a new dialog on each call. The center tips, full-state tips,
 * multilingual setting and column wheel dialogs are made once, kept in fields and reused on later
 * calls until release clears them. The NormalDialog methods return the dialog to the caller, but
 * the two showExitConfConfirm variants do not show it, so the caller must call show. dismiss
 * closes a DialogFragment found by its tag in the given FragmentManager.
 */
package com.fenronix.khbuilib.ui.dialog

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.DialogCenterTips
import com.fenronix.khbuilib.ui.DialogFullStateTips
import com.fenronix.khbuilib.ui.DialogMultilingualSetting
import com.fenronix.khbuilib.ui.DialogMultilingualSettingListener
import com.fenronix.khbuilib.ui.OnDialogFullStateTipsClickListener
import com.fenronix.khbuilib.ui.dialog.listener.OnBtnClickL
import com.fenronix.khbuilib.ui.dialog.listener.OnSheetItemClickL

import jsc.kit.wheel.base.WheelItem

class DiaUtils {
    /**
     * Created on the first showCenterTips call and reused after that; release sets it back to
     * null.
     */
    private var mDialogCenterTips: DialogCenterTips? = null
    private var mDialogFullStateTips: DialogFullStateTips? = null
    private var mDialogMultilingualSetting: DialogMultilingualSetting? = null
    private var mColumnWheelDialog :ColumnWheelDialog<WheelItem,WheelItem>? = null

    companion object {

        const val TAG_DIALOG_DIALOG_CENTER_TIPS = "DialogCenterTips"
        const val TAG_DIALOG_DIALOG_FULLSTATE_TIPS = "DialogFullStateTips"

        /**
         * Built on first access; the synchronized lazy makes concurrent first calls get the same
         * object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DiaUtils() }
    }

    /**
     * Only drops the cached references so the next show call builds a new dialog; a dialog already
     * on screen is not dismissed.
     */
    fun release() {
        mDialogCenterTips = null
        mDialogFullStateTips = null
        mDialogMultilingualSetting = null
        mColumnWheelDialog = null
    }

    /**
     * A null context shows nothing; the sheet takes 85% of the width and no result is returned.
     */
    fun selectRate(context: Context?, contents: Array<String?>, onItemClick: OnSheetItemClickL) {
        context?.let {
            val dialog = SheetDialog(context, contents, null)
            dialog.title(context.getString(R.string.video_resolution))
            dialog.setOnOperItemClickL(onItemClick)
            dialog.isTitleShow(true)
                    .widthScale(0.85f)
                    .show()
        }
    }

    /**
     * content is a string resource id, not text; unlike showExitConfConfirm, this dialog is shown
     * before it is returned.
     */
    fun dialogTips(context: Context, confirmBtnClickL: OnBtnClickL, content: Int): NormalDialog {
        val dialog = NormalDialog(context)
        dialog.content(context.getString(content))
                .style(1)
                .titleTextSize(8f)
                .title("    ")
                .widthScale(0.5f)
                .heightScale(0.5f)
        // left button does nothing
        dialog.setOnBtnClickL(OnBtnClickL { }, confirmBtnClickL)
        // The two colours follow the button order, left first and right second.
        dialog.btnTextColor(context.resources.getColor(R.color.dialog_left_btn_color), context.resources
                .getColor(R.color
                        .dialog_right_btn_color));
        dialog.show()
        return dialog
    }

    /**
     * The dialog comes back unshown, so the caller must call show on it.
     */
    fun showExitConfConfirm(context: Context, confirmBtnClickL: OnBtnClickL): NormalDialog {
        val dialog = NormalDialog(context)
        dialog.content(context.getString(R.string.exit_meeting))
                .btnNum(3)
                .style(1)
                .titleTextSize(20f)
                .title(context.getString(R.string.tip))
                .widthScale(0.5f)
                .heightScale(0.5f)
        dialog.setOnBtnClickL(OnBtnClickL { }, confirmBtnClickL)
        dialog.titleTextColor(context.resources.getColor(R.color.dialog_title_color))
        dialog.btnTextColor(context.resources.getColor(R.color.dialog_left_btn_color), context.resources
                .getColor(R.color
                        .dialog_right_btn_color));
        return dialog
    }

    /**
     * Null listeners become no-op lambdas. For example, middleContent "" gives btnNum 2 and only
     * the left and right texts, listeners and colours are set.
     */
    fun showExitConfConfirm(context: Context,
                            leftContent: String,
                            middleContent: String,
                            rightContent: String,
                            leftBtnClickL: OnBtnClickL?,
                            middleClickL: OnBtnClickL?,
                            rightBtnClickL: OnBtnClickL?
    ): NormalDialog {
        // an empty middle text means a two-button dialog
        val btnNum = if (middleContent.isEmpty()) 2 else 3
        val dialog = NormalDialog(context)
        dialog.content(context.getString(R.string.exit_meeting))
                .btnNum(btnNum)
                .style(1)
                .titleTextSize(20f)
                .title(context.getString(R.string.tip))
                .widthScale(0.5f)
                .heightScale(0.5f)
        dialog.titleTextColor(context.resources.getColor(R.color.dialog_title_color))
        if (middleContent.isEmpty()) {
            dialog.setOnBtnClickL(
                    leftBtnClickL ?: OnBtnClickL { },
                    rightBtnClickL ?: OnBtnClickL { }
            )
            dialog.btnText(leftContent, rightContent)
            dialog.btnTextColor(context.resources.getColor(R.color.dialog_left_btn_color), context.resources
                    .getColor(R.color
                            .dialog_right_btn_color));

        } else {
            // Listeners, texts and colours all go in the order left, right, middle, so each middle
            // argument lines up with the third slot.
            dialog.setOnBtnClickL(
                    leftBtnClickL ?: OnBtnClickL { },
                    rightBtnClickL ?: OnBtnClickL { },
                    middleClickL ?: OnBtnClickL { }
            )
            dialog.btnText(leftContent, rightContent, middleContent)
            dialog.btnTextColor(
                    context.resources.getColor(R.color.dialog_left_btn_color),
                    context.resources
                            .getColor(R.color.dialog_right_btn_color),
                    context.resources
                            .getColor(R.color.dialog_middle_btn_color)
            );

        }
        return dialog
    }


    /**
     * The same DialogCenterTips object is shown again on each call, with only the content changed.
     */
    fun showCenterTips(fragmentManager: FragmentManager, content: String) {
        if (mDialogCenterTips == null) {
            mDialogCenterTips = DialogCenterTips()
        }
        mDialogCenterTips?.showContent(fragmentManager, content)
    }

    /**
     * from defaults to 1. The listener and from are overwritten on every call before show, so the
     * latest caller's values apply to the reused fragment. Its tag can be passed to dismiss.
     */
    fun showDialogMultilingualSetting(fragmentManager: FragmentManager, listener: DialogMultilingualSettingListener, from: Int = 1) {
        if (mDialogMultilingualSetting == null) {
            mDialogMultilingualSetting = DialogMultilingualSetting()
        }
        mDialogMultilingualSetting?.mDialogMultilingualSettingListener = listener
        mDialogMultilingualSetting?.from = from
        mDialogMultilingualSetting?.show(fragmentManager, "DialogMultilingualSetting")

    }

    /**
     * The listener is replaced each time, so only the most recent caller is notified.
     */
    fun showStateTips(fragmentManager: FragmentManager, content: String, listener: OnDialogFullStateTipsClickListener) {
        if (mDialogFullStateTips == null) {
            mDialogFullStateTips = DialogFullStateTips()
        }
        mDialogFullStateTips?.listener = listener
        mDialogFullStateTips?.showContent(fragmentManager, content)
    }

    /**
     * Does nothing if no fragment has this tag or the one found is not a DialogFragment.
     */
    fun dismiss(fragmentManager: FragmentManager, tag: String) {
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment is DialogFragment) {
            fragment.dismiss();
        }
    }

    /**
     * The cached dialog keeps the context from the first call; later contexts are only used to
     * look up the button string.
     */
    fun showColumnWheelDialog(context: Context, title: String, selected: String, callBack: ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem>, vararg items: String) {
        if (mColumnWheelDialog == null) {
            mColumnWheelDialog = ColumnWheelDialog(context)
        }
        mColumnWheelDialog?.itemVerticalSpace = 80
        mColumnWheelDialog?.textSize= 40f
        mColumnWheelDialog?.show()
        mColumnWheelDialog?.setTitle(title)
        mColumnWheelDialog?.setOKButton(context.getString(R.string.complete_), callBack)
        // Each string becomes a WheelItem in the first column; null is passed for the second
        // column.
        mColumnWheelDialog?.setItems(
               Array(items.size){WheelItem(items[it])},null)
        // Strings are matched by equality and the first match wins. For example, items a, b, c
        // with selected b gives setSelected(1, 0). An empty or unknown value leaves the wheel's
        // default selection.
        if (!selected.isEmpty() && items.contains(selected)) {
            val index = items.indexOf(selected)
            mColumnWheelDialog?.setSelected(index, 0)

        }

    }
}
