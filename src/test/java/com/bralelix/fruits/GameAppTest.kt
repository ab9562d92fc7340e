/*
 * Robolectric tests of the application-level wiring. They check that startup initialises each
 * analytics SDK with keys from string resources, and that the manifest-declared receivers react to
 * install and alarm broadcasts. Each check reads what those SDK calls wrote to the log under their
 * own tag.
 */
package com.bralelix.fruits

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameAppTest {
    /**
     * Robolectric builds the application class named in the manifest, so this instance is what the
     * checks inspect.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startSetsUpTheSdksWithTheKeysFromResources() {
        // Confirms the manifest names GameApp as the application class.
        assertTrue(app is GameApp)
        // single() fails on zero or several init calls; only the prefix is compared because the
        // message continues with the package name.
        assertTrue(logs("AppsFlyer").single().startsWith("init ${app.getString(R.string.AF_DEV_KEY)} "))
        assertEquals(listOf("initializeApp com.bralelix.fruits"), logs("FirebaseApp"))
        assertEquals(
            listOf(
                "activate ${app.getString(R.string.yandex_app_metrica_DEV_KEY)} for com.bralelix.fruits",
                "enableActivityAutoTracking com.bralelix.fruits"
            ),
            logs("AppMetrica")
        )
    }

    private fun sendInstallReferrer(referrer: String?) {
        val intent = Intent("com.android.vending.INSTALL_REFERRER")
        // With null, the broadcast carries no referrer extra at all, which exercises the
        // receiver's missing-extra path.
        referrer?.let { intent.putExtra("referrer", it) }
        app.sendBroadcast(intent)
        // Broadcasts are delivered through the main looper, so it is drained before any log is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installReferrerIsLoggedThroughTheManifestReceiver() {
        sendInstallReferrer("utm_source=store")
        assertEquals(
            listOf("com.bralelix.fruits install_app Bundle[{referrer=utm_source=store}]"),
            logs("FirebaseAnalytics")
        )
    }

    @Test
    fun installBroadcastWithoutReferrerLogsNothing() {
        sendInstallReferrer(null)
        // An empty list means the receiver dropped the broadcast instead of logging an event with
        // an empty bundle.
        assertTrue(logs("FirebaseAnalytics").isEmpty())
    }

    @Test
    fun alarmReceiverIsRegisteredAndIgnoresTheBroadcast() {
        val component = ComponentName(app, AlarmReceiver::class.java)
        // PackageManager throws NameNotFoundException for an undeclared component, so this call is
        // the registration check; the test passes as long as neither step throws.
        app.packageManager.getReceiverInfo(component, 0)
        app.sendBroadcast(Intent().setComponent(component))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
