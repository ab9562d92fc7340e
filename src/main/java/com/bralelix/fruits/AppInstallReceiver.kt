/*
 * Reads a referrer string from a received broadcast and, when it is non-empty and a context is
 * present, logs it to Firebase Analytics as an install event with the referrer as a parameter. A
 * missing extra makes the !! throw, which is caught and printed, so referrer stays empty and
 * nothing is logged.
 */
package com.bralelix.fruits

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

const val REFERRER_ANALYTIC_KEY = "referrer"
const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"

class AppInstallReceiver : BroadcastReceiver() {

    /**
     * Both fields are assigned only on a broadcast that gets logged.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analyticsBundle: Bundle

    override fun onReceive(context: Context?, intent: Intent?) {
        var referrer = ""
        intent?.let {
            try {
                referrer = it.getStringExtra(REFERRER_ANALYTIC_KEY)!!
            } catch (e: Throwable) {
                println(e)
            }
            if (referrer.isNotEmpty()) {
                context?.let { it ->
                    firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    analyticsBundle = Bundle()
                    analyticsBundle.putString(REFERRER_ANALYTIC_KEY, referrer)
                    firebaseAnalytics.logEvent(APP_ONINSTALL_EVENT_ANALYTIC_KEY, analyticsBundle)
                }
            }
        }
    }
}
