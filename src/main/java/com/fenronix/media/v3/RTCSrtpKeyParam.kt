/*
 * Holds key method, salt, lifetime and MKI fields, all nullable and null initially.
 */
package com.fenronix.media.v3

class RTCSrtpKeyParam
{
  var keyMethod: String? = null;
  var keySalt: String? = null;
  var lifetime: String? = null;
  var mkiLength: Number? = null;
  var mkiValue: Number? = null;
}
