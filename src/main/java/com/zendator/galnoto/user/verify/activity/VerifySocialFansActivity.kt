/*
 * Runs the social-account verification screen for one platform, chosen by the platform name in the
 * launching "key_data" extra, and passes the resulting proof to VerifyPresenter. For Xiaohongshu
 * the presenter fetches an auth string, showAuthInfo lets the user copy it and open their homepage
 * in that app, and a second screen confirms the step manually. For the other platforms, tapping
 * the subtitle starts that platform's SDK login. The returned code or token reaches the presenter
 * through an SDK callback, through onActivityResult, or, for Douyin, through onNewIntent. The
 * subtitle's alpha doubles as the flag that unlocks the manual step.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import listener.ViewClickListener
import com.bilibili.lib.accountoauth.OAuthManager
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import app.binding.ItemInfoBinding
import douyin.AuthRequest
import douyin.SocialAuthSdk
import app.view4.LoadingController
import app.verify2.VerifyPresenter
import app.util2.ResourceUtils
import app.verify.view.SnsAuthView
import app.view3.setDrawables
import app.view3.visible
import app.view3.visibleAll

class VerifySocialFansActivity  : BaseActivityViewBinding<VerifyPresenter, ItemInfoBinding>(), SnsAuthView{

    //微博,小红书,抖音,哔哩哔哩
    private var oAuthManager: OAuthManager?=null
    /**
     * Created only for Weibo; used to check installation, start authorization and receive its
     * result in onActivityResult.
     */
    private var weiboApi: IWBAPI?=null
    /**
     * Set from the launching intent in initData and compared against the four platform names
     * everywhere else. A name outside that set gets no SDK setup and no login branch.
     */
    private lateinit var platform: String
    private var isXiaohongshu: Boolean=false

    /**
     * Checks that the Xiaohongshu package is installed by letting getPackageInfo throw, then
     * copies the auth string, prefixed with 认证, and opens the homepage URI. The subtitle becomes
     * fully opaque only after startActivity returns, and that is what onClick checks before
     * allowing the manual step. A missing package leaves it at 0.4 and shows a not-installed
     * toast.
     */
    private fun onOpenXhsClicked(snsAuthInfo: SnsAuthInfoBean, view: View) {
        try {

            packageManager.getPackageInfo("com.xingin.xhs", PackageManager.GET_ACTIVITIES)

            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("copy from galnoto", "认证${snsAuthInfo.authStr}")
            clipboard.setPrimaryClip(clip)

            val intent = Intent()
            intent.data = Uri.parse(snsAuthInfo.homepage)
            intent.action = Intent.ACTION_VIEW
            startActivity(intent)

            updateButtonAlpha(true)
        } catch (e: PackageManager.NameNotFoundException) {
            showToast(ResourceUtils.formatStringRes(R.string.verify_social_fans_not_inatstalled, platform))
        }
    }

    /**
     * Alpha 1.0 means the key was copied and the app opened, so the manual step may open; 0.4
     * means not yet. onClick compares against exactly 1.0f.
     */
    private fun updateButtonAlpha(enabled: Boolean) {
        binding?.itemTitleTvSubtitle?.alpha = if (enabled) 1.0f else 0.4f
    }

    /**
     * Listener for Weibo registerApp; both outcomes are ignored.
     */
    class SdkInitListener : SdkListener {
        override fun onInitSuccess() {
        }

        override fun onInitFailure(e: Exception) {
        }
    }

    override fun showAuthLoading() {
        loadingController?.showLoading()
    }

    override fun showAuthInfo(snsAuthInfo: SnsAuthInfoBean) {
        // The displayed text carries the same 认证 prefix as the copied clipboard text, so the user
        // sees exactly what was copied.
        binding?.itemTitleTextView?.text="认证信息：认证${snsAuthInfo.authStr}"

        // Rebound each time auth info arrives, so a click always uses the latest snsAuthInfo.
        binding?.pageBtnOk?.setOnClickListener(ViewClickListener { view->
            onOpenXhsClicked(snsAuthInfo, view)
        })

    }

    /**
     * Sets RESULT_OK with the platform name for the caller and reveals the body layout, but does
     * not finish the activity; the user leaves through tvTime.
     */
    override fun finishWithResult() {
        val intent = Intent().apply {
            putExtra("key_data", platform)  // 要回传的数据
        }
        setResult(RESULT_OK, intent)
        binding?.clBodyLayout.visible()

    }

    override fun initData(){
        // The !! makes a missing platform extra crash at startup. Because platform is lateinit,
        // every other method relies on this line having run first.
        platform = intent.getStringExtra("key_data")!!
        isXiaohongshu = platform == "小红书"

        when(platform){
            "微博"->{
                //微博初始化
                weiboApi = WBAPIFactory.createWBAPI(this)

                val authInfo = AuthInfo(
                    this,
                    "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    null
                )

                val sdkInitListener: SdkListener = SdkInitListener()

                // invoke this method to register third party app information and the SDK initialization result will be callback on success or failure
                weiboApi!!.registerApp(this, authInfo, sdkInitListener)

            }
            "抖音"->{
                // Starts a Douyin authorization at setup time, separate from the
                // Authorization.Request that onClick sends through SocialAuthSdk's client.
                val req = AuthRequest("YOUR_DOUYIN_CLIENT_KEY")

                SocialAuthSdk.authorize(req)
            }
            "哔哩哔哩"->{

                 oAuthManager =  OAuthManager(this, "YOUR_BILIBILI_CLIENT_ID", "com.zendator.galnoto");
                // The Bilibili code arrives here after startOauth and the forwarding in
                // onActivityResult. A non-empty code goes to the presenter; an empty one shows a
                // failure toast.
                oAuthManager!!.setOAuthCallback(object : OAuthManager.IOauthCallback {
                    override fun onGetCode(code: String, state: String) {


                        if (code != null && code.isNotEmpty()) {
                            presenter?.submitPhoneCode(code)
                        }else{
                            showToast(R.string.verify_social_fans_fail)
                        }
                    }
                })


            }

        }


        // Registered under "VerifySocialFansManual", the key onClick uses to look up this
        // launcher. RESULT_OK from the manual screen ends in finishWithResult; other results are
        // ignored.
        registerResultLauncher("VerifySocialFansManual"){result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                finishWithResult()
            }
        }

    }

    override fun initEvent() {
       // Routes taps on the subtitle and on tvTime to onClick.
       setWrappedClickListeners(binding?.itemTitleTvSubtitle,binding?.tvTime)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        oAuthManager?.finish()
    }

    override fun initView() {
        initBaseView()

        binding?.viewTitleBar?.setTitle(platform+"账号认证")
        binding?.tvLeft?.text=ResourceUtils.formatStringRes(R.string.verify_social_fans_tip, platform,platform)


        // Xiaohongshu shows the header and tips with an open-app button and starts with the
        // subtitle dimmed. The other platforms show tvRight as an OAuth prompt, with a right arrow
        // drawable only for Bilibili.
        if(isXiaohongshu){
            visibleAll(binding?.clHeadLayout, binding?.tvTips)
            binding?.tvTag?.text=ResourceUtils.formatStringRes(R.string.verify_social_fans_open_tip, platform,platform)
            binding?.pageBtnOk?.text=ResourceUtils.formatStringRes(R.string.common_open,  platform)
            binding?.itemTitleTvSubtitle?.text=ResourceUtils.getStringRes(R.string.verify_social_fans_key_not_copied)
            updateButtonAlpha(false)
        }else{
            binding?.tvRight.visible()
            binding?.tvRight?.text=ResourceUtils.formatStringRes(R.string.verify_social_fans_oauth,  platform)

            binding?.itemTitleTvSubtitle?.text=ResourceUtils.formatStringRes(R.string.verify_social_fans_not_binded,  platform)
            if(platform=="哔哩哔哩") binding?.tvRight?.setDrawables(0,0,0,R.drawable.right_gray_icon)
        }

    }

    /**
     * Bilibili and Weibo both deliver their login result through the activity result, so it is
     * forwarded to the SDK object that started that login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(platform=="哔哩哔哩"){
            oAuthManager?.onActivityResult(requestCode, resultCode, data)
        }else if(platform=="微博"){
            weiboApi?.authorizeCallback(this, requestCode, resultCode, data);
        }
    }

    override fun onClick(view: View?) {
        when(view){
            binding?.itemTitleTvSubtitle -> {

                if(isXiaohongshu){
                    // Any alpha other than 1.0 means the copy-and-open step in onOpenXhsClicked
                    // has not succeeded yet.
                    if(binding?.itemTitleTvSubtitle?.alpha != 1.0f) {
                            showToast(ResourceUtils.formatStringRes(R.string.verify_social_fans_can_not_open_key, platform))
                    }else{
                        val intent= Intent(this, VerifySocialFansManualActivity::class.java)
                        intent.putExtra("key_data", platform)
                        // The !! throws if the presenter is null or returns null for the auth
                        // string.
                        intent.putExtra("session_id", presenter?.getAuthStr()!!)
                        getResultCallbacks()["VerifySocialFansManual"]?.launch(intent)
                    }
                }else {

                    when(platform){
                        "哔哩哔哩"->{
                            try {
                                // Installation is checked by exception, as in onOpenXhsClicked;
                                // startOauth runs only if the Bilibili package is found.
                                packageManager.getPackageInfo("tv.danmaku.bili", PackageManager.GET_ACTIVITIES)
                                oAuthManager?.startOauth()
                            } catch (e: PackageManager.NameNotFoundException) {
                                showToast(ResourceUtils.formatStringRes(R.string.verify_social_fans_not_inatstalled, platform))
                            }
                        }

                        "抖音"->{

                                val client = SocialAuthSdk.getClient(this)
                                if(!client.isAppInstalled) {
                                    showToast(ResourceUtils.formatStringRes(R.string.verify_social_fans_not_inatstalled,  platform))
                                }else{

                                    val req = Authorization.Request()
                                    req.scope = "user_info,data.external.user,jump.basic"

                                    // Tells the Douyin SDK to return the result to
                                    // VerifySocialFansAutoResultActivity, which relays the auth
                                    // code back here through onNewIntent.
                                    req.callerLocalEntry =
                                        "com.zendator.galnoto.user.verify.activity.VerifySocialFansAutoResultActivity"

                                    client.authorize(req);//触发抖音
                                }
                        }
                        "微博"->{

                            if(weiboApi?.isWBAppInstalled() == true) {
                                weiboApi?.authorizeClient(this, object : WbAuthListener {
                                    // On success the access token and uid go to the presenter
                                    // together; an error and a cancel both end in the same failure
                                    // toast.
                                    override fun onComplete(response: Oauth2AccessToken) {

                                        presenter?.submitCodeForUid(response.getAccessToken(),  response.getUid())

                                    }
                                    override fun onError(error: UiError) {
                                        showToast(R.string.verify_social_fans_fail)
                                    }
                                    override fun onCancel() {
                                        showToast(R.string.verify_social_fans_fail)
                                    }
                                })
                            }else{
                                showToast(ResourceUtils.formatStringRes(R.string.verify_social_fans_not_inatstalled,  platform))
                            }
                        }
                    }


                }
            }

            // tvTime is the exit, and it also closes the screen after finishWithResult.
            binding?.tvTime->  finish()

            else-> super.onClick(view)
        }
    }

    /**
     * Receives the Douyin auth code from VerifySocialFansAutoResultActivity in the same "key_data"
     * extra that carried the platform name at launch. The platform field is not re-read here, and
     * a null extra is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val authCode = intent.getStringExtra("key_data")
        if(authCode != null ) {
            presenter?.submitEmailCode(authCode)
        }
    }

    override fun getLoadingController(): LoadingController? = this.binding?.uiProgressBar
    override fun createPresenter(): VerifyPresenter =  VerifyPresenter(this,this)
    override fun createBinding(): ItemInfoBinding =  ItemInfoBinding.inflate(layoutInflater)



    /**
     * Only Xiaohongshu fetches auth info up front; the other platforms wait for the user's tap.
     */
    override fun initState(savedInstanceState: Bundle?) {
        if(isXiaohongshu) presenter?.fetchSnsAuth()
    }

    companion object

}
