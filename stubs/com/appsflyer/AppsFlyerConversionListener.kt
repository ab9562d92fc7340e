// Stand-in for the AppsFlyer SDK's listener: the real SDK is served only as an AAR and reports to
// its maker's servers, which can't be reached here.
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(p0: MutableMap<String, Any>?)
    fun onConversionDataFail(p0: String?)
    fun onAppOpenAttribution(p0: MutableMap<String, String>?)
    fun onAttributionFailure(p0: String?)
}
