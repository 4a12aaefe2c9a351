/*
 * MediasoupNotify subclass for setConsumerPreferredProfile that carries an id and a profile, both
 * set after construction.
 */
package com.fenronix.media.v3

class SetConsumerPreferredProfileNotify:
    MediasoupNotify("setConsumerPreferredProfile", "peer") {
    var id:Int = 0
    var profile:String = ""
}
