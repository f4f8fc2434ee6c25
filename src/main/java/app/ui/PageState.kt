package app.ui

import androidx.lifecycle.MutableLiveData
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

object PageState {

    var pageIndex: Int = 0

    var enabled: Boolean = true

    /**
     * Kept as its own field so currentPage shares this one delegate instance.
     */
    val pageDelegate: ReadWriteProperty<Any?, Int> = Delegates.notNull()
    /**
     * Starts as false, so observers see false before any posted value.
     */
    var pageLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    // Reading before the first assignment throws IllegalStateException.
    var currentPage: Int by pageDelegate

    // -- main screen --
    /** The busy flag (pageLiveData): set while the keyboard, info panel or a page animates. */
    val animating get() = pageLiveData
    /** True while a search or translation loads; the progress bar shows it. */
    val isLoading = MutableLiveData(false)
}
