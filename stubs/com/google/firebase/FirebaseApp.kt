// Stand-in for Firebase: the real SDK is served only as an AAR and reports to its maker's servers,
// which can't be reached here. It logs what it is handed.
package com.google.firebase

import android.content.Context
import android.util.Log

object FirebaseApp {
    @JvmStatic
    fun initializeApp(context: Context) {
        Log.i("FirebaseApp", "initializeApp ${context.packageName}")
    }
}
