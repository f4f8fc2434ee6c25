package app.ui

import androidx.lifecycle.q_2

class LiveDataRefresher(private val liveData: q_2<CompoundHolder>) {
    // Reassigns the current value so that it is emitted again.
    suspend fun refresh() {
        // Sets the value it already holds, so observers receive it again.
        liveData.j(liveData.d())
    }
}
