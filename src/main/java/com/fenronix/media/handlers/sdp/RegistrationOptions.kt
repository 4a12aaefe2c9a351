package com.fenronix.media.handlers.sdp

/**
 * Holds an optional scope, worker type and cache-update mode, each null until set.
 */
class RegistrationOptions {
    var scope: String? = null
    var type: WorkerType? = null
    var updateViaCache: ServiceWorkerUpdateViaCache? = null
}
