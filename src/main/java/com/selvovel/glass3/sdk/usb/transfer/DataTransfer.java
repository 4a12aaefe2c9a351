/*
 * Process-wide singleton that drives the FaceDtr device: it sends control commands, reads
 * controller results, pushes picture data in bulk and manages continuous detection. A client first
 * calls setOnDataAvailableListener, which creates the shared memory and records the frame size. A
 * successful command 3 then starts a DataPollThread with those objects, and command 4 or stopAll
 * stops the thread, closes the memory and kills the listener list under lock. executeBulk runs
 * each transfer on the pooled executor and holds the instance and class locks while it waits, so a
 * second bulk call or listener setup waits for it.
 */
package com.selvovel.glass3.sdk.usb.transfer;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Base64;

import com.selvovel.glass3.sdk.facedtr.FaceDtr;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor;
import com.selvovel.glass3.sdk.usb.transfer.command.Command;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.usb.host.IOnDataAvailableListener;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DataTransfer {
    private static final String TAG = "FaceDtr-" + DataTransfer.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile DataTransfer instance;
    private Context context;
    /**
     * Set by a successful command 5; cleared by commands 3 and 4, and after a bulk transfer
     * delivers its result frame.
     */
    private boolean pictureMode = false;

    private DataTransfer(Context context) {
        this.context = context;
    }

    public static DataTransfer getInstance(Context context) {
        if (instance == null) {
            synchronized (DataTransfer.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, and any later call
                    // ignores its argument.
                    instance = new DataTransfer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 批量传输图片数据
     */
    public synchronized int executeBulk(final byte[] data, final IOnDataAvailableListener listener, final int frameSize, final int timeout) {
        synchronized (DataTransfer.class) {
            FutureTask<Integer> ft = new FutureTask<Integer>(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {

                    return transfer();
                }

                public Integer transfer() throws Exception {
                    Integer result = null;
                    try {
                        // The pause runs on the pool thread, while the caller stays blocked in
                        // ft.get().
                        if (data.length > 2 * 1024 * 1024) {   //大于2兆就延时1秒
                            Thread.sleep(1000);
                        }

                        final FaceDtr faceDtr = FaceDtr.getInstance();
                        if (faceDtr.isOpened()) {
                            int all;
                            all = data.length;
                            LogUtil.w("executeBulk#data's length = " + all);
                            byte[] buffer;
                            int bufferLength = 1024 * 1024;
                            // Ceiling division into 1 MiB chunks: 2,500,000 bytes gives 2 full
                            // chunks of 1,048,576 plus a last chunk of 402,848, so bufferNum is 3.
                            int bufferNum = all % bufferLength == 0 ? all / bufferLength : (all / bufferLength + 1);
                            int ret = 0;
                            int count = 0;
                            // Data of at most one chunk, including an empty array, is sent in a
                            // single call; with empty data and a return of 0, count equals all.
                            if (bufferNum <= 1) {
                                ret = faceDtr.sendStream(data, timeout);
                                count += ret;
                            } else {
                                for (int i = 0; i < bufferNum; i++) {
                                    int length = 0;
                                    if (i == bufferNum - 1 && all % bufferLength != 0) {
                                        length = all % bufferLength;
                                    } else {
                                        length = bufferLength;
                                    }
                                    buffer = new byte[length];
                                    // the bytes sent so far are the offset of the next chunk
                                    System.arraycopy(data, count, buffer, 0, length);
                                    ret = faceDtr.sendStream(buffer, timeout);
                                    count = ret < 0 ? ret : count + ret;
                                    // A negative return from sendStream replaces the running total
                                    // and ends the loop; the total then no longer
                                    // equals the length, so no result frame is read.
                                    if (ret < 0) {
                                        break;
                                    }
                                }
                            }

                            // The result frame is read only when every byte was reported sent and
                            // a listener was given.
                            if (count == all && listener != null) {
                                // A new region sized to the result frame is made for each transfer
                                // and closed below, after the listener is told.
                                SharedMemoryController sharedMemory = new SharedMemoryController(context, "server-client", frameSize);
                                SharedMemoryDescriptor smd = sharedMemory.getSharedMemoryDescriptor();

                                listener.onFrameCreated(smd, frameSize);

                                // Waits up to 2000 ms for the result. onFrameAvailable fires even
                                // if the frame is missing or the wrong size, and then the region
                                // holds no new data.
                                byte[] resultStream = faceDtr.getStream(frameSize, 2000);
                                if (resultStream != null && resultStream.length == frameSize) {
                                    sharedMemory.write(resultStream, 0, 0, frameSize);
                                }

                                listener.onFrameAvailable();
                                sharedMemory.close();

                                if (pictureMode) {
                                    LogUtil.e("\u68c0\u6d4b\u56fe\u7247\u6a21\u5f0f\uff1a\u5173\u95ed\u6240\u6709");
                                    pictureMode = false;
                                }
                            }
                            // result stays null when the device is closed or a RemoteException or
                            // IOException occurs, and executeBulk then returns -1.
                            result = count;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            });


            executor.execute(ft);

            // -1 is returned when the task yields null, throws, or the wait is interrupted.
            int r = -1;
            try {
                // get() blocks until the task ends; the second call returns the same stored
                // result.
                if (ft.get() != null) {
                    r = ft.get();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return r;
        }
    }

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "DataTransfer #" + counter.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(100);
    public static final Executor executor;

    static {
        // One core thread and up to 3 in total with a 100-slot queue; extra threads start only
        // when the queue is full, and with core timeout the pool drops to zero threads after 2
        // idle seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 3, 2, TimeUnit.SECONDS, workQueue, THREAD_FACTORY);
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
    }

    /**
     * Frame size recorded by setOnDataAvailableListener and handed to each new poll thread.
     */
    private int frameSize;
    /**
     * True after a successful command 3; stopAll uses it to pick between sending command 4 and
     * tearing down directly.
     */
    private boolean started;
    private DataPollThread pollThread;
    /**
     * Shared with DataPollThread so closing the shared memory and killing the listener list do not
     * run alongside each other.
     */
    public static final Object lock = new Object();
    private SharedMemoryController sharedMemory;
    private RemoteCallbackList<IOnDataAvailableListener> listeners;

    public String receiveControllerResult(Command command) {
        if (command == null) {
            throw new IllegalArgumentException("********receiverControllerResult\uff08\uff09 \u53c2\u6570\u4e0d\u80fd\u4e3aNull*********");
        }
        byte[] result = null;
        // The Base64 form of the one-byte array holding 0xFC is returned when the device is closed
        // or gives no result.
        String string = Base64.encodeToString(new byte[]{(byte) 0xFC}, Base64.NO_WRAP);

        FaceDtr faceDtr = FaceDtr.getInstance();
        if (faceDtr.isOpened()) {
            result = faceDtr.getReceiverControllerResult(command.type, command.command, command.param1, command.param2, command.param3, command.param4);
            if (result != null) {
                string = Base64.encodeToString(result, Base64.NO_WRAP);
            }
        }
        return string;
    }

    public int executeCommand(Command command) {
        if (command == null || command.data == null) {
            throw new IllegalArgumentException("\u53c2\u6570\u4e0d\u80fd\u4e3aNull");
        }

        // Returned unchanged when the device is not open, so a closed device yields 1.
        Integer ret = 1;
        try {
            // Every command waits 100 ms before it is sent, whatever its code.
            Thread.sleep(100);
            final FaceDtr faceDtr = FaceDtr.getInstance();
            if (faceDtr.isOpened()) {
                ret = faceDtr.controlTransfer(command.type, command.command, command.param1, command.param2, command.data, command.param3, command.param4);
            }

            // Teardown runs for command 4 whatever the device returned; commands 3 and 5 act only
            // when ret is 0 or more.
            if (command.command == 4) { //关闭检测模式
                LogUtil.w("********* execute stop ret = " + ret + "*********");
                started = false;
                pictureMode = false;

                synchronized (lock) {
                    if (pollThread != null) {
                        pollThread.stopPolling();
                        // Waits at most 20 ms, so the old thread may still be running after the
                        // reference is dropped.
                        pollThread.join(20);
                        pollThread = null;
                    }

                    if (sharedMemory != null) {
                        sharedMemory.close();
                        sharedMemory = null;
                    }

                    if (listeners != null) {
                        listeners.kill();
                        listeners = null;
                    }
                }
            } else if (command.command == 3 && ret >= 0) {  //打开检测模式
                pictureMode = false;
                started = true;
                // Any earlier poll thread is stopped before a new one starts, so two threads do
                // not write the same region.
                if (pollThread != null) {
                    pollThread.stopPolling();
                    pollThread.join(20);
                    pollThread = null;
                }

                int fr = 1000;

                // The thread keeps the sharedMemory and listeners objects current at this moment;
                // a later setOnDataAvailableListener replaces the fields here but not the thread's
                // copies.
                pollThread = new DataPollThread(UsbHost.getInstance(context), frameSize, fr, sharedMemory, listeners);
                pollThread.setPriority(Thread.MAX_PRIORITY);
                pollThread.startPolling();
            } else if (command.command == 5 && ret >= 0) {  //图片检测模式
                pictureMode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns 1 when listener is null, which only clears the old state; 0 after announcing the new
     * region; and -1 if the remote call fails.
     */
    public synchronized int setOnDataAvailableListener(IOnDataAvailableListener listener, int frameSize) {
        LogUtil.w("DataTransfer#setOnDataAvailableListener");
        synchronized (DataTransfer.class) {
            // The old list and memory are released under lock so a running poll thread is not
            // closing them at the same time.
            synchronized (lock) {
                if (listeners != null) {
                    LogUtil.e("kill mRemoteCallbackList");
                    listeners.kill();
                    listeners = null;
                }

                if (sharedMemory != null) {
                    sharedMemory.close();
                    sharedMemory = null;
                }
            }

            if (listener == null) {
                return 1;
            }
            try {
                if (listeners == null) {
                    listeners = new RemoteCallbackList<>();
                }
                listeners.register(listener);
                // The region is sized to frameSize, and the poll thread later requires frames of
                // exactly that length.
                sharedMemory = new SharedMemoryController(context, "detect_face_from_picture", frameSize);

                SharedMemoryDescriptor smd = sharedMemory.getSharedMemoryDescriptor();
                listeners.beginBroadcast();
                try {
                    // With only the listener just registered, this runs once: this.frameSize
                    // becomes frameSize if the item is non-null, otherwise 0.
                    for (int i = 0; i < listeners.getRegisteredCallbackCount(); i++) {
                        if (listeners.getBroadcastItem(i) != null) {
                            listeners.getBroadcastItem(i).onFrameCreated(smd, frameSize);
                            this.frameSize = frameSize;
                        } else {
                            this.frameSize = 0;
                        }
                    }
                } finally {
                    listeners.finishBroadcast();
                }
                return 0;
            } catch (RemoteException e) {
                LogUtil.e(e.getMessage());
                return -1;
            }
        }
    }

    public synchronized void stopAll() {
        // Runs on a new thread, so stopAll returns at once and the teardown may finish later.
        new Thread() {
            public void run() {
                try {
                    if (started) {   //检测模式
                        // Sends command 4, which makes executeCommand run the full teardown; the
                        // one-byte payload is Base64-encoded here and decoded back by Command.
                        Command command = new Command(33, 4, 0,
                                7, Base64.encodeToString(new byte[1], Base64.NO_WRAP), 1, 500);

                        executeCommand(command);
                    } else {   //非检测模式（输入图片检测）
                        synchronized (lock) {
                            if (pollThread != null) {
                                pollThread.stopPolling();
                                pollThread.join(20);
                                pollThread = null;
                            }

                            if (listeners != null) { //kill the listeners
                                listeners.kill();
                                listeners = null;
                            }
                            if (sharedMemory != null) { //close shared memory
                                sharedMemory.close();
                                sharedMemory = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }.start();
    }

    public void release() {
        // Only the FaceDtr device is destroyed; the poll thread, listeners and shared memory are
        // left as they are.
        FaceDtr.getInstance().destroy();
    }
}
