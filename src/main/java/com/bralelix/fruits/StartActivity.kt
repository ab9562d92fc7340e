/*
 * Declares top-level strings: a preferences name, a target URL, keys for first-open, AppsFlyer and
 * Facebook data, and analytics parameter names.
 */
package com.bralelix.fruits

const val PREF = "pref"
const val TARGET = "https://redirect.example/path"
const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY "
//analytics
const val EVENT_NAME_ANALYTIC_KEY = "open_app"
const val FINAL_URL_ANALYTIC_KEY = "final_url"
const val FIRST_OPEN_ANALYTIC_KEY = "first_open"
//appsflyer
const val APPSFLYER_DATA_KEY = "APPSFLYER_DATA_KEY"
const val APPSFLYER_SUBS_ANALYTIC_KEY = "appsflyer_subs"
//facebook
const val FACEBOOK_DATA_KEY = "FACEBOOK_DATA_KEY"
const val FACEBOOK_SUBS_ANALYTIC_KEY = "facebook_subs"
