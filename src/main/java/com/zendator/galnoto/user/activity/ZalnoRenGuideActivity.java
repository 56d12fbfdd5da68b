/*
 * Compose-hosted activity that shows ZalnoRenScreen with a love count and a mode flag read from
 * the launching intent. The screen's boolean callback either moves forward to a share or collect
 * activity, chosen by a feature flag, or closes this activity. A second callback opens the app
 * market. markFinishedAndClose sets finishRequested before calling finish, and finish combines
 * that flag with unregister_mode to decide whether to restart to login. Analytics events record
 * when the screen is shown and when the rating entry is clicked.
 */
package com.zendator.galnoto.user.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.analytics.AnalyticsEvents;
import app.analytics.StatisticsReporter;
import app.kit.FeatureFlags;

import appmarket.AppMarketLauncher;

import callback.VoidCallback;

import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvvm.BaseComposeActivity;
import com.zendator.galnoto.base.mvvm.BaseViewModel;
import com.zendator.galnoto.zalnoren.share.activity.ZalnoRenShareActivity;
import com.zendator.galnoto.screen.zalnoren.ZalnoRenScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ZalnoRenGuideActivity extends BaseComposeActivity<BaseViewModel> {
    /**
     * Set only by markFinishedAndClose. finish reads it, so only closes that go through that
     * method, not the forward route in the lambda, can trigger the login restart.
     */
    private boolean finishRequested;

    public ZalnoRenGuideActivity() {
        super(BaseViewModel.class);
    }

    /**
     * Handles the screen's boolean result: true moves forward to the next activity, false closes
     * this one. unregisterMode is captured at the time the lambda is remembered.
     */
    private static final Unit InitView$lambda$1(ZalnoRenGuideActivity this$0, boolean unregisterMode, boolean isFinishing) {
        if (isFinishing) {
            FeatureFlags sessionManager = GalnoToApplication.getAppComponents().getFeatureFlags();
            Intent intent;
            // When the flag is on, the share activity gets a source label that matches the mode;
            // otherwise the collect activity is used. A null FeatureFlags counts as off.
            if (sessionManager != null && sessionManager.isFeature363Enabled()) {
                intent = ZalnoRenShareActivity.Companion.createIntent(this$0, unregisterMode, unregisterMode ? "注销流程" : "隐身流程");
            } else {
                intent = new Intent(this$0, ZalnoRenCollectActivity.class);
            }
            Intent $this$invoke$iv = intent;
            // unregister_mode is put on whichever intent was built, so both target activities see
            // the mode.
            $this$invoke$iv.putExtra("unregister_mode", unregisterMode);
            this$0.startActivity($this$invoke$iv);
            // finish runs here with finishRequested still false, so this route never triggers the
            // login restart.
            this$0.finish();
        } else {
            this$0.markFinishedAndClose();
        }
        return Unit.INSTANCE;
    }

    private static final Unit InitView$lambda$4(ZalnoRenGuideActivity this$0) {
        // The click is logged whether or not a market app opens. If openVendorMarket returns
        // false, an error toast is shown instead.
        StatisticsReporter.getInstance().trackWithSource(AnalyticsEvents.instance.getRateEntryClick(), "脱单注销完成页");
        if (!AppMarketLauncher.getInstance().openVendorMarket(this$0)) {
            this$0.showToast(R.string.zendator_no_play_store_error);
        }
        return Unit.INSTANCE;
    }

    /**
     * Used by the recompose scope to run InitView again with the original $changed flags, passed
     * through updateChangedFlags.
     */
    private static final Unit InitView$lambda$5(ZalnoRenGuideActivity this$0, int $changed, Composer $composer, int $force) {
        this$0.InitView($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    private final void markFinishedAndClose() {
        // The flag has to be set before finish runs, because finish checks it to decide on the
        // login restart.
        this.finishRequested = true;
        finish();
    }

    @Override
    protected void InitView(Composer $composer, final int $changed) {
        Composer $this$InitView_u24lambda_u240 = $composer.startRestartGroup(171492636);
        int $dirty;
        // When the caller passed no information about this activity, changedInstance(this) picks 4
        // for changed or 2 for unchanged.
        if (($changed & 6) == 0) {
            $dirty = ($this$InitView_u24lambda_u240.changedInstance(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // If the instance is unchanged and skipping is allowed, the whole group is skipped and the
        // screen keeps its last output.
        if (($dirty & 3) == 2 && $this$InitView_u24lambda_u240.getSkipping()) {
            $this$InitView_u24lambda_u240.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(171492636, $dirty, -1, "com.zendator.galnoto.user.activity.ZalnoRenGuideActivity.InitView (ZalnoRenGuideActivity.kt:26)");
            }
            initStatusBar();
            // Both extras have defaults, so a launch without them shows a count of 0 in
            // non-unregister mode.
            int loveNum = getIntent().getIntExtra("leave_love_num", 0);
            boolean unregisterMode = getIntent().getBooleanExtra("unregister_mode", false);
            FeatureFlags sessionManager = GalnoToApplication.getAppComponents().getFeatureFlags();
            // Read again on every composition; a null FeatureFlags means sharing is off.
            boolean shareEnabled = sessionManager != null && sessionManager.isFeature363Enabled();
            $this$InitView_u24lambda_u240.startReplaceGroup(-1544499420);
            // The finish callback is rebuilt only when the activity instance or unregisterMode
            // changes. Otherwise the remembered lambda is reused, so it keeps the same identity
            // across recompositions.
            boolean changed$iv$iv = $this$InitView_u24lambda_u240.changedInstance(this) | $this$InitView_u24lambda_u240.changed(unregisterMode);
            Object value$iv$iv = $this$InitView_u24lambda_u240.rememberedValue();
            if (changed$iv$iv || value$iv$iv == Composer.Companion.getEmpty()) {
                value$iv$iv = (Function1<Boolean, Unit>) isFinishing -> InitView$lambda$1(this, unregisterMode, isFinishing.booleanValue());
                $this$InitView_u24lambda_u240.updateRememberedValue(value$iv$iv);
            }
            Function1<Boolean, Unit> $eventSupplier$iv$iv = (Function1<Boolean, Unit>) value$iv$iv;
            $this$InitView_u24lambda_u240.endReplaceGroup();
            $this$InitView_u24lambda_u240.startReplaceGroup(-1544480734);
            // The market callback depends only on the activity, so it is recreated only when the
            // instance changes.
            boolean changed$iv$iv2 = $this$InitView_u24lambda_u240.changedInstance(this);
            Object value$iv$iv2 = $this$InitView_u24lambda_u240.rememberedValue();
            if (changed$iv$iv2 || value$iv$iv2 == Composer.Companion.getEmpty()) {
                ZalnoRenGuideActivity zalnoRenGuideActivity = this;
                value$iv$iv2 = (VoidCallback) () -> InitView$lambda$4(zalnoRenGuideActivity);
                $this$InitView_u24lambda_u240.updateRememberedValue(value$iv$iv2);
            }
            VoidCallback $eventSupplier$iv$iv2 = (VoidCallback) value$iv$iv2;
            $this$InitView_u24lambda_u240.endReplaceGroup();
            ZalnoRenScreenKt.ZalnoRenScreen(loveNum, unregisterMode, shareEnabled, $eventSupplier$iv$iv, $eventSupplier$iv$iv2, $this$InitView_u24lambda_u240, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Registers the restart lambda so Compose can run InitView again on its own. A null result
        // means no restart is needed.
        ScopeUpdateScope endRestartGroup = $this$InitView_u24lambda_u240.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> InitView$lambda$5(this, $changed, composer, force.intValue()));
        }
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Records a display event with a fixed source label each time initViews runs.
        StatisticsReporter.getInstance().trackWithSource(AnalyticsEvents.instance.getRateEntryDisplay(), "脱单注销完成页");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation after super.finish, with 0 meaning no enter animation.
        overridePendingTransition(0, R.anim.zendator_slide_back_out_reverse);
        // Only a close through markFinishedAndClose in unregister mode restarts to login. The
        // forward route, and any close in normal mode, just finishes the activity.
        if (this.finishRequested && getIntent().getBooleanExtra("unregister_mode", false)) {
            GalnoToApplication.getInstance().restartToLogin(false, true);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press goes through markFinishedAndClose, so in unregister mode it also leads to
        // the login restart.
        markFinishedAndClose();
    }
}
