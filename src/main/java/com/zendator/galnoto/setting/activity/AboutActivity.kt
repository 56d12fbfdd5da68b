/*
 * Builds the About screen from view binding without a presenter and routes every tap through
 * onClick, which matches the tapped view by identity. Most rows open WebActivity with a page
 * address and a title. One row shares the app through WechatManager, and the footer text opens the
 * external browser. Taps on the image view and on firstText feed one shared five-slot timestamp
 * window. Five image taps within three seconds open a build-info dialog that
 * AboutDialogDismissListener closes.
 */
package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import app.binding.SettingsPageBinding
import com.zendator.library.tools.ThirdAppUtils
import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.WebActivity

class AboutActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, SettingsPageBinding>() {
  /**
   * Rolling window of tap times from SystemClock.elapsedRealtime, with the oldest at index 0. A
   * slot still at 0 can only pass the three-second test in the first three seconds after boot.
   * Example: taps at 10000, 10500, 11000, 11800 and 12600 ms put 10000 at index 0, and 10000 >=
   * 12600 - 3000 = 9600, so the check passes. If the first tap had been at 9000, it would fail.
   */
  private var tapTimestamps: LongArray = longArrayOf(0, 0, 0, 0, 0)

  override fun createBinding(): SettingsPageBinding {
    return SettingsPageBinding.inflate(LayoutInflater.from(this))
  }

  override fun createPresenter(): BaseMvpPresenter<*, *>? {
    return null
  }

  override fun initData() {}

  override fun initEvent() {
    // These are the views that onClick compares against. A view bound here but not matched there
    // falls through to super.onClick.
    setClickListeners(
      binding?.firstSetting,
      binding?.fourthSetting,
      binding?.fifthSetting,
      binding?.sixthSetting,
      binding?.thirdSetting,
      binding?.secondSetting,
      binding?.imageView,
      binding?.firstText,
      binding?.thirdText
    )
  }

  override fun initState(savedInstanceState: Bundle?) {}

  override fun initView() {
    initBaseView()
    //动态显示当前版本
    binding?.fourthText?.text = getString(R.string.version_number, "8.2.1")
  }

  override fun onClick(v: View?) {
    // Each comparison is against the bound view object. A null binding makes every test false, so
    // the tap goes to super.onClick.
    if (v != null) {
      if (v == binding?.firstSetting) {//点击用户协议
        // Each web row hands WebActivity its page under "web_url" and its title under "web_title".
        // The rows below reuse the same two keys.
        val url: String = "https://www.datingapp.example/terms.html"
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("web_title", "用户协议")
        startActivity(intent)
      } else if (v == binding?.fourthSetting) {//隐私政策
        val url = "https://www.datingapp.example/userSecrecy.html"
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("web_title", "隐私政策")
        startActivity(intent)
      } else if (v == binding?.fifthSetting) {
        // This row opens no page and passes this activity as both arguments to the share call.
        WechatManager.shareApp(this, this)
      } else if (v == binding?.imageView) {
        // Shift timestamps left
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.size - 1)
        // Add new timestamp at the end
        tapTimestamps[tapTimestamps.size - 1] = SystemClock.elapsedRealtime()

        // Check if the last five taps happened within 3 seconds
        if (tapTimestamps[0] >= SystemClock.elapsedRealtime() - 3000L && tapTimestamps.size == 5) {
          // Clearing the window means the next dialog needs five fresh taps. Without it, a sixth
          // tap soon after would still find its oldest slot inside the three-second span and open
          // a second dialog.
          tapTimestamps = longArrayOf(0, 0, 0, 0, 0)
          // A null channel is shown as empty text rather than the word null.
          val chanel: String = GalnoToApplication.sessionManager.getAppChannel().orEmpty()
          val dialog = ConfirmDialog2(this)
          // The hint lists build details. The listener closes the dialog from either button.
          dialog.setHint(
            "version name : 8.2.1" +
              "\nversion code : 80201" +
              "\nchanel : " + chanel +
              "\nbuild time : 2026.11.20 17:18:54" +
              "\nbuild NDK bit: 64\n"
          )
            .setButtonListener(AboutDialogDismissListener(dialog))
          // The dialog is shown only after its hint and listener are set.
          dialog.show()
        }
      } else if (v == binding?.firstText) {
        // Shift timestamps left
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.size - 1)
        // Add new timestamp at the end
        tapTimestamps[tapTimestamps.size - 1] = SystemClock.elapsedRealtime()

        // Check if the last five taps happened within 3 seconds
        if (tapTimestamps[0] >= SystemClock.elapsedRealtime() - 3000L && tapTimestamps.size == 5) {
          // Taps here share the image view's window, so they can count toward its five. Reaching
          // the threshold from this view only clears the window and opens nothing.
          tapTimestamps = longArrayOf(0, 0, 0, 0, 0)
        }
      } else if (v == binding?.sixthSetting) {
        val url = "http://www.datingapp.example/sdk.html"
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("web_title", ResourceUtils.getStringRes(R.string.string_about_us_10))
        startActivity(intent)
      } else if (v == binding?.thirdSetting) {
        // The agreement address comes from PayUtils at tap time, unlike the fixed addresses of the
        // other rows.
        val url = PayUtils.getAgreementUrl()

        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("web_title", ResourceUtils.getStringRes(R.string.string_contract_10))
        startActivity(intent)
      } else if (v == binding?.secondSetting) {
        val url = "https://www.datingapp.example/personalCollection.html"

        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("web_title", ResourceUtils.getStringRes(R.string.string_contract_8))
        startActivity(intent)
      } else if (v == binding?.thirdText) {
        // This link opens in an external browser instead of WebActivity.
        ThirdAppUtils.jumpBrowser(this, "https://beian.miit.gov.cn/")
      } else {
        super.onClick(v)
      }
    }
  }

  companion object
}
