/*
 * Builds a call menu in two layouts, one landscape and one vertical, each inflated once from its
 * own ViewStub, and keeps only the layout for the current orientation visible. The constructor and
 * switchOrientation both run initView. It tags each control with a menu name from IKHBMenu, binds
 * each tab to its twin in the other layout, and sends clicks through one shared listener to the
 * IKHBMenu given to setMenuActionListener. munuDefault sets a tab's default status in both layouts
 * at once, so the two layouts agree after a switch. showMenu, hintMenu and menuVisibility act on
 * whichever layout is current.
 */
package com.fenronix.khbuilib.ui.wm

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.widget.MenuText
import com.fenronix.khbuilib.utils.DisplayUtils

class KHBMenuManager(
    context: Context,
    horizontalViewStub: ViewStub,
    verticalViewStub: ViewStub,
    orientation: Int
) {
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    /**
     * Null until setMenuActionListener is called; the safe call drops any click that comes before
     * then.
     */
    private var iKHBMenu: IKHBMenu? = null

    // Forwards clicks to the listener, using the view's tag as the menu name
    private val viewClickListener by lazy {
        // The tag cast needs every control wired to this listener to carry a String tag. initView
        // sets the tag before it attaches the listener.
        View.OnClickListener { view ->
            iKHBMenu?.onMenuAction(view, view.tag as String, IKHBMenu.ACTION_CLICK)
        }
    }
    /**
     * The layout now shown. Every initView call sets it, so it is non-null once the constructor
     * has finished.
     */
    private var mCurrentView:View?=null
    /**
     * updateChatUnreadNum compares this against VERTICAL, while initView only tests for
     * HORIZONTAL.
     */
    private var mOrientation = VERTICAL
    private var isInflateH:Boolean = false
    private var isInflateV:Boolean = false

    /**
     * Inflated on first access. A ViewStub can inflate only once and is replaced in its parent, so
     * this lazy holder is the only route back to the inflated layout.
     */
    private val hView:View by lazy {
        isInflateH = true
        horizontalViewStub.layoutResource = R.layout.menu_khb_landscape
        horizontalViewStub.inflatedId = R.id.menu_khb_landscape
        horizontalViewStub.inflate()
    }

    /**
     * Same one-time inflation as hView, for the vertical layout.
     */
    private val vView:View by lazy {
        isInflateV = true
        verticalViewStub.layoutResource = R.layout.menu_khb_vertical
        verticalViewStub.inflatedId = R.id.menu_khb_vertical
        verticalViewStub.inflate()
    }


    /**
     * initView reads both lazy layouts whichever branch it takes, so both stubs are inflated
     * during construction.
     */
    init {
        mOrientation = orientation
        initView(mOrientation)
    }

    /**
     * Reruns all wiring on every call; tags and click listeners are overwritten each time. The
     * chosen layout is made VISIBLE here, so switching orientation also shows a menu that hintMenu
     * had hidden.
     */
    private fun initView(orientation:Int) {
        mCurrentView = if(orientation == HORIZONTAL) {
            vView.visibility = View.GONE
            hView.visibility = View.VISIBLE
            hView
        } else {
            hView.visibility = View.GONE
            vView.visibility = View.VISIBLE
            vView
        }

        // Each tab pair gets the same tag in both layouts, so the listener reports one name
        // whatever the orientation. It is then cross-bound with bindView and given the shared
        // listener.
        hView.findViewById<TabItem>(R.id.mTISound).tag = IKHBMenu.MENU_SOUND
        vView.findViewById<TabItem>(R.id.mTISound).tag = IKHBMenu.MENU_SOUND
        hView.findViewById<TabItem>(R.id.mTISound).bindView(vView.findViewById(R.id.mTISound))
        vView.findViewById<TabItem>(R.id.mTISound).bindView(hView.findViewById(R.id.mTISound))
        hView.findViewById<TabItem>(R.id.mTISound).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTISound).setOnClickListener(viewClickListener)


        hView.findViewById<TabItem>(R.id.mTISpeak).tag = IKHBMenu.MENU_SPEAK
        vView.findViewById<TabItem>(R.id.mTISpeak).tag = IKHBMenu.MENU_SPEAK
        hView.findViewById<TabItem>(R.id.mTISpeak).bindView(vView.findViewById(R.id.mTISpeak))
        vView.findViewById<TabItem>(R.id.mTISpeak).bindView(hView.findViewById(R.id.mTISpeak))
        vView.findViewById<TabItem>(R.id.mTISpeak).setOnClickListener(viewClickListener)
        hView.findViewById<TabItem>(R.id.mTISpeak).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTISCamera).tag = IKHBMenu.MENU_SWITCH_CAMERA
        vView.findViewById<TabItem>(R.id.mTISCamera).tag = IKHBMenu.MENU_SWITCH_CAMERA
        hView.findViewById<TabItem>(R.id.mTISCamera).bindView(vView.findViewById(R.id.mTISCamera))
        vView.findViewById<TabItem>(R.id.mTISCamera).bindView(hView.findViewById(R.id.mTISCamera))
        hView.findViewById<TabItem>(R.id.mTISCamera).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTISCamera).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIViewMode).tag = IKHBMenu.MENU_VIDEO_MODE
        vView.findViewById<TabItem>(R.id.mTIViewMode).tag = IKHBMenu.MENU_VIDEO_MODE
        hView.findViewById<TabItem>(R.id.mTIViewMode).bindView(vView.findViewById(R.id.mTIViewMode))
        vView.findViewById<TabItem>(R.id.mTIViewMode).bindView(hView.findViewById(R.id.mTIViewMode))
        hView.findViewById<TabItem>(R.id.mTIViewMode).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIViewMode).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIVideo).tag = IKHBMenu.MENU_VIDEO
        vView.findViewById<TabItem>(R.id.mTIVideo).tag = IKHBMenu.MENU_VIDEO
        hView.findViewById<TabItem>(R.id.mTIVideo).bindView(vView.findViewById(R.id.mTIVideo))
        vView.findViewById<TabItem>(R.id.mTIVideo).bindView(hView.findViewById(R.id.mTIVideo))
        hView.findViewById<TabItem>(R.id.mTIVideo).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIVideo).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIShare).tag = IKHBMenu.MENU_SHARE
        vView.findViewById<TabItem>(R.id.mTIShare).tag = IKHBMenu.MENU_SHARE
        hView.findViewById<TabItem>(R.id.mTIShare).bindView(vView.findViewById(R.id.mTIShare))
        vView.findViewById<TabItem>(R.id.mTIShare).bindView(hView.findViewById(R.id.mTIShare))
        hView.findViewById<TabItem>(R.id.mTIShare).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIShare).setOnClickListener(viewClickListener)

        // User and More are tagged and clickable but are not cross-bound like the tabs above.
        hView.findViewById<TabItem>(R.id.mTIUser).tag = IKHBMenu.MENU_USER
        vView.findViewById<TabItem>(R.id.mTIUser).tag = IKHBMenu.MENU_USER
        hView.findViewById<TabItem>(R.id.mTIUser).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIUser).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIMore).tag = IKHBMenu.MENU_MORE
        vView.findViewById<TabItem>(R.id.mTIMore).tag = IKHBMenu.MENU_MORE
        hView.findViewById<TabItem>(R.id.mTIMore).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIMore).setOnClickListener(viewClickListener)

        // The end control is wired only in the vertical layout; the landscape layout has no end
        // action here.
        vView.findViewById<MenuText>(R.id.mEndConf).tag = IKHBMenu.MENU_END
        vView.findViewById<MenuText>(R.id.mEndConf).setOnClickListener(viewClickListener)

    }

    /** 设置菜单动作监听器
     * @param ikhbMenu
     */
    fun setMenuActionListener(ikhbMenu: IKHBMenu) {
        iKHBMenu = ikhbMenu
    }

    /**
     * Formats the name with DisplayUtils.wrapRoomID and shows it only in the vertical layout.
     */
    fun roomName(roomName: String) {
        vView.findViewById<MenuText>(R.id.roomName).setText(DisplayUtils.wrapRoomID(roomName))
    }

    /** 根据当前状态来默认Tab
     * @param menu
     * @param isDefault
     */
    fun munuDefault(menu:String, isDefault: Boolean) {
        // For example, munuDefault(MENU_MIC, true) sets the default status on the Speak tabs,
        // because there is no separate mic control. MENU_SPEAK, MENU_USER, MENU_MORE and any
        // unknown name match no branch and change nothing.
        when (menu) {
            IKHBMenu.MENU_VIDEO_MODE -> {
                hView.findViewById<TabItem>(R.id.mTIViewMode).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIViewMode).setDefaultStatus(isDefault)
            }
            IKHBMenu.MENU_VIDEO -> {
                hView.findViewById<TabItem>(R.id.mTIVideo).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIVideo).setDefaultStatus(isDefault)
            }
            IKHBMenu.MENU_SHARE -> {
                hView.findViewById<TabItem>(R.id.mTIShare).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIShare).setDefaultStatus(isDefault)
            }
            IKHBMenu.MENU_SOUND -> {
                hView.findViewById<TabItem>(R.id.mTISound).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISound).setDefaultStatus(isDefault)
            }
            IKHBMenu.MENU_MIC -> {
                hView.findViewById<TabItem>(R.id.mTISpeak).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISpeak).setDefaultStatus(isDefault)
            }
            IKHBMenu.MENU_SWITCH_CAMERA -> {
                hView.findViewById<TabItem>(R.id.mTISCamera).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISCamera).setDefaultStatus(isDefault)
            }
        }
    }

    fun updateChatUnreadNum() {
        // Only the badge in the current orientation's layout is updated; for example, 3 unread
        // shows it and 0 hides it. The other layout's badge keeps its last state until this is
        // called again after a switch, as showMenu does.
        if(mOrientation == VERTICAL) {
            if(ChatData.getUnReadNum() == 0) {
                vView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.GONE
            } else {
                vView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.VISIBLE
            }
        } else {
            if(ChatData.getUnReadNum() == 0) {
                hView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.GONE
            } else {
                hView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Any value other than HORIZONTAL shows the vertical layout. The unread badge is not refreshed
     * here, so call showMenu or updateChatUnreadNum afterwards.
     */
    fun switchOrientation(orientation: Int) {
        mOrientation = orientation
        initView(mOrientation)
    }

    fun showMenu() {
        // Refreshing on every show makes the badge count messages that arrived while the menu was
        // hidden.
        mCurrentView?.visibility = View.VISIBLE
        updateChatUnreadNum()
    }

    fun menuVisibility():Int {
        // The !! relies on initView having set mCurrentView during construction.
        return mCurrentView!!.visibility
    }

    fun hintMenu() {
        // Hides only the current layout; initView has already set the other one to GONE.
        mCurrentView?.visibility = View.GONE
    }

}
