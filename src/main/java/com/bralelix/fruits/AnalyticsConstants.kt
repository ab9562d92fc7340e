/*
 * Holds analytics event names as companion-object constants, each string equal to its own constant
 * name.
 */
package com.bralelix.fruits

class AnalyticsConstants {

    companion object {
        const val OPEN_LOGIN_EVENT = "OPEN_LOGIN_EVENT"
        const val OPEN_REGISTRATION_EVENT = "OPEN_REGISTRATION_EVENT"
        const val OPEN_PAYMENTS_EVENT = "OPEN_PAYMENTS_EVENT"
        const val OPEN_GAME_EVENT = "OPEN_GAME_EVENT"
        const val OPEN_WEB_EVENT = "OPEN_WEB_EVENT"
    }
}
