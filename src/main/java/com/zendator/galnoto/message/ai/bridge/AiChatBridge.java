/*
 * Host services an AI chat uses: the app context, a session id, SDK setup and release, a
 * confirm/cancel panel, URL opening and suggestion dialogs. The token, purchase and upload calls
 * take a Kotlin Continuation and return Object, the Java form of suspend functions.
 */
package com.zendator.galnoto.message.ai.bridge;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.zendator.framework.data.pay.PayInfoBean;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

import callback.VoidCallback;

public interface AiChatBridge {
    Context getAppContext();

    Object getUserToken(Continuation continuation);

    void initSdk(ComponentActivity activity);

    /**
     * onConfirm pairs with confirmText and onCancel with cancelText. Both are VoidCallbacks, so
     * swapping them still compiles.
     */
    void openChatPanel(ComponentActivity activity, String title, String subtitle, String content, String confirmText, String cancelText, VoidCallback onConfirm, VoidCallback onCancel);

    void openUrl(ComponentActivity activity, String url);

    Object purchase(ComponentActivity activity, PayInfoBean payInfoBean, Continuation continuation);

    void release();

    void showSuggestionDialog(ComponentActivity activity, String text, int index);

    Object uploadFile(String target, File file, Continuation continuation);

    /**
     * images is a raw List, so its element type is not checked at compile time.
     */
    Object uploadImages(String target, List images, Continuation continuation);

    String getSessionId();
}
