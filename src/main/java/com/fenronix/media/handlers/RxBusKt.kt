/*
 * Passes the receiver Disposable to RxBus.register together with the given object.
 */
@file:JvmName("RxBusKt")

package com.fenronix.media.handlers

import io.reactivex.disposables.Disposable

fun Disposable.registerInBus(disposable: Any) {RxBus.register(disposable, this) }
