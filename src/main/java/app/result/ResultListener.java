package app.result;

import com.zendator.library.location.ShsLocation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ResultListener {
    /**
     * One-shot location requests under a request tag: onSuccess answers with the location,
     * onFailure with its latitude and longitude; either answers null when none can be had.
     */
    void onSuccess(String commandId, Function1<? super ShsLocation, Unit> onFinish);
    void onFailure(String commandId, Function1<? super Pair<Double, Double>, Unit> onFinish);
}
