/*
 * Holds two mutable string ids, id and localId, as one value.
 */
package com.fenronix.media.v3

data class ProduceNetResult(var id:String,var localId:String)
