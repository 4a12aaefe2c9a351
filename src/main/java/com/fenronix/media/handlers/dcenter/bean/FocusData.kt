/*
 * Holds an optional list of Focus entries; it is null when unset, not empty.
 */
package com.fenronix.media.handlers.dcenter.bean

class FocusData {
    var focus:List<Focus>?=null
}
