/*
 * Activity whose whole UI is AiWelcomeScreen.Screen, drawn through the Compose InitView hook,
 * while initViews, initEvent and initViewModel do nothing. InitView sets the system bars and then
 * builds two callbacks held in remembered slots. Back only finishes the activity, and close logs
 * the exit through ExitLogger before finishing. After the body, InitView registers a restart
 * lambda so the runtime can run it again when its scope is invalidated.
 */
package com.zendator.galnoto.message.activity;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.zendator.galnoto.base.mvvm.BaseComposeActivity;
import com.zendator.galnoto.base.mvvm.BaseViewModel;
import com.zendator.galnoto.screen.message.AiWelcomeScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.ExitLogger;

public final class MessageAiWelcomeActivity extends BaseComposeActivity<BaseViewModel> {

    /**
     * Hands BaseViewModel.class to BaseComposeActivity, so no subclass view model is involved.
     */
    public MessageAiWelcomeActivity() {
        super(BaseViewModel.class);
    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void InitView(Composer composer, int changed) {
        Composer startRestartGroup = composer.startRestartGroup(-1901578122);
        // Mark whether this activity changed since the last composition
        int dirty = (changed & 6) == 0 ? changed | (startRestartGroup.changed(this) ? 4 : 2) : changed;
        // The body is skipped only when the low two bits of dirty equal 2 and the composer allows
        // skipping, e.g. dirty=2 skips, while dirty=3 from the forced restart runs.
        if ((dirty & 3) != 2 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1901578122, dirty, -1, "com.zendator.galnoto.message.activity.MessageAiWelcomeActivity.InitView (MessageAiWelcomeActivity.kt:19)");
            }
            setSystemBarMix(true, false);
            // Each remembered callback sits in its own replaceable group with a fixed key, which
            // keeps the two rememberedValue slots apart, so their order must not change.
            startRestartGroup.startReplaceableGroup(179125962);
            // activityBits == 4 means this activity instance changed. The lambdas are then rebuilt so they
            // do not capture a stale instance. Otherwise the remembered ones are reused.
            int activityBits = dirty & 14;
            boolean rebuildOnBack = activityBits == 4;
            Object rememberedValue = startRestartGroup.rememberedValue();
            // getEmpty() marks a slot that was never written, so the first composition always
            // creates the lambda.
            if (rebuildOnBack || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) () -> {
                    return finishOnBack(this);
                };
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Function0 onBack = (Function0) rememberedValue;
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(179126499);
            boolean rebuildOnClose = activityBits == 4;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (rebuildOnClose || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = (Function0) () -> {
                    return logExitAndFinish(this);
                };
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Function0 onClose = (Function0) rememberedValue2;
            startRestartGroup.endReplaceableGroup();
            // Passing 0 as the changed mask leaves Screen to compare its callbacks itself.
            AiWelcomeScreen.Screen(onBack, onClose, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the output of the previous run, including both remembered callbacks.
            startRestartGroup.skipToGroupEnd();
        }
        // Re-run this composable when its scope is invalidated
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // A null result means there is no scope to restart, so no lambda is registered.
        if (endRestartGroup != null) {
            // The lambda passes the original changed, not dirty, so the change bits are recomputed on
            // recomposition.
            endRestartGroup.updateScope((scopeComposer, force) -> {
                return renderInitView(this, changed, scopeComposer, force);
            });
        }
    }

    /**
     * Back handler: it finishes without logging and returns Unit because a Function0 must yield a
     * value.
     */
    private static final Unit finishOnBack(MessageAiWelcomeActivity this_InitView) {
        this_InitView.finish();
        return Unit.INSTANCE;
    }

    /**
     * Close handler: logExit runs before finish, so the logger is given the activity before
     * finishing starts.
     */
    private static final Unit logExitAndFinish(MessageAiWelcomeActivity this_InitView) {
        ExitLogger.INSTANCE.logExit(this_InitView);
        this_InitView.finish();
        return Unit.INSTANCE;
    }

    /**
     * Entry point the runtime calls on restart. It re-enters InitView with the composer it is
     * given.
     */
    private static final Unit renderInitView(MessageAiWelcomeActivity this_InitView, int changed, Composer composer, int force) {
        // changed | 1 sets the force bit so the body is recomposed rather than skipped.
        this_InitView.InitView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    @Override
    protected void initViewModel() {

    }

}
