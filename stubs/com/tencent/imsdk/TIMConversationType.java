// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only).
package com.tencent.imsdk;

/**
 * Only C2C and Group exist here; the SDK's enum also has Invalid and System.
 */
public enum TIMConversationType { C2C, Group }
