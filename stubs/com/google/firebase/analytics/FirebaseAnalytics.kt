// Stand-in for Firebase Analytics: the real SDK is served only as an AAR and reports to its
// maker's servers, which can't be reached here. It logs what it is handed.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor(private val packageName: String) {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$packageName $name $params")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(context.packageName)
    }
}
