/*
 * Holds a nullable IP address, port and IP version for one endpoint.
 */
package com.fenronix.media.v3

data class PlainRtpParameters(var ip: String?, var port: Int?, var ipVersion: Int?)
