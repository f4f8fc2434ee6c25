// Plain stand-in for Firebase Analytics KTX (com.google.firebase.analytics.ktx), written from the app's calls.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance()
