/*
 * Lazily creates one Gson and returns that same instance to every caller.
 */
package com.fenronix.media.utils

import com.google.gson.Gson

class JSONUtils private constructor() {

    companion object {
        private var instance:Gson? = null

        fun getInstance(): Gson {
            if (instance == null) {
                synchronized(this) {
                    // Rechecked under the lock so two threads that both saw null create only one
                    // Gson.
                    if (instance == null) {
                        instance = Gson()
                    }
                }
            }
            return instance!!
        }
    }

}
