package com.fenronix.media.v3

import java.util.HashMap

class SimulcastOptions {
    /**
     * Defaults to off, and simulcast stays null until a bitrate map is assigned.
     */
    var enabled = false;
    /**
     * key: encodingid val:max bitrate
     */
    var simulcast: HashMap<String, Int>? = null;
}
