package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

// Sets the current value again so observers are notified
fun refreshLiveData(liveData: MutableLiveData<CompoundHolder>): suspend CoroutineScope.() -> Unit = {
    liveData.value = liveData.value
}
