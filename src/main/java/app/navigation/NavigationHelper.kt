package app.navigation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.account.activity.PhoneInputActivity
import com.zendator.galnoto.account.activity.TeenageModeActivity

object NavigationHelper {
    @JvmField
    val instance: NavigationHelper = this


    fun openPhoneInput(activity: AppCompatActivity, isLoginFree: Boolean) {
        val intent = Intent(activity, PhoneInputActivity::class.java)
        // Tells the phone input screen whether login is free, under key login_phone_free.
        intent.putExtra("login_phone_free", isLoginFree)
        activity.startActivity(intent)
    }

    fun openTeenageMode(activity: AppCompatActivity) {
        val intent = Intent(activity, TeenageModeActivity::class.java)
        activity.startActivity(intent)
    }
}
