/*
 * Declares a broadcast receiver that takes no action on broadcasts.
 */
package com.bralelix.fruits

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
