package app.ui;

import androidx.lifecycle.q_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LiveDataUpdater {
    /**
     * throwOnFailure rethrows a stored failure before liveData is touched. Then it re-sets the
     * value it currently holds.
     */
    public static void refreshLiveData(Unit unit, q_2 liveData) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(unit);
        liveData.j(liveData.d());
    }
}
