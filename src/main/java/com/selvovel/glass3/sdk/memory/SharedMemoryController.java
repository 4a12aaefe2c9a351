/*
 * Shares byte arrays by name through a static process-wide map: the creating constructor registers
 * one, openShareMemory looks it up by descriptor name, read and write copy through check, and
 * close ends this controller's access, also unregistering the name when it is the owner.
 */
package com.selvovel.glass3.sdk.memory;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务端与客户端共享的帧缓冲区（同一进程内按名称共享）
 * 创建方 close 后缓冲区失效，打开方 close 只放弃引用
 */
public class SharedMemoryController {
    private static final Map<String, byte[]> memories = new ConcurrentHashMap<>();
    private static final AtomicInteger counter = new AtomicInteger();

    private final SharedMemoryDescriptor descriptor;
    private final boolean owner;
    private byte[] memory;

    public SharedMemoryController(Context context, String name, int size) {
        // The counter suffix keeps keys distinct: two buffers named "frame" become "frame#1" and
        // "frame#2".
        this(new SharedMemoryDescriptor(name + "#" + counter.incrementAndGet(), size), true);
        memories.put(descriptor.getName(), memory = new byte[size]);
    }

    private SharedMemoryController(SharedMemoryDescriptor descriptor, boolean owner) {
        this.descriptor = descriptor;
        this.owner = owner;
    }

    public static SharedMemoryController openShareMemory(Context context, SharedMemoryDescriptor descriptor) {
        SharedMemoryController controller = new SharedMemoryController(descriptor, false);
        // Null when the name was never registered or its owner closed; read and write then throw
        // IOException.
        controller.memory = memories.get(descriptor.getName());
        return controller;
    }

    public SharedMemoryDescriptor getSharedMemoryDescriptor() {
        return descriptor;
    }

    public byte[] read(int srcOffset, int destOffset, int count) throws IOException {
        // The result is destOffset + count long with its first destOffset bytes zero: read(10, 4,
        // 8) gives 12 bytes, bytes 4 to 11 copied from memory 10 to 17.
        byte[] buffer = new byte[destOffset + count];
        System.arraycopy(check(), srcOffset, buffer, destOffset, count);
        return buffer;
    }

    public void write(byte[] buffer, int srcOffset, int destOffset, int count) throws IOException {
        System.arraycopy(buffer, srcOffset, check(), destOffset, count);
    }

    private byte[] check() throws IOException {
        if (memory == null) {
            throw new IOException("shared memory closed: " + descriptor.getName());
        }
        return memory;
    }

    public void close() {
        if (owner) {
            memories.remove(descriptor.getName());
        }
        memory = null;
    }
}
