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
    protected void InitView(Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-1901578122);
        // Mark whether this activity changed since the last composition
        int i2 = (i & 6) == 0 ? i | (startRestartGroup.changed(this) ? 4 : 2) : i;
        // The body is skipped only when bits 3 hold 2 (activity unchanged) and the composer allows
        // skipping. Otherwise it runs in full.
        if ((i2 & 3) != 2 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1901578122, i2, -1, "com.zendator.galnoto.message.activity.MessageAiWelcomeActivity.InitView (MessageAiWelcomeActivity.kt:19)");
            }
            // This runs on every composition that is not skipped, so the bars are set again each
            // time.
            setSystemBarMix(true, false);
            startRestartGroup.startReplaceableGroup(179125962);
            // i3 == 4 means this activity instance changed. The lambdas are then rebuilt so they
            // do not capture a stale instance. Otherwise the remembered ones are reused.
            int i3 = i2 & 14;
            boolean z = i3 == 4;
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (z || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) () -> {
                    return finishOnBack(this);
                };
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // Each replaceable group must be closed before the next starts, or the slot table
            // falls out of step.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(179126499);
            boolean z2 = i3 == 4;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (z2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = (Function0) () -> {
                    return logExitAndFinish(this);
                };
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Function0 function02 = (Function0) rememberedValue2;
            startRestartGroup.endReplaceableGroup();
            // The first callback only finishes. The second logs the exit before finishing.
            AiWelcomeScreen.Screen(function0, function02, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // Re-run this composable when its scope is invalidated
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda passes the original i, not i2, so the change bits are recomputed on
            // recomposition.
            endRestartGroup.updateScope((composer2, i4) -> {
                return renderInitView(this, i, composer2, i4);
            });
        }
    }

    private static final Unit finishOnBack(MessageAiWelcomeActivity this_InitView) {
        this_InitView.finish();
        return Unit.INSTANCE;
    }

    /**
     * The exit is logged before finish() is called.
     */
    private static final Unit logExitAndFinish(MessageAiWelcomeActivity this_InitView) {
        ExitLogger.INSTANCE.logExit(this_InitView);
        this_InitView.finish();
        return Unit.INSTANCE;
    }

    private static final Unit renderInitView(MessageAiWelcomeActivity this_InitView, int i, Composer composer, int i2) {
        // i | 1 sets the force bit so the body is recomposed rather than skipped.
        this_InitView.InitView(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    @Override
    protected void initViewModel() {

    }

}
