/*
 * Holds a password, empty by default, plus nullable host and share strings.
 */
package com.fenronix.media.handlers.dcenter.bean

class Extra {
    var password: String = ""
    var currentHost: String? = null
    var currentShare: String? = null
}
