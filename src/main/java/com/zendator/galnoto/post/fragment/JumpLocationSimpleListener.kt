/*
 * Reacts to location controller results for one point of interest by showing progress, opening the
 * location view, or prompting about permissions. Code -1 shows a loading indicator; 0, 2 and 3
 * dismiss it, after which 0 opens the point with the current location when that location has GPS,
 * 3 offers a dialog to request fine permission, and 2 offers a jump to the app's system settings
 * page. Any other code is ignored.
 */
package com.zendator.galnoto.post.fragment

import com.zendator.framework.data.location.PoiBean
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.control.LocationSimpleController
import com.zendator.galnoto.location.LocationGate
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.SingleDialog

/**
 * 跳转位置监听器
 */
class JumpLocationSimpleListener(
    private val fragment: PostListFragment,
    private val poi:PoiBean
) : LocationSimpleController.OnLocationSimpleListener {

    override fun onLocationSimple(code: Int, location: ShsLocation?) {
        // Drops results once the fragment is detached or its activity is missing or finishing,
        // since every branch needs a live activity for progress or dialogs.
        if (fragment.isDetached || fragment.activity == null || fragment.requireActivity().isFinishing) {
            return
        }
        when (code) {
            -1 -> {
                //位置获取中
                fragment.showLoadingProgress()
            }
            0 -> {
                fragment.dismissLoadingProgress()
                if (location?.hasGps == true) {//获取了位置
                    LocationGate.showLocationShow(
                        fragment.requireActivity(),
                        PoiBean(
                            address = poi.address,
                            info = poi.info,
                            lat = poi.lat,
                            lng = poi.lng,
                            name = poi.name,
                            region = poi.region
                        ),
                        location
                    )
                }
            }
            3 -> {
                fragment.dismissLoadingProgress()
                //如果没有精准的权限
                if(!LocationPermissionUtils.hasFinePermission(fragment.requireActivity())){

                    val dialog = CommonDialog(fragment.requireActivity())
                    dialog.setTitle("提示")
                        .setMessage(fragment.getAppString(R.string.permission_fine_location_description))
                        .setPositive("去设置")
                        .setNegative(fragment.getString(R.string.cancel))
                        .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                            override fun onNegativeClick() {
                            }

                            override fun onPositiveClick() {
                                // Requests again with this same listener, so the new result comes
                                // back through onLocationSimple and the same code dispatch.
                                fragment.locationSimpleController.requestFineLocation(this@JumpLocationSimpleListener)
                            }
                        })
                    dialog.show()
                }
            }
            2 -> {
                fragment.dismissLoadingProgress()
                // Its single click listener opens the app's system page through PermissionManager.
                val dialog = SingleDialog(fragment.requireActivity())
                dialog
                    .setTitle("暂时获取不到你的位置")
                    .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
                    .setPositive("去设置")
                    .setOnClickListener {
                        PermissionManager.getInstance().jumpSystemApplicationPage(fragment.requireActivity())
                    }
                dialog.show()
            }
        }
    }

}
