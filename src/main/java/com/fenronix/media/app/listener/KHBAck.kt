/*
 * Callback interface that accepts any number of arguments, any of which may be null.
 */
package com.fenronix.media.app.listener

interface KHBAck
{
    fun call(vararg args: Any?)
}
