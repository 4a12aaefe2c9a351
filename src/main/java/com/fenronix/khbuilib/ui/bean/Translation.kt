/*
 * Gson model holding a translated text and its "to" field, both nullable.
 */
package com.fenronix.khbuilib.ui.bean

import com.google.gson.annotations.SerializedName

data class Translation(@SerializedName("text")
                       var text: String?,
                       @SerializedName("to")
                       var to: String?) {

}
