/*
 * Defines a static CompositionLocal of MviHost whose default factory yields null, plus a
 * composable helper. The helper reads the current host and returns a callback that calls onFinish
 * on that host. The callback is kept in the composer and reused unless the host check or the
 * stored-value check requires a new lambda.
 */
package com.zendator.galnoto.base.mvi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.core.o_2;

/**
 * CompositionLocal carrying the currently-rendered [MviHost]. Defaults to null.
 */
public abstract class LocalMviHostKt {

    /**
     * Created with staticCompositionLocalOf, and the default factory returns null, so any reader
     * without a provider gets null and must handle a missing host.
     */
    private static final ProvidableCompositionLocal localHost = CompositionLocalKt.staticCompositionLocalOf(
            () -> LocalMviHostKt.defaultHost());

    private static final MviHost defaultHost() {
        return null;
    }

    public static final ProvidableCompositionLocal getLocalHost() {
        return localHost;
    }

    /**
     * Remembers a callback that finishes the current host, if there is one.
     */
    public static final kotlin.jvm.functions.Function0 rememberFinishMviHost(Composer $composer,  int $changed) {
        // Each $composer.V call in this method is matched by a later $composer.O before return:
        // the inner pair wraps the cached lambda and the outer pair wraps the whole body. Keep the
        // counts matched when editing.
        $composer.V(-1167533107);
        // The W call here and the ComposerKt.V call below both run only when ComposerKt.N() is
        // true, so they stay paired.
        if (ComposerKt.N()) {
            ComposerKt.W(-1167533107, $changed, -1, "com.zendator.galnoto.base.mvi.rememberFinishMviHost (LocalMviHost.kt:19)");
        }
        MviHost host = (MviHost) $composer.n(localHost);
        $composer.V(306207931);
        boolean invalid$iv = $composer.U(host);
        Object it$iv = $composer.B();
        kotlin.jvm.functions.Function0 onFinish;
        // The stored value is reused only when U(host) is false and the value from B is not the
        // sentinel Composer.a.a(). Otherwise a new lambda capturing the current host is built and
        // handed to t.
        if (!invalid$iv) {
            if (it$iv != Composer.a.a()) {
                onFinish = (kotlin.jvm.functions.Function0) it$iv;
            }else{
                it$iv = ((kotlin.jvm.functions.Function0) () -> LocalMviHostKt.finishHost(host) );
                $composer.t(it$iv);
                onFinish = (kotlin.jvm.functions.Function0) it$iv;
            }
        }else{
            it$iv = ((kotlin.jvm.functions.Function0) () -> LocalMviHostKt.finishHost(host) );
            $composer.t(it$iv);
            onFinish = (kotlin.jvm.functions.Function0) it$iv;
        }
        $composer.O();
        if (ComposerKt.N()) {
            ComposerKt.V();
        }
        $composer.O();
        return onFinish;
    }

    /**
     * Null-safe: with no host provided, the callback does nothing and still returns o_2.a.
     */
    private static final o_2 finishHost(final MviHost host) {
        if (host != null) {
            host.onFinish();
        }
        return o_2.a;
    }
}
