/*
 * Robolectric tests of the USB host service reached through the SDK's IHostAIDL, with glasses
 * connected before each test. One test unplugs the glasses, plugs them in again with USB
 * permission refused, and checks the status read that follows. The other opens the link, uploads
 * bytes through shared memory and reads a result frame back through a listener. Shared memory
 * descriptors pass through the service, and each side maps them with
 * SharedMemoryController.openShareMemory.
 */
package com.selvovel.glass3.sdk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.standin.Glasses;
import com.selvovel.usb.host.IHostAIDL;
import com.selvovel.usb.host.IOnDataAvailableListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UsbHostDataTransferServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GlassesHost.install(app);
        GlassesHost.connectGlasses(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void aRefusedUsbPermissionEndsTheStatusReadWithNoLink() throws Exception {
        IHostAIDL host = SelvoVelGlass3SDK.getInstance().getHostAIDL();
        Glasses.detach();
        // The flag is set between detach and attach, so only the new attachment sees the
        // permission refused.
        DeviceMonitor.grantPermission = false;
        Glasses.attach(); // plugged in again, its USB permission refused
        // The status read runs on its own thread so the test can give up after five seconds rather
        // than hang if the read never returns.
        Future<String> status = Executors.newSingleThreadExecutor().submit(() -> host.getStatus(0xC0, 1, 0, 0, 0, 1));
        assertEquals("/A==", status.get(5, TimeUnit.SECONDS)); // -4
    }

    @Test
    public void aPictureSentToTheCoprocessorComesBackAsAResultFrame() throws Exception {
        IHostAIDL host = SelvoVelGlass3SDK.getInstance().getHostAIDL();
        assertEquals("AA==", host.getStatus(0xC0, 1, 0, 0, 0, 1)); // opens the link: status 0, ready
        byte[] picture = {1, 2, 3, 4, 5, 6, 7, 8};
        // The upload region is sized to the eight-byte picture and written from offset zero before
        // the transfer starts.
        SharedMemoryDescriptor upload = host.getParcelFileDescriptor(picture.length);
        SharedMemoryController.openShareMemory(app, upload).write(picture, 0, 0, picture.length);
        List<byte[]> results = new CopyOnWriteArrayList<>();
        // onFrameCreated has to arrive before onFrameAvailable, because it maps the result region
        // and stores the size that the read then uses; an IOException on the read becomes an
        // AssertionError so that it fails the test.
        IOnDataAvailableListener listener = new IOnDataAvailableListener.Stub() {
            SharedMemoryController memory;
            int size;

            @Override
            public void onFrameCreated(SharedMemoryDescriptor descriptor, int size) {
                memory = SharedMemoryController.openShareMemory(app, descriptor);
                this.size = size;
            }

            @Override
            public void onFrameAvailable() {
                try {
                    results.add(memory.read(0, 0, size));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        // With 8 bytes uploaded and 4 passed, transferData must return 8, and the first result
        // frame must hold the first four bytes, {1, 2, 3, 4}.
        assertEquals(picture.length, host.transferData(listener, 4));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, results.get(0));
    }
}
