/*
 * Application subclass that starts third-party SDKs once per process, before any activity runs.
 * AppsFlyer is initialised with a key from resources and a listener whose four callbacks all
 * return Unit, so attribution results are dropped. Firebase is started next, then AppMetrica is
 * activated with its resource key and set to track activity lifecycles automatically.
 */
package com.bralelix.fruits

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class GameApp : Application() {
    var isOpenedFromPush = false
    override fun onCreate() {
        super.onCreate()
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY), object :
            AppsFlyerConversionListener {
            override fun onConversionDataSuccess(p0: MutableMap<String, Any>?) = Unit
            override fun onConversionDataFail(p0: String?) = Unit
            override fun onAppOpenAttribution(p0: MutableMap<String, String>?) = Unit
            override fun onAttributionFailure(p0: String?) = Unit
        }, applicationContext)

        FirebaseApp.initializeApp(this)

        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_app_metrica_DEV_KEY)).build();
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
