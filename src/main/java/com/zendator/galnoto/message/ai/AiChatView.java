/*
 * View contract for an AI chat screen built on MviHost. It shows replies, input state, loading, a
 * paywall and suggestions. loadHistory and purchaseItem take a Continuation and return Object, the
 * Java form of Kotlin suspend functions.
 */
package com.zendator.galnoto.message.ai;

import com.zendator.framework.data.pay.PayInfoBean;
import com.zendator.galnoto.base.mvi.MviHost;

import kotlin.coroutines.Continuation;

public interface AiChatView extends MviHost {
    void appendReply(String content);

    void clearInput();

    void dismissDialog4();

    Object loadHistory(Continuation continuation);

    void setInputHint(String hint);

    void hideLoading();

    Object purchaseItem(PayInfoBean payInfoBean, Continuation continuation);

    void showLoading();

    void showPaywall();

    void showSuggestion(String text, int index);

    void scrollToBottom();
}
