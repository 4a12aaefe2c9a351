/*
 * A settings dialog for speech, translation and subtitles. It slides up from the bottom and fills
 * the screen. Each onResume loads the stored values from SPUtils into the mCurrent* fields and
 * their widgets, and copies them into the mOld* snapshot. While the dialog is open, switches, the
 * seek bar, wheel pickers and the two language callback classes change only the mCurrent* fields.
 * start() writes every field back to SPUtils, then notifies mDialogMultilingualSettingListener
 * with start(from) or setting(from), then dismisses. The listeners are attached in onCreateView,
 * so they already exist when initStatus sets the widgets.
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.utils.SPUtils
import com.fenronix.media.Logger

import com.fenronix.khbuilib.ui.dialog.ColumnWheelDialog
import com.fenronix.khbuilib.ui.dialog.DiaUtils

import jsc.kit.wheel.base.WheelItem

class DialogMultilingualSetting : DialogFragment() {
    /**
     * Receives start(from) when a restart is accepted, setting(from) for a plain save, and end()
     * when the running session is stopped.
     */
    var mDialogMultilingualSettingListener: DialogMultilingualSettingListener? = null

    var mRootView: View? = null

    /**
     * Picks the layout variant in initStatus (1 to 4; other values keep the inflated layout). A
     * value of 3 also makes the self-text switch use the key_b_ai_src_text preference instead of
     * key_b_self_language_text.
     */
    var from = 0

    private var isShow = false

    /**
     * These fields hold unsaved edits. SelfLanguageCallBack and SelfTranslateLanguageCallBack
     * write them from outside this class, which is why they are public; only start() persists
     * them.
     */
    var mCurrentSelfLanguage = ""
    var mCurrentSelfTranslateLanguage = ""
    private var mCurrentSelfLanguageTextIsShow = false
    private var mCurrentConfUserSrcTextIsShow = false
    private var mCurrentConfUserTranslateTextIsShow = false
    private var mCurrentIsSaveShorthand = false
    var mCurrentSubtitleShowWay = ""

    private var mCurrentSelfTranslateLanguageTextIsShow = false


    /**
     * Smallest subtitle size and the seek bar's zero point: progress 0 means size 13 and progress
     * 7 means size 20.
     */
    private var mMinTextSize = 13
    private var mCurrentTextSize = mMinTextSize

    private val logger by lazy {
        Logger("DialogMultilingualSetting")
    }

    /**
     * Snapshot of the stored values taken at the end of each initStatus; start() compares
     * mOldSelfLanguage with the current value to choose between start and setting.
     */
    private var mOldSelfLanguage = ""
    private var mOldSelfLanguageTextIsShow = false
    private var mOldConfUserSrcTextIsShow = false
    private var mOldConfUserTranslateTextIsShow = false
    private var mOldIsSaveShorthand = false
    private var mOldSubtitleShowWay = ""
    private var mOldTextSize = 0
    /**
     * Read only when the user is not the host, to decide whether the cancel button is shown.
     */
    private var isShowCancel = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Sets up the window as a full-size sheet anchored to the bottom that slides in with
     * BottomDialogAnimation. The dialog already exists here because the fragment creates it before
     * inflating its view.
     */
    private fun configDialog() {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window!!
        // 设置宽度为屏宽、位于底部
        val wl = window.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        wl.gravity = Gravity.BOTTOM
        window.decorView.setPadding(0, 0, 0, 0)

        wl.windowAnimations = R.style.BottomDialogAnimation
        //背景透明
        window.attributes = wl
        window.setBackgroundDrawable(ColorDrawable())
        // Back presses and outside touches no longer close the dialog on their own; key events go
        // to ConfigKeyListener.
        isCancelable = false
        dialog!!.setOnKeyListener(ConfigKeyListener)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is configured before any content is inflated.
        configDialog()
        mRootView =
            inflater.inflate(R.layout.dialog_mutilingual_setting, null)
        // The listeners are attached here, before onResume. When initStatus later sets isChecked
        // or progress, they fire and copy the same values back into the fields.
        initViewListeners()
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so edits left by a cancelled dialog are replaced with the stored
        // values.
        initStatus()
    }

    private fun initStatus() {
        // The label reflects whether SpeechManager is running. The start button's click handler
        // depends on it matching one of the two string resources exactly.
        val tempBtnText = if (SpeechManager.instance.isRunning) {
            context?.resources?.getString(R.string.multilingual_setting_end)
        } else {
            context?.resources?.getString(R.string.multilingual_setting_start)
        }
        mRootView?.findViewById<TextView>(R.id.mMSStart)?.text = tempBtnText

        // Hosts get both buttons. For non-hosts the start button is hidden and isShowCancel
        // decides the cancel button.
        if(ConfRoom.getInstance().seltIsHost()){
            mRootView?.findViewById<TextView>(R.id.mMSStart)?.visibility = View.VISIBLE
            mRootView?.findViewById<TextView>(R.id.mMSCancel)?.visibility = View.VISIBLE
        }else{
            mRootView?.findViewById<TextView>(R.id.mMSStart)?.visibility = View.GONE
            if (isShowCancel) {
                mRootView?.findViewById<TextView>(R.id.mMSCancel)?.visibility = View.VISIBLE
            } else {
                mRootView?.findViewById<TextView>(R.id.mMSCancel)?.visibility = View.GONE
            }
        }

        mRootView?.findViewById<LinearLayout>(R.id.mTopSetting)?.visibility = View.VISIBLE


        // Mode 1 shows the spoken-language picker and the other side's translation row. Mode 2
        // hides both language pickers and both translation rows. Mode 3 shows the own-translation
        // language and switch and hides the other side's rows. Mode 4 hides the start button and
        // the whole top section.
        when (from) {
            1 -> {
                mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfTranslateLanguage)?.visibility =
                    View.GONE
                mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfLanguage)?.visibility =
                    View.VISIBLE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSOtherTranslateLayout)?.visibility =
                    View.VISIBLE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSMyselfTranslateLayout)?.visibility =
                    View.GONE
            }
            2 -> {
                mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfTranslateLanguage)?.visibility =
                    View.GONE
                mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfLanguage)?.visibility =
                    View.GONE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSOtherTranslateLayout)?.visibility =
                    View.GONE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSMyselfTranslateLayout)?.visibility =
                    View.GONE
            }
            3 -> {
                mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfTranslateLanguage)?.visibility =
                    View.VISIBLE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSOtherSrcLayout)?.visibility =
                    View.GONE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSOtherTranslateLayout)?.visibility =
                    View.GONE
                mRootView?.findViewById<RelativeLayout>(R.id.mMSMyselfTranslateLayout)?.visibility =
                    View.VISIBLE

                // Mode 3 shows start and cancel even for a non-host, overriding the host check
                // above.
                mRootView?.findViewById<TextView>(R.id.mMSStart)?.visibility = View.VISIBLE
                mRootView?.findViewById<TextView>(R.id.mMSCancel)?.visibility = View.VISIBLE

            }
            4 -> {
                mRootView?.findViewById<TextView>(R.id.mMSStart)?.visibility = View.GONE
                mRootView?.findViewById<LinearLayout>(R.id.mTopSetting)?.visibility = View.GONE
            }
        }


        // If nothing is stored, the language defaults to 简体中文 and the subtitle position to 底部显示,
        // which is one of the two wheel options offered below.
        mCurrentSelfLanguage =
            SPUtils.getString(context!!, "key_s_self_language", "简体中文") ?: ""
        mRootView?.findViewById<TextView>(R.id.mMSSelfLanguage)?.text = mCurrentSelfLanguage

        mCurrentSelfTranslateLanguage =
            SPUtils.getString(context!!, "key_s_self_translate_language", "简体中文") ?: ""
        mRootView?.findViewById<TextView>(R.id.mMSSelfTranslateLanguage)?.text = mCurrentSelfTranslateLanguage

        mCurrentSubtitleShowWay =
            SPUtils.getString(context!!, "key_s_subtitle_way", "底部显示") ?: ""
        mRootView?.findViewById<TextView>(R.id.mMSSubtitleShowWay)?.text = mCurrentSubtitleShowWay

        mCurrentTextSize =
            SPUtils.getInt(context!!, "key_i_subtitle_text_size", mMinTextSize)
        mRootView?.findViewById<TextView>(R.id.mMSSubtitleTextSize)?.text =
            mCurrentTextSize.toString()
        // The seek bar stores the offset from the minimum: a stored size of 18 gives progress 5.
        // If the bar clamps that value, its listener rewrites mCurrentTextSize with the clamped
        // size.
        mRootView?.findViewById<SeekBar>(R.id.mSubtitleTextSize)?.progress =
            mCurrentTextSize - mMinTextSize

        // The same switch is backed by a different preference key in mode 3. start() applies the
        // same choice, so a value is read and written under one key.
        mCurrentSelfLanguageTextIsShow =
            if (from == 3) SPUtils.getBoolean(context!!, "key_b_ai_src_text", false)
            else SPUtils.getBoolean(context!!, "key_b_self_language_text", false)
        mRootView?.findViewById<Switch>(R.id.mMSSelfTextSwitch)?.isChecked =
            mCurrentSelfLanguageTextIsShow

        mCurrentConfUserSrcTextIsShow =
            SPUtils.getBoolean(context!!, "key_b_other_src_language_text", false)
        mRootView?.findViewById<Switch>(R.id.mMSOtherSrcTextSwitch)?.isChecked =
            mCurrentConfUserSrcTextIsShow

        mCurrentConfUserTranslateTextIsShow =
            SPUtils.getBoolean(context!!, "key_b_other_translate_language_text", false)
        mRootView?.findViewById<Switch>(R.id.mMSOtherTranslateTextSwitch)?.isChecked =
            mCurrentConfUserTranslateTextIsShow

        mCurrentIsSaveShorthand =
            SPUtils.getBoolean(context!!, "key_b_save_shorthand", false)
        mRootView?.findViewById<Switch>(R.id.mMSSaveShorthandSwitch)?.isChecked =
            mCurrentIsSaveShorthand

        mCurrentSelfTranslateLanguageTextIsShow =
            SPUtils.getBoolean(context!!, "key_b_ai_translate_text", false)
        mRootView?.findViewById<Switch>(R.id.mMSMyselfTranslateSwitch)?.isChecked =
            mCurrentSelfTranslateLanguageTextIsShow



        // old
        mOldSelfLanguage = mCurrentSelfLanguage
        // Only these fields are snapshotted; mCurrentSelfTranslateLanguage and its switch have no
        // old copy.
        mOldSelfLanguageTextIsShow = mCurrentSelfLanguageTextIsShow
        mOldConfUserSrcTextIsShow = mCurrentConfUserSrcTextIsShow
        mOldConfUserTranslateTextIsShow = mCurrentConfUserTranslateTextIsShow
        mOldIsSaveShorthand = mCurrentIsSaveShorthand
        mOldSubtitleShowWay = mCurrentSubtitleShowWay
        mOldTextSize = mCurrentTextSize

    }

    private fun initViewListeners() {

        mRootView?.findViewById<TextView>(R.id.mMSStart)?.setOnClickListener(object :
            View.OnClickListener {
            // Works as a toggle that uses the label as its state. "Start" sets the label to "end"
            // and saves with a restart request. "End" calls end() without saving and closes. Any
            // other text does nothing.
            override fun onClick(p0: View?) {
                val resume = context?.resources?.getString(R.string.multilingual_setting_end)
                val startText = context?.resources?.getString(R.string.multilingual_setting_start)
                val tempText = mRootView?.findViewById<TextView>(R.id.mMSStart)?.text
                if (tempText == startText) {
                    // 开始，重启
                    mRootView?.findViewById<TextView>(R.id.mMSStart)?.text = resume
                    start(true)
                } else if (tempText == resume) {
                    mRootView?.findViewById<TextView>(R.id.mMSStart)?.text = startText
                    mDialogMultilingualSettingListener?.end()
                    dismiss()
                }

            }
        })

        // Closes without writing anything to SPUtils.
        mRootView?.findViewById<TextView>(R.id.mMSCancel)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        // 选择本人翻译语种
        mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfTranslateLanguage)?.setOnClickListener(
            SelfTranslateLanguageClickListener(this)
        )
        // 选择所讲语种
        mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSelfLanguage)
            ?.setOnClickListener(SelfLanguageClickListener(this))

        // 本人语音识别结果是否显示
        mRootView?.findViewById<Switch>(R.id.mMSSelfTextSwitch)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // Each switch only records its state in memory; nothing is persisted until
                // start().
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    mCurrentSelfLanguageTextIsShow = isChecked
                }

            })

        // 本人翻译结果是否显示
        mRootView?.findViewById<Switch>(R.id.mMSMyselfTranslateSwitch)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                   mCurrentSelfTranslateLanguageTextIsShow = isChecked
                }

            })

        // 对方原文是否显示
        mRootView?.findViewById<Switch>(R.id.mMSOtherSrcTextSwitch)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    mCurrentConfUserSrcTextIsShow = isChecked
                }

            })
        // 对方翻译是否显示
        mRootView?.findViewById<Switch>(R.id.mMSOtherTranslateTextSwitch)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    mCurrentConfUserTranslateTextIsShow = isChecked
                }

            })

        // 是否保存会议纪要
        mRootView?.findViewById<Switch>(R.id.mMSSaveShorthandSwitch)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    mCurrentIsSaveShorthand = isChecked
                }

            })

        // 选择字幕显示方式
        mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSubtitleShowWay)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Offers the two fixed positions with the current value preselected. The
                    // choice updates the field and the label through getView(), which is the same
                    // view as mRootView.
                    DiaUtils.instance.showColumnWheelDialog(
                        context!!, getString(R.string.select_subtitle_way),
                        mCurrentSubtitleShowWay,
                        object :
                            ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem> {
                            override fun callBack(
                                v: View?,
                                firstD: WheelItem?,
                                secondD: WheelItem?
                            ): Boolean {
                                mCurrentSubtitleShowWay = firstD?.showText ?: ""
                                getView()!!.findViewById<TextView>(R.id.mMSSubtitleShowWay).text =
                                    mCurrentSubtitleShowWay
                                return false
                            }

                        }, "顶部显示", "底部显示"
                    )
                }

            })

        // 选择字体大小
        mRootView?.findViewById<LinearLayout>(R.id.mMSSelectSubtitleTextSize)
            ?.setOnClickListener(SubtitleTextSizeClickListener)

        mRootView?.findViewById<SeekBar>(R.id.mSubtitleTextSize)
            ?.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekbar: SeekBar?,
                    progress: Int,
                    isFormUser: Boolean
                ) {
                    // Turns progress back into a size: progress 4 gives 17.
                    mCurrentTextSize = progress + mMinTextSize
                    mRootView
                        ?.findViewById<TextView>(R.id.mMSSubtitleTextSize)?.text =
                        mCurrentTextSize.toString()
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }
            })

        // Finish always saves without a restart request, so it always leads to setting(from).
        mRootView?.findViewById<Button>(R.id.mFinish)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                start(false)
            }

        })
    }

    /**
     * Saves every setting and then notifies. If the context is already gone, the save block is
     * skipped, but the listener is still notified and the dialog is dismissed.
     */
    private fun start(needRestartCore: Boolean) {
        // 1. 保存设置
        context?.let {
            SPUtils.putString(it, "key_s_self_language", mCurrentSelfLanguage)
            SPUtils.putString(
                it,
                "key_s_self_translate_language",
                mCurrentSelfTranslateLanguage
            )
            // Mode 3 stores the self-text switch under its own key, matching what initStatus
            // reads.
            if (from == 3) {
                SPUtils.putBoolean(
                    it,
                    "key_b_ai_src_text",
                    mCurrentSelfLanguageTextIsShow
                )
            } else {
                SPUtils.putBoolean(
                    it,
                    "key_b_self_language_text",
                    mCurrentSelfLanguageTextIsShow
                )
            }

            SPUtils.putBoolean(
                it,
                "key_b_other_src_language_text",
                mCurrentConfUserSrcTextIsShow
            )
            SPUtils.putBoolean(
                it,
                "key_b_other_translate_language_text",
                mCurrentConfUserTranslateTextIsShow
            )

            SPUtils.putBoolean(
                it,
                "key_b_save_shorthand",
                mCurrentIsSaveShorthand
            )

            SPUtils.putString(
                it,
                "key_s_subtitle_way",
                mCurrentSubtitleShowWay
            )
            SPUtils.putInt(
                it,
                "key_i_subtitle_text_size",
                mCurrentTextSize
            )

            SPUtils.putBoolean(
                it,
                "key_b_ai_translate_text",
                mCurrentSelfTranslateLanguageTextIsShow
            )

        }

        // start(from) is sent only when a restart is requested and the spoken language is
        // unchanged. Example: the stored language is 简体中文, the user picks a different one and taps
        // start; setting(from) is called instead.
        if (mOldSelfLanguage == mCurrentSelfLanguage && needRestartCore) {
            // 2. 通知监听者
            mDialogMultilingualSettingListener?.start(from)
        } else {
            mDialogMultilingualSettingListener?.setting(from)
        }

        // Both paths close the dialog after notifying.
        dismiss()
    }

    /**
     * Clears isShow before the fragment's own dismiss; onDetach and onDestroy clear it as well.
     */
    override fun dismiss() {
        isShow = false
        super.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        isShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
    }
}
