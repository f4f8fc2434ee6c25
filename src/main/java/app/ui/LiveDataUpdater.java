package app.ui;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LiveDataUpdater {
    /**
     * throwOnFailure rethrows a stored failure before liveData is touched. Then it re-sets the
     * value it currently holds.
     */
    public static <T> void refreshLiveData(Unit unit, MutableLiveData<T> liveData) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(unit);
        liveData.setValue(liveData.getValue());
    }
}
