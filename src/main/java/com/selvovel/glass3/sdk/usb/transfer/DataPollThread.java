/*
 * Background reader that pulls fixed-size frames from the FaceDtr device, copies each complete
 * frame into shared memory and tells the registered remote listeners that a frame is ready.
 * Another thread controls it through the volatile running flag via startPolling and stopPolling.
 * If a full frame arrives after the flag is cleared, the thread closes the shared memory under
 * DataTransfer.lock, the same lock DataTransfer holds while tearing that memory down. The loop
 * also ends once a read brings no full frame and the device reports it is closed.
 */
package com.selvovel.glass3.sdk.usb.transfer;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.facedtr.FaceDtr;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.usb.host.IOnDataAvailableListener;

import java.io.IOException;

public class DataPollThread extends Thread {
    private static final String TAG = "b";
    /**
     * Exact byte length a frame must have; shorter or longer reads are not written or announced.
     */
    private final int frameSize;
    private volatile boolean running;
    /**
     * Timeout handed to every getStream call; DataTransfer passes 1000.
     */
    private int timeoutMs;
    /**
     * Volatile and set to null after closing, so a frame that arrives after stopping cannot write
     * into closed memory.
     */
    private volatile SharedMemoryController sharedMemory;
    private RemoteCallbackList<IOnDataAvailableListener> listeners;
    private FaceDtr faceDtr;
    public DataPollThread(UsbHost usbHost, int frameSize, int timeOutMs, SharedMemoryController sharedMemory, RemoteCallbackList<IOnDataAvailableListener> listeners) {
        this.frameSize = frameSize;
        this.timeoutMs = timeOutMs;
        this.sharedMemory = sharedMemory;
        this.listeners = listeners;
        this.faceDtr = FaceDtr.getInstance();
    }

    @Override
    public void run() {

        try {
            // A 200 ms pause before the first read; if interrupted, the trace is printed and
            // polling still starts.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        while (this.running) {
            byte[] stream = faceDtr.getStream(this.frameSize, timeoutMs);
            int length = 0;
            try {
                if (stream != null) {
                    length = stream.length;
                }

                if (stream != null && length == frameSize) {
                    try {
                        if (sharedMemory != null) {
                            // Checked again after the blocking read, because stopPolling may have
                            // been called while the read waited; this path returns without the
                            // final log line.
                            if (!running) {
                                synchronized (DataTransfer.lock) {
                                    sharedMemory.close();
                                    sharedMemory = null;
                                }
                                return;
                            } else {
                                //写入共享内存
                                sharedMemory.write(stream, 0, 0, frameSize);

                                if (listeners != null) {
                                    int count = listeners.beginBroadcast();
                                    for (int i = 0; i < count; i++) {
                                        try {
                                            // Checked per listener so a stop during the broadcast
                                            // skips the remaining callbacks, while finishBroadcast
                                            // still runs.
                                            if (running) {
                                                if (listeners.getBroadcastItem(i) != null) {
                                                    listeners.getBroadcastItem(i).onFrameAvailable();
                                                }
                                            }
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    listeners.finishBroadcast();
                                }
                            }
                        }
                    } catch (IOException e) {
                        LogUtil.e(TAG, e);
                    }
                } else {
                    // A missing or short frame on an open device just means the read timed out, so
                    // polling retries; only a closed device ends the loop.
                    if (!faceDtr.isOpened()) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any other failure is printed and the loop goes on to the next read.
                e.printStackTrace();
            }
        }

        LogUtil.w(TAG, "PollData done");
    }

    public void startPolling() {
        // The flag must be set before start(), or run() would find it false and exit at once.
        this.running = true;
        start();
    }

    public void stopPolling() {
        this.running = false;
    }
}
