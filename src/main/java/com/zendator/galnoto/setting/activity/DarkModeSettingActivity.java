/*
 * Activity that shows the dark mode setting screen. initData sends LoadFromStorage to the view
 * model, and InitView draws DarkModeSettingRoute with that view model and this activity as host.
 * openFeedback moves to the help and feedback settings route. InitView runs inside a Compose
 * restart group and registers recompose, so Compose can run InitView again later with the same
 * changed value.
 */
package com.zendator.galnoto.setting.activity;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zendator.galnoto.base.mvi.BaseMviActivity;
import com.zendator.galnoto.setting.DarkModeSettingIntent;
import com.zendator.galnoto.setting.DarkModeSettingHost;
import com.zendator.galnoto.setting.DarkModeSettingViewModel;

import app.core.UnitValue;
import functions.ComposeFunction;
import routes.SettingsRoute;
import routing.RouteNavigation;
import com.zendator.galnoto.setting.route.DarkModeSettingRouteKt;

public final class DarkModeSettingActivity extends BaseMviActivity<DarkModeSettingViewModel> implements DarkModeSettingHost {
    /**
     * Hands the view model class to BaseMviActivity, which getViewModel later uses.
     */
    public DarkModeSettingActivity() {
        super(DarkModeSettingViewModel.class);
    }

    /**
     * Runs InitView again with the changed value that was captured at the first run, after setting
     * its lowest bit with changed | 1 and passing the result through updateChangedFlags.
     */
    private static final UnitValue recompose(DarkModeSettingActivity activity, int changed, Composer composer, int force) {
        activity.InitView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return UnitValue.INSTANCE;
    }

    @Override
    protected void initData() {
        getViewModel().onIntent(DarkModeSettingIntent.LoadFromStorage.INSTANCE);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
    }

    @Override
    public void openFeedback() {
        RouteNavigation.navigate(SettingsRoute.HelpFeedback.INSTANCE, this);
    }

    @Override
    protected void InitView(Composer composer, final int changed) {
        int dirty;
        Composer group = composer.startRestartGroup(1454096667);
        // When bits 1 and 2 of changed are both clear, they are filled from group.changed(this). The
        // result is 4 or 2, so changed 0 gives dirty 4 or 2.
        if ((changed & 6) == 0) {
            dirty = (group.changed(this) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The drawing branch runs unless the low two bits equal 2 and group.getSkipping() is true. For
        // example, dirty 4 gives 4 & 3 = 0, so it always draws.
        if ((dirty & 3) != 2 || !group.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1454096667, dirty, -1, "com.zendator.galnoto.setting.activity.DarkModeSettingActivity.InitView (DarkModeSettingActivity.kt:24)");
            }
            // (dirty << 3) & 112 moves bits 1 and 2 of dirty up to bits 4 to 6, where the route
            // expects the flags for its second argument, this. For example, dirty 4 gives 32 & 112
            // = 32, and dirty 2 gives 16.
            DarkModeSettingRouteKt.DarkModeSettingRoute(getViewModel(), this, group, (dirty << 3) & 112);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            group.skipToGroupEnd();
        }
        // When endRestartGroup returns no scope, no restart callback is registered and the group
        // cannot be rerun on its own.
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeFunction() {
                @Override
                public final Object invoke(Object composer1, Object force) {
                    // Uses the original changed value, not dirty, so a rerun checks
                    // group.changed(this) again.
                    return DarkModeSettingActivity.recompose(DarkModeSettingActivity.this, changed, (Composer) composer1, ((Integer) force).intValue());
                }
            });
        }
    }
}
