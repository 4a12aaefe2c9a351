/*
 * Gives subclass activities a main-thread Handler and a worker Handler obtained from c.a in
 * onCreate and quit in onDestroy, so worker tasks queued outside that span are dropped.
 * runOnUiThread and queueEvent follow one pattern: remove any pending copy of the Runnable, then
 * post it with the delay, or run it inline when already on the target thread with no delay. The
 * permission checks hand a request to MessageDialogFragment.a. Dialog results and system results
 * both end in checkPermissionResult, which shows a toast through ToastTask for a denied audio,
 * storage or network permission.
 */
package com.selvovel.glass3.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.serenegiant.dialog.MessageDialogFragment;
import com.serenegiant.utils.c;
import com.serenegiant.utils.e;

public class BaseActivity extends Activity
	implements MessageDialogFragment.a {

	private static boolean DEBUG;
	private static final String logTag = BaseActivity.class.getSimpleName();

	protected static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 74565;

	protected static final int REQUEST_PERMISSION_CAMERA = 5469762;
	protected static final int REQUEST_PERMISSION_AUDIO_RECORDING = 2311527;
	protected static final int REQUEST_PERMISSION_NETWORK = 3430008;

	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	/**
	 * Compared by identity in runOnUiThread to choose between running inline and posting.
	 */
	private final Thread mUIThread = mUIHandler.getLooper().getThread();
	private Toast mToast;
	private ToastTask mToastTask;
	private Handler mWorkHandler;
	private long mWorkThreadID = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mWorkHandler == null) {
			// The null check keeps the worker to one per instance; its thread ID is kept for the
			// inline-run test in queueEvent.
			mWorkHandler = c.a(logTag);
			mWorkThreadID = mWorkHandler.getLooper().getThread().getId();
		}
	}

	@Override
	protected void onPause() {
		clearToast();
		super.onPause();
	}

	@Override
	protected synchronized void onDestroy() {
		if(mWorkHandler != null) {
			try {
				// Quitting the looper discards messages still queued on it.
				mWorkHandler.getLooper().quit();
			} catch (final Exception e) {
				// ignoreing
			}
			mWorkHandler = null;
		}
		super.onDestroy();
	}

	public final void runOnUiThread(final Runnable task, final long delayMillis) {
		if (task == null) return;
		// Removing first means calling again with the same Runnable replaces its pending run
		// instead of adding a second one.
		mUIHandler.removeCallbacks(task);
		// Any positive delay, or any caller off the main thread, posts; for example delay 0 from a
		// worker thread is posted, while delay 0 from the main thread runs now.
		if ((delayMillis > 0) || (Thread.currentThread() != mUIThread)) {
			mUIHandler.postDelayed(task, delayMillis);
		} else {
			try {
				task.run();
			} catch (final Exception e) {
				LogUtil.w(logTag, e);
			}
		}
	}

	public final void removeFromUiThread(final Runnable task) {
		if (task == null)
			return;
		mUIHandler.removeCallbacks(task);
	}

	/**
	 * ワーカースレッド上でRunnableを実行する
	 * ワーカースレッドはただのHandler＆Looperなので実行順序は保証される
	 * @param task
	 */
	protected final synchronized void queueEvent(final Runnable task, final long duration) {
		// Before onCreate and after onDestroy the handler is null, so the task is silently
		// dropped.
		if ((task == null) || (mWorkHandler == null)) return;
		try {
			mWorkHandler.removeCallbacks(task);
			if (duration > 0)
	        	mWorkHandler.postDelayed(task, duration);
	        else {
	        	// With a zero or negative duration, a caller already on the worker thread runs the
	        	// task at once, ahead of anything queued; from other threads it goes to the end of
	        	// the queue.
	        	if (mWorkThreadID == Thread.currentThread().getId())
	        		task.run();
	        	else
	        		mWorkHandler.post(task);
	        }
		} catch (final Exception e) {
			// ignore
		}
	}

	protected final synchronized void removeEvent(final Runnable task) {
		if (task == null) return;
		try {
			// After onDestroy the null handler throws here and the exception is caught, so the
			// call does nothing.
			mWorkHandler.removeCallbacks(task);
		} catch (final Exception e) {
			// ignore
		}
	}

	protected void showToast(@StringRes final int resid, final Object... args) {
		// Cancels a not-yet-run toast request so only the newest is shown; from the main thread
		// the new request runs inline, otherwise it is posted.
		removeFromUiThread(mToastTask);
		mToastTask = new ToastTask(resid, args);
		runOnUiThread(mToastTask, 0);
	}

	protected void clearToast() {
		removeFromUiThread(mToastTask);
		mToastTask = null;
		try {
			if (mToast != null) {
				mToast.cancel();
				mToast = null;
			}
		} catch (final Exception e) {
			// ignore
		}
	}

    /**
     * パーミッション要求結果
     * @param result
     */
    @Override
    @SuppressLint("NewApi")
	public void onMessageDialogResult(final MessageDialogFragment dialog, final int requestCode, final String[] permissions, final boolean result) {
    	// When result is true and a.g() returns true, the system request is made and its answers
    	// arrive in onRequestPermissionsResult; otherwise the current state of each permission,
    	// from e.a, is checked directly.
    	if (result && com.serenegiant.utils.a.g()) {
    		// メッセージダイアログでOKが押された＋Android6以上の場合はパーミッションを要求する
    		requestPermissions(permissions, requestCode);
    	} else {
    		// それ以外の場合は現在のパーミッションの状態をチェックする
    		final int n = permissions.length;
    		for (int i = 0; i < n; i++) {
    			checkPermissionResult(requestCode, permissions[i], e.a(this, permissions[i]));
    		}
    	}
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only pairs present in both arrays are checked: two permissions with one result checks
		// just the first, and empty arrays check nothing.
		final int n = Math.min(permissions.length, grantResults.length);
		for (int i = 0; i < n; i++) {
			checkPermissionResult(requestCode, permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
		}
	}

	/**
	 * パーミッション要求した結果が許可だったかどうかを
	 * チェックして許可されていなければToastでメッセージ表示
	 * @param permission
	 * @param result
	 */
    protected void checkPermissionResult(final int requestCode, final String permission, final boolean result) {
    	// パーミッションがないときにはToastでメッセージを表示する
    	if (!result && (permission != null)) {
        	// A permission string equals at most one of these constants, so at most one toast is
        	// requested; other permissions produce none.
        	if (android.Manifest.permission.RECORD_AUDIO.equals(permission))
        		showToast(R.string.selvovel_lib_permission_audio);
        	if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
        		showToast(R.string.selvovel_lib_permission_ext_storage);
        	if (android.Manifest.permission.INTERNET.equals(permission))
        		showToast(R.string.selvovel_lib_permission_network);
    	}
    }

    /**
     * SDカードへの書き込み権限があるかどうかをチェック
     * パーミッションがなければダイアログで説明を表示
     * @return 権限があればtrue
     */
    protected boolean checkPermissionWriteExternalStorage() {
		// Returns false right after the call to MessageDialogFragment.a, so the user's later
		// answer never shows in this return value; the other checkPermission methods follow the
		// same pattern.
		if (!e.c(this)) {
			MessageDialogFragment.a(this,
				REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE, R.string.selvovel_lib_permission_title,
					R.string.selvovel_lib_permission_ext_storage_request, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
			return false;
		}
		return true;
    }

    /**
     * 録音のパーミッションがあるかどうかをチェック
     * パーミッションがなければダイアログで説明を表示
     * @return 権限があればtrue
     */
    protected boolean checkPermissionAudio() {
    	if (!e.a(this)) {
    		MessageDialogFragment.a(this,
    			REQUEST_PERMISSION_AUDIO_RECORDING, R.string.selvovel_lib_permission_title,
    				R.string.selvovel_lib_permission_audio_recording_request, new String[]{android.Manifest.permission.RECORD_AUDIO});
    		return false;
    	}
		return true;
    }

    /**
     * ネットワークアクセスのパーミッションがあるかどうかをチェック
     * パーミッションがなければダイアログで説明を表示
     * @return 権限があればtrue
     */
	protected boolean checkPermissionNetwork() {
		if (!e.b(this)) {
			MessageDialogFragment.a(this,
                REQUEST_PERMISSION_NETWORK, R.string.selvovel_lib_permission_title,
                    R.string.selvovel_lib_permission_network_request, new String[]{android.Manifest.permission.INTERNET});
            return false;
		}
		return true;
	}

	protected boolean checkPermissionCamera() {
		if (!e.d(this)) {
			MessageDialogFragment.a(this,
                REQUEST_PERMISSION_CAMERA, R.string.selvovel_lib_permission_title,
                    R.string.selvovel_lib_permission_camera_request, new String[]{android.Manifest.permission.CAMERA});
            return false;
		}
		return true;
	}

	/**
	 * Captures the resource and format arguments when the request is made; showToast schedules it
	 * through runOnUiThread, so it touches the outer mToast on the main thread.
	 */
	private final class ToastTask implements Runnable {
		final int resId;
		final Object[] args;
		private ToastTask(@StringRes final int resId, final Object... args) {
			this.resId = resId;
			this.args = args;
		}

		@Override
		public void run() {
			try {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
				// showToast with no extra arguments passes an empty array, not null, so that call
				// still goes through getString; the else branch runs only when null is passed
				// explicitly.
				if (args != null) {
					final String _text = getString(resId, args);
					mToast = Toast.makeText(BaseActivity.this, _text, Toast.LENGTH_SHORT);
				} else {
					mToast = Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT);
				}
				mToast.show();
			} catch (final Exception e) {
				// ignore
			}
		}
	}
}
