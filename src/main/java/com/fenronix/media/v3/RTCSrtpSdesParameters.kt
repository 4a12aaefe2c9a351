/*
 * Groups a crypto suite, key parameters, session parameters and tag, all nullable.
 */
package com.fenronix.media.v3

class RTCSrtpSdesParameters
{
  var cryptoSuite: String? = null;
  var keyParams: Collection<RTCSrtpKeyParam>? = null;
  var sessionParams: Collection<String>? = null;
  var tag: Number? = null;
}
