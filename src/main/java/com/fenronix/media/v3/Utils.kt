/*
 * Helpers for random ids and deep copies; the generic clone round-trips through Gson JSON, so only
 * Gson-serialized fields are copied.
 */
package com.fenronix.media.v3

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Random
import java.util.UUID

object Utils {

    private const val MIN = 10000000
    private const val MAX = 99999999



    fun randomNumber():Int {
        val random = Random()
        // nextInt(90000000) gives 0..89999999; adding MIN yields 10000000..99999999.
        return random.nextInt(MAX - MIN + 1) + MIN
    }

    fun createPeerId(): String {
        // Leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun clone(obj: JsonObject): JsonObject {
        return obj.deepCopy()
    }

    fun <T> clone(obj: T, clazz:Class<T>): T {
        val gson = Gson()
        val jsonString = gson.toJson(obj)
        val tree = JsonParser().parse(jsonString).deepCopy()
        return   gson.fromJson<T>(tree, clazz)

    }
}
