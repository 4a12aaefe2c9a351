/*
 * Helpers for random numeric ids, dash-free UUID peer ids and deep copies of Gson JSON trees.
 */
package com.fenronix.media.utils

import com.google.gson.JsonElement

import java.util.Random
import java.util.UUID

object Utils {

    private const val MAX = 99999999
    private const val MIN = 10000000
    /**
     * 生成id
     */
    fun randomNumber(): Int {
        // nextInt(90000000) gives 0..89999999, so adding MIN yields 10000000..99999999, always
        // eight digits.
        return Random().nextInt(MAX - MIN + 1) + MIN
    }


    fun createPeerId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }


    fun clone(obj:JsonElement): JsonElement {
        return obj.deepCopy()
    }

}
