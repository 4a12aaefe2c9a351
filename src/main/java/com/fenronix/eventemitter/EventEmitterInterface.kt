package com.fenronix.eventemitter

/**
 * Every method except emit, listeners and listenerCount returns this emitter, so calls can be
 * chained.
 */
interface EventEmitterInterface {
    /**
     * Checked by addListener on each add, and setMaxListeners only assigns it. Setting 0 means no
     * limit. Lowering it does not remove listeners that are already registered; it only blocks new
     * ones while the count is at or above it.
     */
    var defaultMaxListeners: Int
    /**
     * Calls each of the listeners registered for the event named eventName, in the order they were registered, passing the supplied arguments to each.
     */
    @Throws(Exception::class)
    public fun emit(eventName: String, vararg args: Any): Boolean

    /**
     * Adds the listener function to the end of the listeners array for the event named eventName. No checks are made to see if the listener has already been added. Multiple calls passing the same combination of eventName and listener will result in the listener being added, and called, multiple times.
     */
    @Throws(Exception::class)
    public fun on(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface

    /**
     * Adds a one-time listener function for the event named eventName. The next time eventName is triggered, this listener is invoked and then removed.
     */
    @Throws(Exception::class)
    public fun once(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface

    /**
     * Adds the listener function to the end of the listeners array for the event named eventName. No checks are made to see if the listener has already been added. Multiple calls passing the same combination of eventName and listener will result in the listener being added, and called, multiple times.
     */

    public fun addListener(eventName: String, listener: (Array<out Any>) -> Unit, isOnce: Boolean = false): EventEmitterInterface

    /**
     * Remove each given listeners that is listening for events named eventName.
     */
    public fun removeListener(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface

    /**
     * Removes all listeners of the specified eventName.
     */
    public fun removeAllListeners(eventName: String): EventEmitterInterface

    /**
     * By default, a maximum of 10 listeners can be registered for any single event.
     * Listeners added beyond the limit are ignored; 0 means no limit.
     */
    public fun setMaxListeners(n: Int): EventEmitterInterface

    /**
     * Returns a copy of the array of listeners for the event named eventName.
     */
    public fun listeners(eventName: String): List<(Array<out Any>) -> Unit>

    /**
     * Returns the number of listeners listening to the event named eventName.
     */
    public fun listenerCount(eventName: String): Int

    /**
     * Removes all listeners of all events.
     */
    public fun removeAllListeners(): EventEmitterInterface
}
