/*
 * Starts one HttpAsync per request with the stored NetCallBack, passing all parameters through
 * unchanged.
 */
package com.fenronix.khbuilib.network

import android.content.Context

class AsyncControl {
    private var ctx: Context? = null
    private var call: NetCallBack?=null
    constructor(call: NetCallBack?){
        this.call=call
    }
    constructor()
    fun setCall(call: NetCallBack?) {
        this.call = call
    }
    fun startAsync(vararg params: Any) {
        // A fresh task is built each time, since an AsyncTask executes only once.
        var httpAsync = HttpAsync(call)
        httpAsync.execute(*params)
    }
}
