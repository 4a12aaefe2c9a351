package com.ralnoren.khbnew;

/**
 * Permission names as constant strings, all under the com.ralnoren.khbwh prefix.
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ralnoren.khbwh.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.ralnoren.khbwh.permission.PROCESS_PUSH_MSG";
    }
}
