/*
 * Bottom sheet dialog that lists meeting participants. The user list lives in the fragment for the
 * whole meeting, so addUser and removeUser can run while no view exists: the adapter is notified
 * either way, and the title count is only written when a root view is present. onCreateView binds
 * the same adapter to a new RecyclerView, sends item and child clicks to userItemClickListener,
 * and shows the manage entry only to a host or joint host.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.adapter.ConfUserListAdapter2
import com.fenronix.khbuilib.ui.adapter.OnUserItemClickListener
import com.fenronix.media.IUser

/**
 * 参会人列表：会议中一直持有成员数据，显示时绑定列表
 */
class DialogUserList : DialogFragment() {

    private val mUsers = ArrayList<IUser>()
    /**
     * Lazy, so the adapter is built on first use and kept across view recreation, always wrapping
     * the same mUsers list.
     */
    private val mAdapter by lazy { ConfUserListAdapter2(mUsers) }
    private var mRootView: View? = null
    var userItemClickListener: OnUserItemClickListener? = null
    /** 主持人的会议管理（全体静音、锁定、共享权限） */
    var manageClickListener: View.OnClickListener? = null

    fun addUser(user: IUser) {
        // Removing first means a user already present, by equals, is moved to the end rather than
        // listed twice.
        mUsers.remove(user)
        mUsers.add(user)
        notifyList()
    }

    fun removeUser(user: IUser) {
        mUsers.remove(user)
        notifyList()
    }

    fun notifyList() {
        mAdapter.notifyDataSetChanged()
        mRootView?.findViewById<TextView>(R.id.khbUserListTitle)?.text = mRootView?.context?.getString(R.string.user_list_title, mUsers.size)
    }

    fun users(): List<IUser> = mUsers

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.khb_dialog_user_list, container, false)
        val list = mRootView!!.findViewById<RecyclerView>(R.id.khbUserListRecycler)
        list.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(list)
        mAdapter.setOnUserItemClickListener(object : OnUserItemClickListener {
            override fun onClick(data: Any?, extras: String) {
                userItemClickListener?.onClick(data, extras)
            }
        })
        // Child clicks pass the user at that position, or null when the position is out of range,
        // with empty extras.
        mAdapter.setOnItemChildClickListener { _, _, position -> userItemClickListener?.onClick(mUsers.getOrNull(position), "") }
        mRootView!!.findViewById<TextView>(R.id.khbUserListManage).apply {
            // Visibility is decided only when the view is created, so a later role change shows up
            // the next time the dialog view is built.
            visibility = if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) View.VISIBLE else View.GONE
            setOnClickListener(manageClickListener)
        }
        mRootView!!.findViewById<TextView>(R.id.mTIMoreClose).setOnClickListener { dismiss() }
        notifyList()
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            attributes = attributes.apply { windowAnimations = R.style.BottomDialogAnimation }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the view gone, notifyList leaves the title alone until onCreateView runs again.
        mRootView = null
    }
}
