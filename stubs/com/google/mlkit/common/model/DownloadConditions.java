// Plain stand-in for ML Kit (com.google.mlkit.common.model), written from the app's calls.
package com.google.mlkit.common.model;

/** When a model may be downloaded: here only whether Wi-Fi is required. */
public final class DownloadConditions {
    private final boolean wifiRequired;

    private DownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public static final class Builder {
        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifiRequired);
        }
    }
}
