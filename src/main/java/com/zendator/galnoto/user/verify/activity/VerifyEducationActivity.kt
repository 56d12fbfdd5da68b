/*
 * Hosts an education verification screen. A radio choice between two education categories decides
 * which follow-up activity buttonFirst and buttonFourth open. The account's chsiVerify flag and
 * age decide which buttons and texts are visible. Every route out goes through the result launcher
 * that initData registers under "verify_education", so nothing launches until that registration
 * exists. A RESULT_OK result updates the presenter's education status, dispatches
 * "edu_veri_status" on the EventBus, and finishes this screen, passing "verify_go_company" back to
 * its caller.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.SettingsScreenBinding
import app.event.bus.EventBus
import app.verify.view.TextActionView
import app.verify2.EducationVerifyPresenter
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import verify.VerifyNavigator
import window.tags.QuestConfirmListener
import listener.ThreeOperateListener

/**
 * Acts as its own TextActionView so the presenter can call showFailReason back on it; all view
 * access goes through the nullable binding, so while binding is null those calls do nothing.
 */
class VerifyEducationActivity : BaseActivityViewBinding<EducationVerifyPresenter, SettingsScreenBinding>(),
    TextActionView {

    override fun initData() {
        //注册结果监听
        registerResultLauncher("verify_education") {result->
            handleEducationResult(result)
        }
    }

    override fun initEvent() {
        // Taps on the four buttons go to onClick, while the radio listener keeps the visible
        // buttons in step with the selected category.
        setWrappedClickListeners(binding?.buttonFirst,binding?.buttonFourth,binding?.buttonSecond,binding?.buttonThird)
        binding?.radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            onCheckedChanged(group, checkedId)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The reason arrives later through showFailReason; the non-null assertion throws if no
        // presenter exists yet.
        presenter!!.loadVerifyFailReason()
    }

    override fun initView() {
        initSystemBars()
        // Only the radioSecond category hides the upload button on first draw: age 20 with
        // chsiVerify null hides buttonFourth, while age 23, or chsiVerify true at any age, shows
        // it.
        if(binding?.radioGroup?.checkedRadioButtonId == R.id.radioSecond){
            if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.age <= 22 && RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.chsiVerify != true) {
                binding?.buttonFourth?.gone()
            } else {
                binding?.buttonFourth?.visible()
            }
        }
        // chsiVerify must be exactly true, with null treated like false, to show the two
        // web-verification rows and hide the authoritative-route button and its image.
        if( RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.chsiVerify == true ){
            visibleAll(
                binding?.buttonSecond,binding?.textSecond,
                binding?.buttonThird,binding?.textThird,binding?.textFourth)
            goneAll(binding?.buttonFirst,binding?.imageFirst)
        }else{
            goneAll(
                binding?.buttonSecond,binding?.textSecond,
                binding?.buttonThird,binding?.textThird,binding?.textFourth)
            binding?.buttonFirst?.visible()
            binding?.imageFirst?.visible()
        }
    }

    override fun showFailReason(reason: String) {
        binding?.titleText?.visible()

        // R.string.ub_new_104 is a format string that takes the reason as its argument.
        binding?.titleText?.setText(getString(R.string.ub_new_104,reason))
        // lineCount is only known after layout, so the padding check is posted to run once the new
        // text has been measured.
        binding?.titleText?.post {
            adjustReasonPadding()
        }
    }

    override fun onClick(v: View?){
        when(v){
            binding?.buttonFirst -> {
                // radioSecond selects the PRC authoritative screen; any other checked id,
                // including -1 when nothing is checked, selects the abroad one.
                val intent = if (binding?.radioGroup?.checkedRadioButtonId == R.id.radioSecond){
                    Intent(this,VerifyEducationPRCAuthoritativeActivity::class.java)
                }else{
                    Intent(this,VerifyEducationAbroadAuthoritativeActivity::class.java)
                }
                intent.putExtra("school_name",presenter?.getSchool3())
                intent.putExtra("jobVeriStatus",presenter?.getJobVeriStatus2())
                intent.putExtra("eduVeriStatus",presenter?.getEduVeriStatus3())
                // The verify_education_only flag is forwarded only when the caller supplied it, so
                // otherwise the child sees it absent rather than false.
                if(getIntent().hasExtra("verify_education_only")){
                    intent.putExtra("verify_education_only",getIntent().getBooleanExtra("verify_education_only",false))
                }
                getResultCallbacks()["verify_education"]?.launch(intent)

                //发统计
                val statistics = StatisticsReporter.getInstance()
                // The click is tracked only when a user property is stored under this event's key,
                // and that stored value becomes the event parameter.
                val schoolIn=statistics.getUserProperty(AnalyticsEvents.instance.getRealschoolPageClick().key)
                if(schoolIn!=null){
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.instance.getRealschoolPageClick(),schoolIn)
                }
            }

            //上传照片
            binding?.buttonFourth -> {
                // Same routing rule and extras as buttonFirst, but it opens the photo-upload
                // screens.
                val intent = if (binding?.radioGroup?.checkedRadioButtonId == R.id.radioSecond){
                    Intent(this,VerifyEducationPRCPhotoActivity::class.java)
                }else{
                    Intent(this,VerifyEducationAbroadPhotoActivity::class.java)
                }
                intent.putExtra("school_name",presenter?.getSchool3())
                intent.putExtra("jobVeriStatus",presenter?.getJobVeriStatus2())
                intent.putExtra("eduVeriStatus",presenter?.getEduVeriStatus3())
                if(getIntent().hasExtra("verify_education_only")){
                    intent.putExtra("verify_education_only",getIntent().getBooleanExtra("verify_education_only",false))
                }
                getResultCallbacks()["verify_education"]?.launch(intent)

                //发统计
                val statistics = StatisticsReporter.getInstance()
                val schoolIn=statistics.getUserProperty(AnalyticsEvents.instance.getRealschoolPageClick().key)
                if(schoolIn!=null){
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.instance.getRealschoolPageClick(),schoolIn)
                }
            }

            // The agreement sheet's first action starts web verification with type 3 and closes
            // the sheet; its third action opens contact service and leaves the sheet open.
            binding?.buttonSecond -> {
                this.showBottomViewInView(
                    UserBottomViewProvider.getInstance().createEduAgreementView(
                        this,
                        object : QuestConfirmListener{
                            override fun onSecondClick() {
                                dismissBottomView()
                            }

                            override fun onFirstClick() {
                                VerifyNavigator.openWebVerify(this@VerifyEducationActivity, 3,getResultCallbacks()["verify_education"])
                                dismissBottomView()
                            }

                            override fun onThirdClick() {
                                WechatManager.openContactService(this@VerifyEducationActivity,this@VerifyEducationActivity,1,getString(R.string.ub_new_63))
                            }
                        }
                    ),
                    null,
                    null
                )
            }

            // Index 0 starts web verification with type 1 and index 1 with type 2; any other
            // index, including null, does nothing, and a selection never dismisses the sheet here.
            binding?.buttonThird -> {
                this.showBottomViewInView(
                    UserBottomViewProvider.getInstance().createThreeOperateView(
                        this,
                        this,
                        object : ThreeOperateListener<Int?>{
                            override fun onCancel() {
                                dismissBottomView()
                            }

                            override fun onItemSelected(index: Int?) {
                                if(index == 0){
                                    VerifyNavigator.openWebVerify(this@VerifyEducationActivity, 1,getResultCallbacks()["verify_education"])
                                }else if (index == 1){
                                    VerifyNavigator.openWebVerify(this@VerifyEducationActivity, 2,getResultCallbacks()["verify_education"])
                                }
                            }

                            override fun onContactService() {
                                WechatManager.openContactService(this@VerifyEducationActivity,this@VerifyEducationActivity,1,getString(R.string.ub_new_63))
                            }
                        }
                    ),
                    null,
                    null
                )
            }
            else -> super.onClick(v)
        }
    }

    private fun handleEducationResult(result: ActivityResult) {
        // Non-OK results leave this screen open and unchanged; with OK, a missing data intent or
        // missing extra yields -2 for the status and false for goCompany.
        if (result.resultCode == RESULT_OK) {
            //更新学历认证状态
            presenter?.setEduVeriStatus2(result.data?.getIntExtra("eduVeriStatus", -2)?: -2)

            //结束认证
            val goCompany = result.data?.getBooleanExtra("verify_go_company", false)?: false
            finishWithCompanyFlag(goCompany)
        }
    }


    /**
     * The activity is passed as both presenter arguments.
     */
    override fun createPresenter(): EducationVerifyPresenter {
        return EducationVerifyPresenter(this, this)
    }

    override fun createBinding(): SettingsScreenBinding {
        return SettingsScreenBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Bolds the chosen option and unbolds the other, then rebuilds the button set; each branch
     * also relabels the shared buttons, since both categories reuse them with different texts.
     */
    private fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){
            R.id.radioSecond -> {
                binding?.radioSecond?.typeface = Typeface.DEFAULT_BOLD
                binding?.radioFirst?.typeface = Typeface.DEFAULT

                if( RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.chsiVerify == true ){
                    visibleAll(
                        binding?.buttonSecond,binding?.textSecond,
                        binding?.buttonThird,binding?.textThird,binding?.textFourth)
                    goneAll(binding?.buttonFirst,binding?.imageFirst)
                }else{
                    goneAll(
                        binding?.buttonSecond,binding?.textSecond,
                        binding?.buttonThird,binding?.textThird,binding?.textFourth)
                    binding?.buttonFirst?.visible()
                    binding?.buttonFirst?.setText(getResString(R.string.venus_edu_2))
                    binding?.imageFirst?.visible()
                }

                // Same age and chsiVerify rule as in initView, applied again because the category
                // can be switched back to radioSecond.
                if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.age <= 22 && RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.chsiVerify != true) {
                    binding?.buttonFourth?.gone()
                } else {
                    binding?.buttonFourth?.visible()
                }
                binding?.buttonFourth?.setText(getResString(R.string.ub_new_117))
            }
            R.id.radioFirst -> {
                binding?.radioFirst?.typeface = Typeface.DEFAULT_BOLD
                binding?.radioSecond?.typeface = Typeface.DEFAULT

                // For radioFirst, the web-verification rows are hidden and buttonFirst shown only
                // when chsiVerify is true; the buttonFirst label, hidden image and visible upload
                // button apply in every case.
                if( RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.chsiVerify == true ){
                    goneAll(
                        binding?.buttonSecond,binding?.textSecond,
                        binding?.buttonThird,binding?.textThird,binding?.textFourth)
                    binding?.buttonFirst?.visible()
                }
                binding?.buttonFirst?.setText(getResString(R.string.venus_edu_4))
                binding?.imageFirst?.gone()

                binding?.buttonFourth?.visible()
                binding?.buttonFourth?.setText(getResString(R.string.ub_new_120))
            }
        }
    }

    //结束认证
    fun finishWithCompanyFlag(goCompany: Boolean) {
        // Other subscribers are told the education status may have changed before this screen
        // closes; the event carries an empty payload.
        EventBus.shared.dispatch("edu_veri_status", "")

        val intent = Intent().apply {
            putExtra("verify_go_company", goCompany)
        }
        // The caller receives RESULT_OK with verify_go_company carrying whatever goCompany the
        // child returned, defaulting to false.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 处理审核原因文本的内边距调整
     * 当文本显示为单行时，移除上下内边距
     */
    private fun adjustReasonPadding() {
        // Text that wraps to two or more lines keeps its top and bottom padding; left and right
        // padding are kept in every case.
        binding?.titleText?.takeIf { it.lineCount == 1 }?.let { textView ->
            textView.setPadding(
                textView.paddingLeft,
                0,
                textView.paddingRight,
                0
            )
        }
    }

    companion object
}
