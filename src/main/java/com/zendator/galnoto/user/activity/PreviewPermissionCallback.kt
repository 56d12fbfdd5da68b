/*
 * Receives the permission result for PreviewCtrlActivity. A grant is acted on only while enable()
 * is true. It then resets the user preview to its empty state unless the model is canceled, and it
 * always asks the presenter for a location. A denial opens the app settings and marks the activity
 * only when a rationale should be shown.
 */
package com.zendator.galnoto.user.activity

import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.model.PreviewCtrlModel
import permission.PermissionManager

class PreviewPermissionCallback (private val activity : PreviewCtrlActivity): PermissionManager.PermissionListener{
    override fun onGranted(permissions: Array<String>, requestCode: Int) {
       if(activity.enable()){
           val presenter = activity.presenter
           if(presenter!= null){
               // Uses a nullable cast, so a missing model skips the reset, while the location
               // request below still runs.
               val model = presenter.model as PreviewCtrlModel?
               if(model != null && !model.canceled){
                   val binding = activity.binding
                   binding?.userPreview?.bindEmptyState()
               }
           }
           activity.presenter?.locationRequest()
       }
    }

    override fun onDenied(
        permissions: Array<String>,
        requestCode: Int,
        permanentlyDenied: Boolean
    ) {
       if(LocationPermissionHelper.shouldShowRationale(activity)){
           PermissionManager.getInstance().openAppDetailsSettings(activity)
           activity.markPermissionDenied(true)
       }
    }
}
