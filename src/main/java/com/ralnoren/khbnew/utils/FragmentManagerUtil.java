/*
 * Static helpers that put BaseFragment subclasses into a container through FragmentManager
 * transactions. Fragments are built reflectively with newInstance, which needs a public
 * no-argument constructor. If that fails, the exception is printed and nothing is committed. The
 * helpers differ in whether they reuse a fragment found by its class-name tag, whether they add or
 * replace, whether they push a back-stack entry and whether they remove other fragments.
 * popBackStack picks between finishing the activity and popping the stack. PaneWatcher watches the
 * back stack to tell when a tablet pane has been popped.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ralnoren.khbnew.base.BaseFragment;

import java.util.List;

public class FragmentManagerUtil {

    /*
     * 替换Fragment 移除在此之前未隐藏的Fragment
     * @param  manager  FragmentManager
     * @param  aClass   要加入的Fragment Class
     * @param  contentId R.id.xxx
     * @param  bundle   传递的参数 {@link Bundle}
     * */
    public static void addFragmentAll(FragmentManager manager, Class<? extends BaseFragment> aClass, int contentId, Bundle bundle) {
        // The class name is the lookup tag, but the replace calls below pass no tag; only
        // addActivityFragment adds fragments under this tag.
        String name = aClass.getName();
        Log.i("ManagerUtil %s ", aClass.getSimpleName());
        Fragment fragment = manager.findFragmentByTag(name);

        FragmentTransaction transaction = manager.beginTransaction();
        // If the fragment is found and added, it is replaced again. If it is found but not added,
        // no operation is queued, yet its arguments are still set and the transaction is still
        // committed.
        if (null == fragment) {
            try {
                fragment = aClass.newInstance();
                transaction.replace(contentId, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment.isAdded()) {
            transaction.replace(contentId, fragment);
        }
        // A failed newInstance leaves fragment null, so nothing is committed.
        if (null != fragment) {
            fragment.setArguments(bundle);
            // The removals join the same transaction as the replace, so both take effect in one
            // commit.
            hideBeforeFragment(manager,transaction, fragment);
            transaction.commit();
        }
    }
    public static void addFragment(FragmentManager manager, Class<? extends BaseFragment> aClass, int contentId, Bundle bundle) {
        FragmentTransaction transaction = manager.beginTransaction();
        Log.i("FragmentManagerUtil", ":" + contentId + ",aClass:" + aClass.getName());
        String name = aClass.getName();
        Fragment fragment;
        try {
            // A new instance is created on every call, so repeated calls stack duplicates. The
            // back-stack entry named after the class lets a back press undo the add.
            fragment = aClass.newInstance();//使用当前Fragment，不需要隐藏以前的
            fragment.setArguments(bundle);
            transaction.add(contentId, fragment);
            transaction.addToBackStack(name);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replaceFragment(FragmentManager manager, Class<? extends BaseFragment> aClass, int contentId, Bundle bundle) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment;
        try {
            // There is no back-stack entry, so back does not bring the replaced fragment back.
            fragment = aClass.newInstance();
            fragment.setArguments(bundle);
            transaction.replace(contentId, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addActivityFragment(FragmentManager manager, Class<? extends BaseFragment> aClass, int contentId, Bundle bundle) {
        String name = aClass.getName();
        Log.i("ManagerUtil %s ", aClass.getSimpleName());
        // A fragment already registered under this class name is reused instead of being created
        // again.
        Fragment fragment = manager.findFragmentByTag(name);

        FragmentTransaction transaction = manager.beginTransaction();
        if (null == fragment) {
            try {
                fragment = aClass.newInstance();//使用当前Fragment，不需要隐藏以前的
                transaction.add(contentId, fragment, name);
                transaction.addToBackStack(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment.isAdded()) {
            // An already visible fragment leaves the transaction empty, but it is still committed
            // with the new arguments.
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        } else {
            // Found but detached from the manager: it is re-added under the same tag, without a
            // back-stack entry.
            transaction.add(contentId, fragment, name);
        }
        if (null != fragment) {
            fragment.setArguments(bundle);
            transaction.commit();
        }
    }

    /**
     * Every fragment other than currentFragment that is not hidden is removed. Hidden fragments
     * are left in place.
     */
    private static void hideBeforeFragment(FragmentManager manager, FragmentTransaction transaction, Fragment currentFragment) {
        List<Fragment> fragments = manager.getFragments();

        for (Fragment fragment : fragments) {
            if (fragment != currentFragment) {
                if (!fragment.isHidden()) {
                    transaction.remove(fragment);
                }
            }
        }
    }

    private static Fragment currentHideFragment;

    public static void popBackStack(FragmentManager manager, Context context) {
        // On non-tablet devices the whole current activity is finished. Tablets pop only the top
        // back-stack entry, which closes the pane and keeps the host screen.
        if (!APPUtil.isTabletDevice(context)) {
            AppManager.getAppManager().finishActivity();
        } else {
            manager.popBackStack();
        }


    }

    /**
     * 平板：首页记下最后打开的面板（tag，-1 为无）以免重复打开；这个面板出栈后 onPopped() 复位，同一入口可再次打开。
     */
    public abstract static class PaneWatcher implements FragmentManager.OnBackStackChangedListener {
        private final FragmentManager manager;
        /**
         * paneTag starts at -1, meaning no pane. paneDepth is the back-stack count recorded when
         * the current tag was first seen.
         */
        private int paneTag = -1, paneDepth;

        public PaneWatcher(FragmentManager manager) { this.manager = manager; }

        /**
         * Subclasses return the tag of the pane now open, or -1 for none.
         */
        protected abstract int tag();

        protected abstract void onPopped();

        @Override
        public void onBackStackChanged() {
            // Example: tag() turns 3 while the count is 2, so depth 2 is recorded. A later change
            // with tag() still 3 and a count of 1 gives 1 < 2, so paneTag resets to -1 and
            // onPopped runs.
            if (tag() != paneTag) {
                paneTag = tag();
                paneDepth = manager.getBackStackEntryCount();
            } else if (manager.getBackStackEntryCount() < paneDepth) {
                paneTag = -1;
                onPopped();
            }
        }
    }
}
