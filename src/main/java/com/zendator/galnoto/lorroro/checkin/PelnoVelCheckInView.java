package com.zendator.galnoto.lorroro.checkin;

import com.zendator.galnoto.base.permission.PermissionFlow;

/**
 * View callbacks for check-in. showCountdown takes the string resource of a message to show, and
 * startPermissionFlow passes a flow for the view to run.
 */
public interface PelnoVelCheckInView {
   void hideLoading();

   void showCheckInSuccess();

   void showCheckInTarget(PelnoVelCheckInTarget target);

   void showCountdown(int messageRes);

   void showLoading();

   void showMessage(String message);

   void startPermissionFlow(PermissionFlow flow);
}
