/*
 * Stores nullable min and max bounds as Numbers, both null until assigned.
 */
package com.fenronix.media.v3

class RTCSsrcRange
{
  var max: Number? = null;
  var min: Number? = null;
}
