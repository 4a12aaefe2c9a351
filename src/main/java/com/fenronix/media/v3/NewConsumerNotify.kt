/*
 * Notification fixed to "newConsumer" and "peer", with a nullable NewConsumerResponse as its
 * payload.
 */
package com.fenronix.media.v3

class NewConsumerNotify:MediasoupNotify("newConsumer","peer") {
    var data: NewConsumerResponse? = null
}
