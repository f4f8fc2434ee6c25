package app.ui

import androidx.lifecycle.MutableLiveData

/** Whether the main screen's clear/examples icon is spinning (MainActivity.updateIcon, ClearIconUpdater). */
object IconState {
    /**
     * Created with no value, so observers get nothing until the first set or post.
     */
    val animating = MutableLiveData<Boolean>()
}
