/*
 * Draws a permission notification banner at the top of the screen whenever a PermissionGateway is
 * provided through the composition local and its banner state currently holds a PermissionBanner.
 * If either is null, nothing is drawn. The banner's title and content come from its string
 * resource ids. The modifier applies window inset padding and then the requested top padding.
 * After the body runs, a restart lambda is registered that calls the same function again with the
 * same paddingTop and flags.
 */
package com.zendator.galnoto.base.permission;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.core.UnitValue;
import app.resources.StringResources;
import app.unit.DimensionUtils;

public abstract class PermissionBannerOverlayKt {
   /**
    * Top padding used when the caller omits paddingTop; it is set once in the static initializer.
    */
   private static final float defaultPadding;

   public static final void PermissionBannerOverlay(float paddingTop, Composer $composer, int $changed, int $default) {
      $composer = $composer.h(921704619);
      int dirty;
      // Bit 1 of $default marks paddingTop as not supplied by the caller.
      if (($default & 1) != 0) {
         // A defaulted paddingTop sets both bits of 6, so the per-value check in the next branch
         // is skipped.
         dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         // The composer result chooses 4 or 2 for the low flag bits, which are then merged with
         // the caller's flags.
         dirty = ($composer.b(paddingTop) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      // When the low two bits equal 2 and the composer check holds, K() runs instead of the body,
      // and paddingTop keeps the caller's value.
      if ((dirty & 3) == 2 && $composer.i()) {
         $composer.K();
      } else {
         if (($default & 1) != 0) {
            // The default is substituted only on this path, after the flags are computed.
            paddingTop = defaultPadding;
         }

         if (ComposerKt.N()) {
            ComposerKt.W(921704619, dirty, -1, "com.zendator.galnoto.base.permission.PermissionBannerOverlay (PermissionBannerOverlay.kt:23)");
         }

         PermissionGateway gateway = (PermissionGateway)$composer.n(PermissionLocalsKt.getGatewayLocal());
         // A missing gateway, which is the local's default, ends the body without drawing
         // anything.
         if (gateway == null) {
            if (ComposerKt.N()) {
               ComposerKt.V();
            }
         } else {
            // Reading the banner state here makes the overlay depend on it, and a null banner
            // hides it.
            PermissionBanner banner = (PermissionBanner)gateway.getBanner().getValue();
            if (banner == null) {
               if (ComposerKt.N()) {
                  ComposerKt.V();
               }
            } else {
               String title = StringResources.b(banner.getTitleResId(), $composer, 0);
               String content = StringResources.b(banner.getContentResId(), $composer, 0);
               Modifier modifier = PaddingKt.r(WindowInsetsPadding_androidKt.d(Modifier.a), 0.0F, paddingTop, 0.0F, 0.0F, 13, null);
               PermissionNotificationBannerKt.PermissionNotificationBanner(title, content, modifier, $composer, 0, 0);
               if (ComposerKt.N()) {
                  ComposerKt.V();
               }
            }
         }
      }

      ScopeUpdateScope scope = $composer.k();
      if (scope != null) {
         // Because $default goes into the lambda too, a defaulted paddingTop is replaced with
         // defaultPadding again on every restart.
         float restartPaddingTop = paddingTop;
         scope.a((composer, changed) -> restartPermissionBannerOverlay(restartPaddingTop, $changed, $default, (Composer)composer));
      }

   }

   private static final UnitValue restartPermissionBannerOverlay(float paddingTop, int $changed, int $default, Composer $composer) {
      // The caller's flags go through RecomposeScopeImplKt.a with the low bit set before
      // re-entering.
      PermissionBannerOverlay(paddingTop, $composer, RecomposeScopeImplKt.a($changed | 1), $default);
      return UnitValue.INSTANCE;
   }

   public static final float getDefaultPadding() {
      return defaultPadding;
   }

   static {
      defaultPadding = DimensionUtils.g(8);
   }
}
