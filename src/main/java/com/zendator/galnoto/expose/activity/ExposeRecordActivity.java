/*
 * Shows the expose history screen, giving it the view model's page loading state, the history list
 * and a callback that finishes the activity. InitView skips when the flags say the activity is
 * unchanged and the composer allows skipping. Otherwise it reads both values from
 * ExposeRecordViewModel, remembers the close lambda and calls ExposeHistoryScreen. composeInitView
 * re-enters InitView on recomposition. Loading is started from initViews, which is the only
 * lifecycle hook here with a body.
 */
package com.zendator.galnoto.expose.activity;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.zendator.galnoto.base.mvvm.BaseComposeActivity;
import com.zendator.galnoto.data.bean.expose.ExposeHistoryItemBean;
import com.zendator.galnoto.expose.viewmodel.ExposeRecordViewModel;
import com.zendator.galnoto.screen.expose.ExposeHistoryScreenKt;

import page.loading.PageState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * 爆光历史Activity
 */
public final class ExposeRecordActivity extends BaseComposeActivity<ExposeRecordViewModel> {

    public ExposeRecordActivity() {
        // Hands ExposeRecordViewModel.class to the base constructor; the getViewModel() calls
        // below use ExposeRecordViewModel methods.
        super(ExposeRecordViewModel.class);
    }

    /**
     * Restart-scope entry: ORs 1 into the saved flags, passes them through updateChangedFlags and
     * runs InitView again.
     */
    private static final Unit composeInitView(ExposeRecordActivity activity, int changed, Composer composer, int force) {
        activity.InitView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    @Override
    protected void InitView(androidx.compose.runtime.Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(1898202909);
        int $dirty = $changed;
        // Only when the caller's flags say nothing about this activity is it compared through changed,
        // which gives 4 if it changed and 2 if it did not.
        if (($changed & 6) == 0) {
            $dirty |= $composer.changed(this) ? 4 : 2;
        }
        // Example: an unchanged activity with $changed 0 gives $dirty 2, so the screen is not
        // called again and both view-model reads are skipped.
        if (($dirty & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1898202909, $dirty, -1, "com.zendator.galnoto.expose.activity.ExposeRecordActivity.InitView (ExposeRecordActivity.kt:16)");
            }
            PageState pageState = getViewModel().getPageLoadingState();
            // The list is a SnapshotStateList, so later changes to it are seen by any composition
            // that reads it.
            SnapshotStateList<ExposeHistoryItemBean> data = getViewModel().getData();
            // Close callback is remembered and only recreated when this activity instance changes
            $composer.startReplaceGroup(-806806155);
            // True only when the activity was flagged as changed (bits 1-3 equal 4); otherwise the
            // lambda from an earlier composition is reused.
            boolean invalid = ($dirty & 14) == 4;
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> {
                    finish();
                    return Unit.INSTANCE;
                };
                $composer.updateRememberedValue(remembered);
            }
            Function0 closeActivity = (Function0) remembered;
            $composer.endReplaceGroup();
            ExposeHistoryScreenKt.ExposeHistoryScreen(pageState, data, closeActivity, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures $changed rather than $dirty, so each new run recomputes the dirty bits from
            // the caller's flags.
            endRestartGroup.updateScope((p1, p2) -> composeInitView(this, $changed, p1, p2.intValue()));
        }
    }

    /**
     * load() is called from this hook rather than from InitView, so it does not run again on every
     * recomposition.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        //加载曝光历史数据
        getViewModel().load();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
