package com.zendator.galnoto.base.permission;

import java.util.Map;

/**
 * Runs a permission session: beginSession starts it, and startStep advances one step given the
 * results map and a checker.
 */
public interface PermissionFlow {
   PermissionBanner getBanner();

   PermissionRequest beginSession(PermissionChecker checker);

   PermissionStepOutcome startStep(PermissionStep step, Map results, PermissionChecker checker);
}
