/*
 * Gives subclass services a worker Handler obtained from c.a in onCreate and quit in onDestroy,
 * with postEvent and removeEvent to schedule or cancel Runnables on it. Tasks posted before
 * onCreate or after onDestroy are dropped, and removeEvent then does nothing because its failure
 * on the null handler is caught.
 */
package com.selvovel.glass3.sdk;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.serenegiant.utils.c;

public abstract class BaseService extends Service {

	private static boolean DEBUG;
	private static final String logTag = BaseService.class.getSimpleName();

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final Thread uiThread = uiHandler.getLooper().getThread();
	private Handler workHandler;
	private long workThreadID = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		if (workHandler == null) {
			workHandler = c.a(logTag);
			workThreadID = workHandler.getLooper().getThread().getId();
		}
	}

	@Override
	public synchronized void onDestroy() {
		if (workHandler != null) {
			try {
				workHandler.getLooper().quit();
			} catch (final Exception e) {
				// ignore
			}
			workHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * ワーカースレッド上でRunnableを実行する
	 * ワーカースレッドはただのHandler＆Looperなので実行順序は保証される
	 * @param task
	 */
	protected final synchronized void postEvent(final Runnable task, final long duration) {
		if ((task == null) || (workHandler == null)) return;
		try {
			workHandler.removeCallbacks(task);
			if (duration > 0)
	        	workHandler.postDelayed(task, duration);
	        else {
	        	// A zero or negative duration runs the task inline when the caller is the worker
	        	// thread itself; otherwise the task goes to the end of the worker queue.
	        	if (workThreadID == Thread.currentThread().getId())
	        		task.run();
	        	else
	        		workHandler.post(task);
	        }
		} catch (final Exception e) {
			// ignore
		}
	}

	protected final synchronized void removeEvent(final Runnable task) {
		if (task == null) return;
		try {
			workHandler.removeCallbacks(task);
		} catch (final Exception e) {
			// ignore
		}
	}

}
