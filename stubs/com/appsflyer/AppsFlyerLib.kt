// Stand-in for the AppsFlyer SDK: the real one is served only as an AAR and reports to its
// maker's servers, which can't be reached here. It logs what it is handed.
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {
    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context) {
        Log.i("AppsFlyer", "init $key for ${context.packageName}")
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
