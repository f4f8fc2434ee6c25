// Plain stand-in for the AppLovin SDK (com.applovin.sdk), written from the app's calls.
// An ad service: no real ads; this only reaches the app's initialization listener.
package com.applovin.sdk;

/** What the SDK hands to its initialization listener; the stand-in carries nothing. */
public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
