/*
 * Keeps three composable lambdas as static singletons, each created once when the class loads
 * through composableLambdaInstance with its own fixed key and returned by the getters at the end.
 * lambda_1 draws the payment success icon at a fixed size. lambda_2 and lambda_3 both render
 * ProductPaySuccessScreen with fixed sample text and a remembered no-op action, differing in title
 * resource, second text, third text and the boolean flag. Each lambda first works out from its
 * change bits whether it can skip, and wraps its work in trace events only while tracing is
 * active.
 */
package com.zendator.galnoto.screen.pay;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.zendator.galnoto.composeui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$ProductPaySuccessScreenKt {

    public static final ComposableSingletons$ProductPaySuccessScreenKt INSTANCE = new ComposableSingletons$ProductPaySuccessScreenKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(955791763, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer changed) {
            // The boxed overload satisfies the Function2 interface by unwrapping the Integer,
            // delegating to the int overload and returning Unit.
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // When the caller's low bits equal 2 and the composer allows skipping, the whole body
            // is skipped and the previously emitted image is kept.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Every traceEventStart here is matched by the traceEventEnd after the content, and
            // both are guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(955791763, changed, -1, "com.zendator.galnoto.screen.pay.ComposableSingletons$ProductPaySuccessScreenKt.lambda-1.<anonymous> (ProductPaySuccessScreen.kt:46)");
            }
            // Shows the icon with no content description at 177 by 117 dp; the final mask 120
            // marks the null and 0.0f arguments for alignment, content scale, alpha and color
            // filter as defaulted, so Image uses its own values for them.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.pay_success_icon, composer, 0), null, SizeKt.size_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(177), Dp.constructor_impl(117)), null, null, 0.0f, null, composer, 432, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public static Function3<Modifier, Composer, Integer, Unit> lambda_2 = (Function3<Modifier, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1058050691, false, new Function3<Modifier, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Modifier modifier, Composer composer, Integer changed) {
            invoke(modifier, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Modifier modifier, Composer composer, int changed) {
            int dirty;
            // If the caller has not already reported the modifier's state, the composer is asked
            // and 4 (changed) or 2 (same) is added. For example, changed = 16 with an equal
            // modifier gives dirty 18, which passes the skip test below; a changed modifier gives
            // 20, whose masked value 16 forces the body to run.
            if ((changed & 6) == 0) {
                dirty = changed | (composer.changed(modifier) ? 4 : 2);
            } else {
                dirty = changed;
            }
            if ((dirty & 0x13) == 18 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1058050691, dirty, -1, "com.zendator.galnoto.screen.pay.ComposableSingletons$ProductPaySuccessScreenKt.lambda-2.<anonymous> (ProductPaySuccessScreen.kt:109)");
            }
            String title = StringResources_androidKt.stringResource(R.string.pay_success_title, composer, 0);
            // The replace group with a fixed key keeps the remembered slot in a stable place, and
            // the no-op action is created only when the slot is empty, so the screen receives the
            // same instance on every recomposition.
            composer.startReplaceGroup(-184817544);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion_2.getEmpty()) {
                remembered = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                };
                composer.updateRememberedValue(remembered);
            }
            Function0<Unit> onAction = (Function0<Unit>) remembered;
            composer.endReplaceGroup();
            // Shifting dirty left by 15 moves the modifier's change bits into the position of the
            // sixth argument, where ProductPaySuccessScreen takes its modifier, and the constant
            // is OR'd in for the literal arguments.
            ProductPaySuccessScreenKt.ProductPaySuccessScreen(title, "已获得10个", "10个", true, onAction, modifier, composer, (dirty << 15) & 0x70000 | 0x6db0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public static Function3<Modifier, Composer, Integer, Unit> lambda_3 = (Function3<Modifier, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(98866545, false, new Function3<Modifier, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Modifier modifier, Composer composer, Integer changed) {
            invoke(modifier, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Modifier modifier, Composer composer, int changed) {
            int dirty;
            if ((changed & 6) == 0) {
                dirty = changed | (composer.changed(modifier) ? 4 : 2);
            } else {
                dirty = changed;
            }
            if ((dirty & 0x13) == 18 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(98866545, dirty, -1, "com.zendator.galnoto.screen.pay.ComposableSingletons$ProductPaySuccessScreenKt.lambda-3.<anonymous> (ProductPaySuccessScreen.kt:124)");
            }
            String title = StringResources_androidKt.stringResource(R.string.pay_success_exposure_title, composer, 0);
            // The location resource takes a format argument, filled here with a fixed place name.
            String locationText = StringResources_androidKt.stringResource(R.string.pay_success_exposure_location, new Object[]{"内蒙古自治区呼和浩特市"}, composer, 0);
            composer.startReplaceGroup(1322747961);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion_2.getEmpty()) {
                remembered = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                };
                composer.updateRememberedValue(remembered);
            }
            Function0<Unit> onAction = (Function0<Unit>) remembered;
            composer.endReplaceGroup();
            // Unlike lambda_2, this preview passes null for the third text and false for the flag,
            // and uses a different constant mask to match.
            ProductPaySuccessScreenKt.ProductPaySuccessScreen(title, locationText, null, false, onAction, modifier, composer, (dirty << 15) & 0x70000 | 0x6d80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    /**
     * Each getter returns the static field itself, so every caller shares the one lambda instance
     * created at class load.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_feature_release() {
        return lambda_1;
    }

    public final Function3<Modifier, Composer, Integer, Unit> getLambda_2$app_feature_release() {
        return lambda_2;
    }

    public final Function3<Modifier, Composer, Integer, Unit> getLambda_3$app_feature_release() {
        return lambda_3;
    }
}
