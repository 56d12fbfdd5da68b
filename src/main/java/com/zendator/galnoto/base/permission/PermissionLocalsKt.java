/*
 * Holds the composition local that gives composables a PermissionGateway. Its default lambda
 * yields null.
 */
package com.zendator.galnoto.base.permission;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class PermissionLocalsKt {
   private static final ProvidableCompositionLocal gatewayLocal;

   // No gateway is provided unless a parent composition supplies one.
   private static final PermissionGateway gatewayLocal$lambda$0() {
      return null;
   }

   /**
    * PermissionBannerOverlay reads this local and draws nothing when it yields null.
    */
   public static final ProvidableCompositionLocal getGatewayLocal() {
      return gatewayLocal;
   }

   static {
      gatewayLocal = CompositionLocalKt.j(() -> gatewayLocal$lambda$0());
   }
}
