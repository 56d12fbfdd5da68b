package com.zendator.galnoto.ixlavo.profile.data;

import kotlin.coroutines.Continuation;

public interface IxlaVoProfileDataSource {
    /**
     * Suspends until the save for targetId finishes, and the outcome arrives through the
     * continuation.
     */
    Object saveMbti(String targetId, String mbti, Continuation continuation);
}
