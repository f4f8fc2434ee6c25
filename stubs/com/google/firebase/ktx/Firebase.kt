// Plain stand-in for Firebase (com.google.firebase.ktx), written from the app's calls.
package com.google.firebase.ktx

/** Entry point that the analytics and crashlytics extension properties hang on. */
object Firebase
