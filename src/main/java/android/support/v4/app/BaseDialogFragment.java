/*
 * Adds the dialog in a transaction committed allowing state loss, so showing it after the host's
 * state is saved does not throw.
 */
package android.support.v4.app;

/**
 * 会议对话框基类：show 时允许状态丢失提交，避免在 onSaveInstanceState 之后弹出时崩溃
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
