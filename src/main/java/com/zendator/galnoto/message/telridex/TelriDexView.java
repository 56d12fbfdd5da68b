/*
 * MVI host view that receives a TelriDexResultResponse through showTelriDexResult to display it.
 */
package com.zendator.galnoto.message.telridex;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.message.telridex.model.TelriDexResultResponse;

public interface TelriDexView extends MviHost {
    void showTelriDexResult(TelriDexResultResponse result);
}
