// Stand-in for AppMetrica: the real SDK is served only as an AAR and reports to its maker's
// servers, which can't be reached here. It logs what it is handed.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import android.util.Log

object YandexMetrica {
    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        Log.i("AppMetrica", "activate ${config.apiKey} for ${context.packageName}")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        Log.i("AppMetrica", "enableActivityAutoTracking ${application.packageName}")
    }
}
