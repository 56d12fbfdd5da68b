/*
 * fetchQuestions takes a Kotlin Continuation and returns Object, the calling convention of a
 * Kotlin suspend function, while saveQuestion stores content synchronously.
 */
package com.zendator.galnoto.message.telridex.bridge;

import kotlin.coroutines.Continuation;

public interface TelriDexBridge {

    Object fetchQuestions(Continuation continuation);

    void saveQuestion(String content);
}
