/*
 * Open base stats record whose id, timestamp and type are lateinit, so reading one before
 * assignment throws.
 */
package com.fenronix.media.v3

open class RTCStats
{
  lateinit var id: String;
  lateinit var timestamp: Number;
  lateinit var type: RTCStatsType;
}
