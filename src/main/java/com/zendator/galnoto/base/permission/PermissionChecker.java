/*
 * Lets callers query grant state, rationale need and the API level.
 */
package com.zendator.galnoto.base.permission;

public interface PermissionChecker {
   boolean isGranted(String permission);

   int getApiLevel();

   boolean shouldShowRationale(String permission);
}
