package com.bralelix.fruits

/**
 * Serves as both the intent extra name and the logged bundle key.
 */
const val REFERRER_ANALYTIC_KEY = "referrer"
const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
