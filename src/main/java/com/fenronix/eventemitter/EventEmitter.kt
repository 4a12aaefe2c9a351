/*
 * Keeps a map from event name to a linked list of Listener entries and calls them in registration
 * order when an event is emitted. on and once both go through addListener, which applies the
 * defaultMaxListeners limit. emit runs a snapshot of the list, then drops the entries flagged
 * isOnce. The other methods read or change that same map, and the mutating ones return the emitter
 * so calls can be chained.
 */
package com.fenronix.eventemitter

import java.util.LinkedList

open class EventEmitter : EventEmitterInterface {
    /**
     * Pairs a callback with its one-time flag; as a data class, entries compare equal by both
     * fields when removed.
     */
    data class Listener(
            val listener: (Array<out Any>) -> Unit
            , val isOnce: Boolean = false
    )

    override var defaultMaxListeners: Int = 10
    private val events: HashMap<String, LinkedList<Listener>> = hashMapOf()

    @Throws(Exception::class)
    override fun emit(eventName: String, vararg args: Any): Boolean {
        if (this.events.containsKey(eventName)) {
            val onceListener = LinkedList<Listener>()
            // Iterates a copy so listeners that add or remove during the call don't change this
            // pass; if one throws, later listeners are skipped and no once entries are removed.
            LinkedList(this.events[eventName]!!).forEach { it: Listener ->
                it.listener.invoke(args)
                if (it.isOnce) {
                    onceListener.add(it)
                }
            }

            onceListener.forEach {
                this.events[eventName]!!.remove(it)
            }

            // True whenever the name has a list, even an empty one left by
            // removeAllListeners(eventName).
            return true
        }

        return false
    }

    @Throws(Exception::class)
    override fun on(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface {
        return this.addListener(eventName, listener)
    }

    @Throws(Exception::class)
    override fun once(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface {
        return this.addListener(eventName, listener, true)
    }


    override fun addListener(eventName: String, listener: (Array<out Any>) -> Unit, isOnce: Boolean): EventEmitterInterface {
        // With limit 10 and 10 entries, 10 < 10 fails and the new listener is silently dropped; 0
        // skips the check.
        if (this.defaultMaxListeners == 0 || this.listenerCount(eventName) < this.defaultMaxListeners) {
            if (!this.events.containsKey(eventName)) {
                this.events[eventName] = LinkedList<Listener>()
            }
            this.events[eventName]?.add(Listener(listener, isOnce))
        }
        return this
    }

    override fun removeListener(eventName: String, listener: (Array<out Any>) -> Unit): EventEmitterInterface {
        if (this.events.containsKey(eventName)) {
            val removeListener = LinkedList<Listener>()
            // Matches by function equality, collecting first and removing afterwards so the list
            // isn't changed while iterated.
            this.events[eventName]!!.forEach {
                if (it.listener == listener) {
                    removeListener.add(it)
                }
            }
            removeListener.forEach {
                this.events[eventName]!!.remove(it)
            }
        }

        return this
    }

    override fun removeAllListeners(eventName: String): EventEmitterInterface {
        this.events[eventName]?.clear()
        return this
    }

    override fun removeAllListeners(): EventEmitterInterface {
        this.events.clear()
        return this
    }

    override fun setMaxListeners(n: Int): EventEmitterInterface {
        this.defaultMaxListeners = n
        return this
    }

    override fun listeners(eventName: String): LinkedList<(Array<out Any>) -> Unit> {
        if (this.events.containsKey(eventName)) {
            return this.events[eventName]!!.mapTo(LinkedList()) { it.listener }
        }
        return LinkedList()
    }

    override fun listenerCount(eventName: String): Int {
        return if (this.events.containsKey(eventName)) {
            this.events[eventName]!!.size
        } else {
            0
        }
    }
}
