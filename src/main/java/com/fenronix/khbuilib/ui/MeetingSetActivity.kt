/*
 * Hosts only the definition dialog. The activity shows it on first creation but not after a
 * restore, because the fragment manager brings the dialog back. It finishes when that dialog is
 * destroyed, except during a configuration change.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.Fragment

/**
 * 会议设置：视频清晰度（DialogSetDefinition 发出 MeetingSetEvent），关闭后返回会议
 */
class MeetingSetActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is DialogSetDefinition && !isChangingConfigurations) finish()
            }
        }, false)
        if (savedInstanceState == null) {
            DialogSetDefinition().show(supportFragmentManager, "DialogSetDefinition")
        }
    }
}
