/*
 * Lets the user edit their own profile (name, height, birthday, hometown, MBTI, smoking, drinking,
 * fitness, house and car) one row at a time. initData copies starting values from the launching
 * intent into nullable override fields and registers three keyed result launchers, which onClick
 * later fetches by the same keys. initView and every label refresh read through the getters at the
 * bottom, each preferring the local override and falling back to the account profile store. A tap
 * on a row opens a wheel view, a Compose sheet or a child activity. Committing a choice updates
 * the override field, the label and the shared result intent together.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.views.wheel.LoopView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.edit.ui.ProfileWheelBottomView
import com.zendator.galnoto.user.edit.ui.ProfileHouseBottomView
import com.zendator.galnoto.user.privatra.activity.EditMbtiActivity
import com.zendator.galnoto.user.widget.LifestyleChoiceSheet
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.WebActivity
import com.zendator.galnoto.views.BottomBirthDayView
import com.zendator.galnoto.views.bottommenu.BottomHometownView2
import app.format.TimeFormatter
import lorrario.MbtiHelper
import app.content.texts.CarOwnershipOptions
import app.content.texts.DrinkingOptions
import app.content.texts.ExerciseOptions
import app.content.texts.SmokingOptions
import user.edit.ProfileHouseRegionPresenter
import app.util2.ResourceUtils
import com.zendator.galnoto.user.verify.VerifyGate
import app.binding.ListenLayoutBinding
import app.view3.goneAll
import app.view3.visibleAll
import compose.ComposeFunction
import java.util.ArrayList

/**
 * Profile edit screen. Each field edit is written into the shared resultIntent and followed by
 * setResult(RESULT_OK), so the caller receives every field changed in this session. Locally edited
 * values take precedence over the account values through the getters at the bottom. The rows of
 * listen_layout: label1-11 name, gender, height, birthday, hometown, MBTI, smoking, drinking,
 * fitness, house, car; label12/13 the house and car titles; iconImage1-3 the birthday arrow, house
 * and car icons.
 */
class EditInfoBaseActivity : BaseActivityViewBinding<ProfileHouseRegionPresenter, ListenLayoutBinding>() {

    /**
     * Text of the wheel row under the selector, such as "175cm". It is seeded when the height
     * sheet is built, so Commit can parse it even if the wheel is never scrolled.
     */
    private var selectedHeightText: String? = null
    /**
     * Each nullable field from here down is a local override. Null means nothing was passed in or
     * edited, and the matching getter then falls back to the account store.
     */
    private var userName: String? = null
    private var mbtiResult: IntArray? = null
    private var height: Int? = null  // 身高 cm
    private var birthday: String? = null
    private var region: Array<String>? = null  // ["省", "市"]
    private var cigarette: Int? = null  // 抽烟等级 1-4
    private var alcohol: Int? = null  // 喝酒等级 1-5
    private var fitness: Int? = null  // 运动等级 1-3
    private var house: Int? = null  // 1=无房, 2=有房
    private var houseLocation: Array<String>? = null  // ["省", "市"]
    private var car: Int? = null  // 1=无车, 2=有车

    /**
     * Defaults to true when the extra is absent. While true, initView hides the house and car
     * rows, so label10 and label11 can't be tapped.
     */
    private var aimLove: Boolean = true

    /**
     * Only keys for fields touched in this session are put here. user_house_location is also
     * removed again whenever the house choice is not 2.
     */
    private val resultIntent = Intent()

    // 身高选择的起始值
    private var minHeight: Int = if (AccountRuntimeServices.myProfileStore.get().isShe) 140 else 140

    /**
     * A missing extra leaves its field null so the account value shows instead. Height and car
     * treat an extra of 0 as missing. House, smoking, drinking and fitness keep a 0 as given, and
     * the update views show that as an empty label.
     */
    override fun initData() {
        aimLove = intent.getBooleanExtra("aim_love", true)
        userName = intent.getStringExtra("user_name")
        birthday = intent.getStringExtra("user_birthday")
        if (intent.hasExtra("user_height")) {
            height = intent.getIntExtra("user_height", 0).takeIf { it != 0 }
        }
        region = intent.getStringArrayExtra("user_region")
        mbtiResult = intent.getIntArrayExtra("mbti_result")
        if (intent.hasExtra("user_house")) {
            house = intent.getIntExtra("user_house", 0)
            // The location is read only for house state 2. For any other state houseLocation stays
            // null and housePosition falls back to the account's housePos.
            if (house == 2) {
                houseLocation = intent.getStringArrayExtra("user_house_location")
            }
        }
        if (intent.hasExtra("user_car")) {
            car = intent.getIntExtra("user_car", 0).takeIf { it != 0 }
        }
        if (intent.hasExtra("user_cigarette")) {
            cigarette = intent.getIntExtra("user_cigarette", 0)
        }
        if (intent.hasExtra("user_alcohol")) {
            alcohol = intent.getIntExtra("user_alcohol", 0)
        }
        if (intent.hasExtra("user_fitness")) {
            fitness = intent.getIntExtra("user_fitness", 0)
        }

        // A null or empty returned text is ignored, so the name can never be cleared from this
        // screen.
        registerResultLauncher("request_name", { last ->
            if (last.resultCode == RESULT_OK) {
                val content = last.data?.getStringExtra("input_text_content")
                if (!content.isNullOrEmpty()) {
                    userName = content
                    binding?.label1?.text = userName
                    // The !! holds because the isNullOrEmpty check above just assigned a non-empty
                    // value.
                    resultIntent.putExtra("user_name", userName!!)
                    setResult(RESULT_OK, resultIntent)
                }
            }
        })

        registerResultLauncher("request_mbti", { last ->
            if (last.resultCode == RESULT_OK) {
                last.data?.getIntArrayExtra("mbti_result")?.let { mbtiResult ->
                    this@EditInfoBaseActivity.mbtiResult = mbtiResult
                    this@EditInfoBaseActivity.resultIntent.putExtra("mbti_result", mbtiResult)
                    setResult(RESULT_OK, resultIntent)
                }
                // The label is refreshed even when no array came back; in that case it shows the
                // mbtiValues fallback, either the earlier local result or the account's MBTI.
                binding?.label6?.text = mbtiValues?.let { MbtiHelper.getMbtiLabel(it.toList(), false) }
            }
        })

        // This result returns from the name verification opened from the birthday row. The
        // birthday placed in the result is read from the account store, not from the local
        // birthday field. updateBirthdayView then locks the row if the store now shows status 1.
        registerResultLauncher("request_birthday", { last ->
            if (last.resultCode == RESULT_OK) {

                updateBirthdayView()
                resultIntent.putExtra("user_birthday", AccountRuntimeServices.myProfileStore.get().user.birthday)

                setResult(RESULT_OK, resultIntent)
            }
        })
    }

    override fun initEvent() {
        // Rows label1 to label11 all route to onClick. label12 and label13 are titles and are not
        // registered.
        setClickListeners(
            binding?.label1,
            binding?.label2,
            binding?.label3,
            binding?.label4,
            binding?.label5,
            binding?.label6,
            binding?.label7,
            binding?.label8,
            binding?.label9,
            binding?.label10,
            binding?.label11,
        )
    }

    override fun createPresenter(): ProfileHouseRegionPresenter = ProfileHouseRegionPresenter(this)


    override fun createBinding(): ListenLayoutBinding {
        return ListenLayoutBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        setupWindow()

        binding?.label1?.text = displayName
        // A gender of 1 shows 女 and any other value, 0 included, shows 男. Tapping label2 does
        // nothing.
        binding?.label2?.text = if(AccountRuntimeServices.myProfileStore.get().user.gender == 1){
            "女"
        }else{
            "男"
        }

        updateBirthdayView()
        // The height shows only when positive. A store value of 0 leaves label3 with its layout
        // text.
        if (currentHeight > 0) {
            binding?.label3?.text = "${currentHeight}cm"
        }
        binding?.label5?.text = hometownCity ?: ""
        binding?.label6?.text = mbtiValues?.let { MbtiHelper.getMbtiLabel(it.toList(), false) }

        // 房产状态
        when (houseState) {
            1 -> binding?.label10?.text = ResourceUtils.getString(R.string.profile_house_no)
            // The city is the second element of the location. If it is missing, an empty string is
            // formatted into the text.
            2 -> binding?.label10?.text = ResourceUtils.formatString(R.string.profile_house_has, housePosition?.getOrNull(1) ?: "")

        }
        // 车子状态
        when (carState) {
            // 1 and 2 are the states produced by carState, where ownCar true maps to 2 and false
            // to 1.
            2 -> binding?.label11?.text = CarOwnershipOptions.options[2]
            1 -> binding?.label11?.text = CarOwnershipOptions.options[1]
            else -> binding?.label11?.text =  ""
        }
        updateCigaretteView()
        updateAlcoholView()
        updateFitnessView()
        // Both branches name the same six views, so the house and car icons, titles and values
        // always share one visibility.
        if(aimLove){
            goneAll(
                binding?.iconImage2,
                binding?.label12,
                binding?.label10,
                binding?.iconImage3,
                binding?.label13,
                binding?.label11,
            )
        }else{
            visibleAll(
                binding?.iconImage2,
                binding?.label12,
                binding?.label10,
                binding?.iconImage3,
                binding?.label13,
                binding?.label11,
            )
        }

    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v) {
            binding?.label1 -> {
                // The prompt is capped at 10 characters and prefilled with the current
                // displayName, local edit first.
                val intent = Intent(this, InputTextActivity::class.java).apply {
                    putExtra("input_text_title", getString(R.string.profile_name))
                    putExtra("input_text_max_length", 10)
                    putExtra("input_text_content", displayName)
                }
                (getResultCallbacks()["request_name"] as? ActivityResultLauncher<Intent>)?.launch(intent)

            }

            binding?.label2 -> {
                // 性别不可修改
            }

            binding?.label4 -> {
                // There are three cases. With no birthday on the account, the picker opens
                // directly. With verify status 0, a dialog offers name verification. Any other
                // status does nothing, and status 1 has already disabled the row in
                // updateBirthdayView.
                if(AccountRuntimeServices.myProfileStore.get().user.birthday.isEmpty()){
                    showBottomView(createBirthdayPicker(this@EditInfoBaseActivity))

                }else if(AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus==0){
                    ConfirmDialog2(this)
                        .setMessage("修改生日需进行实名认证，认证后自动更正为身份证生日")
                        .setConfirmText("去认证")
                        .setCancelText("暂不认证")
                        .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {
                            }

                            override fun onConfirm() {
                                // Passes the request_birthday launcher so the verification result
                                // reaches the callback registered in initData.
                                VerifyGate.showName(this@EditInfoBaseActivity, 0, getResultCallbacks()["request_birthday"] as? ActivityResultLauncher<Intent>)
                            }
                        })
                        .show()
                }

            }

            binding?.label3 -> {

                showBottomView(createHeightPicker(this@EditInfoBaseActivity))
            }
            binding?.label5 -> {
                showBottomView(createHometownPicker(this@EditInfoBaseActivity))
            }
            binding?.label6 -> {
                val intent = Intent(this@EditInfoBaseActivity, EditMbtiActivity::class.java)
                intent.putExtra("mbti_result", mbtiValues)
                (getResultCallbacks()["request_mbti"] as? ActivityResultLauncher<Intent>)?.launch(intent)
            }
            binding?.label10 -> {
                // The composable is built outside ComposeFunction, so its starting values are read
                // once per tap rather than on every recomposition.
                val content = createHousePicker()
                showBottomView(ComposeFunction { content() })
            }
            binding?.label11 -> {
                val content = createCarContent()
                showBottomView(ComposeFunction { content() })
            }

            binding?.label7 -> {
                // The second argument picks the choice type: 0 smoking, 1 drinking and 2 fitness,
                // with valid ranges 1..4, 1..5 and 1..3, matching their update views.
                val content = LifestyleChoiceSheet.getInstance().createContent(this, 0, cigaretteLevel) { level ->
                        when {
                            // A null level clears the field to 0 and still publishes it. An
                            // in-range level is stored. An out-of-range level only closes the
                            // sheet. For example, smoking 3 stores cigarette = 3, and label7 then
                            // shows SmokingOptions.labels[2].
                            level != null && level !in 1..4 -> dismissBottomView()
                            else -> {
                                val value = level ?: 0
                                cigarette = value
                                resultIntent.putExtra("user_cigarette", value)
                                setResult(RESULT_OK, resultIntent)
                                dismissBottomView()
                                updateCigaretteView()
                            }
                        }
                    }
                showBottomView(ComposeFunction { content() })
            }
            binding?.label8 -> {
                val content = LifestyleChoiceSheet.getInstance().createContent(this, 1, alcoholLevel) { level ->
                        when {
                            // Same rule as smoking, with the drinking range 1..5.
                            level != null && level !in 1..5 -> dismissBottomView()
                            else -> {
                                val value = level ?: 0
                                alcohol = value
                                resultIntent.putExtra("user_alcohol", value)
                                setResult(RESULT_OK, resultIntent)
                                dismissBottomView()
                                updateAlcoholView()
                            }
                        }
                    }
                showBottomView(ComposeFunction { content() })
            }
            binding?.label9 -> {
                val content = LifestyleChoiceSheet.getInstance().createContent(this, 2, fitnessLevel) { level ->
                        when {
                            // Same rule as smoking, with the fitness range 1..3.
                            level != null && level !in 1..3 -> dismissBottomView()
                            else -> {
                                val value = level ?: 0
                                fitness = value
                                resultIntent.putExtra("user_fitness", value)
                                setResult(RESULT_OK, resultIntent)
                                dismissBottomView()
                                updateFitnessView()
                            }
                        }
                    }
                showBottomView(ComposeFunction { content() })
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * 创建身高选择视图
     */
    private fun createHeightPicker(context: Context): View {
        val wheelTopView = LayoutInflater.from(context).inflate(R.layout.wheel_top_view, null)
        val loopView = wheelTopView.findViewById<LoopView>(R.id.loop_view)
        loopView.setTypeface(Typeface.DEFAULT_BOLD)

        // 初始化数据 (140-220cm)
        val datas = ArrayList<String>()
        // An inclusive range, so 140..220 gives 81 entries, "140cm" through "220cm".
        for (i in minHeight..220) {
            datas.add("${i}cm")
        }
        loopView.setItems(datas)

        // 设置监听
        loopView.setListener { index, item ->
            selectedHeightText = item
        }

        // 设置初始位置
        val defaultPosition = currentHeight - minHeight
        // For example, a height of 175 gives offset 35 and "175cm". A height of 0 gives -140,
        // clamped to 0 ("140cm"). A height of 230 gives 90, clamped to 80 ("220cm").
        val position = defaultPosition.coerceIn(0, datas.size - 1)
        loopView.setInitPosition(position)
        selectedHeightText = "${position + minHeight}cm"

        // 设置按钮
        val tvCommit = wheelTopView.findViewById<View>(R.id.tv_commit)
        val tvCancel = wheelTopView.findViewById<View>(R.id.tv_cancel)

        tvCommit.setOnClickListener {
            // The unit suffix is stripped before parsing, so "175cm" becomes 175. The text always
            // comes from the wheel items, so it parses.
            height = selectedHeightText!!.replace("cm", "").toInt()
            binding?.label3?.text = selectedHeightText
            resultIntent.putExtra("user_height", height)
            setResult(RESULT_OK, resultIntent)
            dismissBottomView()
        }

        // Cancel only closes the sheet. height and the result intent keep their earlier values.
        tvCancel.setOnClickListener(object :DebouncedClickListener{
            override fun onDebouncedClick(v: View?) {
                dismissBottomView()
            }

        })

        return wheelTopView
    }

    /**
     * 创建生日选择视图
     */
    private fun createBirthdayPicker(context: Context): View {
        // Each part is 0 when the birthday text is empty or can't be parsed, and the picker
        // receives those zeros as is.
        val year = birthYear
        val month = birthMonth
        val day = birthDay


        return BottomBirthDayView(context).apply {
            // 初始化日期
            setDate(year, month, day)

            // 日期选中监听
            setBirthdaySelectListener(object : BottomBirthDayView.BirthdaySelectListener {
                // Selecting does not close the sheet; it closes only through onDismiss. A later
                // selection overwrites the earlier one in both the field and the result.
                override fun onBirthdaySelected(birthday: String) {
                    this@EditInfoBaseActivity.birthday = birthday
                    binding?.label4?.text = birthday
                    resultIntent.putExtra("user_birthday", this@EditInfoBaseActivity.birthday)
                    setResult(RESULT_OK, resultIntent)
                }

                override fun onDismiss() {
                    dismissBottomView()
                }
            })
        }
    }

    /**
     * 创建地区选择视图
     */
    private fun createHometownPicker(context: Context): View {

        return BottomHometownView2(context).apply {
            // 初始化上次选中
            val province = hometownProvince
            val city = hometownCity
            if (province != null && city != null) selectCity(province, city)

            // 选中监听
            setHometownSelectListener(object : BottomHometownView2.HometownSelectListener {
                override fun onSelected(province: String, city: String) {
                    // Replaces the whole region with a two-element [province, city] array, so
                    // hometownCity now reads the city back as the last element.
                    this@EditInfoBaseActivity.region = arrayOf(province, city)
                    binding?.label5?.text = city
                    resultIntent.putExtra("user_region", this@EditInfoBaseActivity.region)
                    setResult(RESULT_OK, resultIntent)
                }

                override fun onDismiss() {
                    dismissBottomView()
                }
            })
        }
    }

    private fun createCarContent(): @Composable () -> Unit {
        // An unknown car state starts the wheel at index 0.
        val initial = carState ?: 0
        return {
            ProfileWheelBottomView(
                "关于车产",
                CarOwnershipOptions.options.toList(),
                initial,
                { dismissBottomView() },
                { selected: Int ->
                    car = selected
                    resultIntent.putExtra("user_car", selected)
                    setResult(RESULT_OK, resultIntent)
                    // 更新 UI
                    binding?.label11?.text = if (selected == 0) "" else CarOwnershipOptions.options[selected]
                    dismissBottomView()
                },
                { openPrivacyPolicy() },
            )
        }
    }

    private fun createHousePicker(): @Composable () -> Unit {
        val initialRegion = housePosition
        val initial = houseState ?: 0
        // The !! requires that createPresenter has already run. Regions are fetched each time the
        // house sheet opens.
        val regions = presenter!!.getRegions()
        return {
            ProfileHouseBottomView(
                regions,
                initial,
                initialRegion?.getOrNull(0),
                initialRegion?.getOrNull(1),
                { dismissBottomView() },
                { selected: Int, province: String, city: String ->
                    house = selected
                    resultIntent.putExtra("user_house", house!!)
                    setResult(RESULT_OK, resultIntent)

                    // 更新 UI
                    when (selected) {
                        // Choice 1 clears the location and its extra. Choice 2 stores [province,
                        // city] and shows the city. Any other choice clears the location and
                        // empties the label.
                        1 -> {
                            houseLocation = emptyArray()
                            resultIntent.removeExtra("user_house_location")
                            binding?.label10?.text = ResourceUtils.getString(R.string.profile_house_no)
                        }
                        2 -> {
                            houseLocation = arrayOf(province, city)
                            resultIntent.putExtra("user_house_location", houseLocation)
                            binding?.label10?.text = ResourceUtils.formatString(R.string.profile_house_has, city)
                        }
                        else -> {
                            houseLocation = emptyArray()
                            resultIntent.removeExtra("user_house_location")
                            binding?.label10?.text = ""
                        }
                    }

                    // Publishes the intent again after the location extra has been set or removed.
                    setResult(RESULT_OK, resultIntent)
                    dismissBottomView()
                },
                { openPrivacyPolicy() },
            )
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    private fun updateBirthdayView() {
        // The row is locked only when a birthday exists and verify status is 1. Otherwise the
        // arrow shows and the row stays tappable. An empty birthday leaves label4's text
        // unchanged.
        if(AccountRuntimeServices.myProfileStore.get().user.birthday.length> 0&&AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus==1){

            binding?.label4?.text = AccountRuntimeServices.myProfileStore.get().user.birthday
            binding?.iconImage1?.visibility = View.GONE
            binding?.label4?.isEnabled=false

            binding?.label4?.setTextColor(getColorCompat(R.color.text_tertiary))
        }else{
            if(AccountRuntimeServices.myProfileStore.get().user.birthday.length> 0){
                binding?.label4?.text = AccountRuntimeServices.myProfileStore.get().user.birthday
            }
            binding?.iconImage1?.visibility = View.VISIBLE
            binding?.label4?.isEnabled=true
            binding?.label4?.setTextColor(getColorCompat(R.color.text_secondary))
        }

    }


    private fun openPrivacyPolicy() {
        val intent = android.content.Intent(this, WebActivity::class.java).apply {
            putExtra("web_url", "https://www.privacy-policy.example/userSecrecy.html")
            putExtra("web_title", "隐私政策")
        }
        startActivity(intent)
    }

    companion object

    private fun updateAlcoholView() {
        // A null or 0 level empties the label. 1..5 shows labels[level - 1], so level 2 shows
        // labels[1]. Any other value, possible from an unchecked intent extra, leaves the label as
        // it was.
        val level = alcoholLevel
        if (level == null || level == 0) {
            binding?.label8?.text = ""
            return
        }
        val labels = DrinkingOptions.labels
        if (level in 1..5) {
            binding?.label8?.text = labels[level - 1]
        }
    }

    private fun updateFitnessView() {
        // Follows the drinking view's rule, using range 1..3 and ExerciseOptions labels.
        val level = fitnessLevel
        if (level == null || level == 0) {
            binding?.label9?.text = ""
            return
        }
        val labels = ExerciseOptions.labels
        if (level in 1..3) {
            binding?.label9?.text = labels[level-1]
        }

    }

    private fun updateCigaretteView() {
        // Follows the drinking view's rule, using range 1..4 and SmokingOptions labels.
        val level = cigaretteLevel
        if (level == null || level == 0) {
            binding?.label7?.text = ""
            return
        }
        val labels = SmokingOptions.labels
        if (level in 1..4) {
            binding?.label7?.text = labels[level-1]
        }
    }

    private val displayName: String get() = userName ?: AccountRuntimeServices.myProfileStore.get().user.name

    private val mbtiValues: IntArray? get() = mbtiResult ?: AccountRuntimeServices.myProfileStore.get().user.privaTra?.mbti

    /**
     * A local house value wins. Otherwise ownHouse true gives 2, false gives 1 and null stays
     * null.
     */
    private val houseState: Int? get() = house ?: AccountRuntimeServices.myProfileStore.get().user.ownHouse?.let { if (it == true) 2 else 1 }

    private val carState: Int? get() = car ?: AccountRuntimeServices.myProfileStore.get().user.ownCar?.let { if (it == true) 2 else 1 }

    /**
     * A local level is returned unchecked. An account level outside 1..5 becomes null, so the
     * label shows empty.
     */
    private val alcoholLevel: Int? get() = alcohol ?: AccountRuntimeServices.myProfileStore.get().user.alcohol?.takeIf { it in 1..5 }

    private val fitnessLevel: Int? get() = fitness ?: AccountRuntimeServices.myProfileStore.get().user.fitness?.takeIf { it in 1..3 }

    private val cigaretteLevel: Int? get() = cigarette ?: AccountRuntimeServices.myProfileStore.get().user.cigarette?.takeIf { it in 1..4 }

    /**
     * Not nullable; with no local height it is the account's previewHeight, and initView hides a
     * value of 0 or less.
     */
    private val currentHeight: Int get() = height ?: AccountRuntimeServices.myProfileStore.get().user.previewHeight

    private val housePosition: Array<String>? get() = houseLocation ?: AccountRuntimeServices.myProfileStore.get().user.housePos?.toTypedArray()

    private val hometownProvince: String? get() = region?.firstOrNull() ?: AccountRuntimeServices.myProfileStore.get().user.region?.firstOrNull()

    /**
     * Takes the last element, so ["P", "C"] gives "C" and a one-element array gives that element.
     * An empty or null local array falls through to the account region.
     */
    private val hometownCity: String? get() = region?.takeIf { it.isNotEmpty() }?.let { it[it.size - 1] } ?: AccountRuntimeServices.myProfileStore.get().user.region?.takeIf { it.isNotEmpty() }?.let { it[it.size - 1] }

    /**
     * A local birthday from the picker wins over the account birthday.
     */
    private val birthdayText: String get() = birthday ?: AccountRuntimeServices.myProfileStore.get().user.birthday

    private val birthYear: Int
        get() {
            // Returns 0 for an empty text, a null result or any exception from
            // TimeFormatter.extractYear. birthMonth and birthDay follow the same rule.
            val text = birthdayText
            if (text.length > 0) {
                try {
                    val year = TimeFormatter.extractYear(text)
                    if (year != null) {
                        return year.toInt()
                    }
                } catch (e: Exception) {
                }
            }
            return 0
        }

    private val birthMonth: Int
        get() {
            val text = birthdayText
            if (text.length > 0) {
                try {
                    val month = TimeFormatter.extractMonth(text)
                    if (month != null) {
                        return month.toInt()
                    }
                } catch (e: Exception) {
                }
            }
            return 0
        }

    private val birthDay: Int
        get() {
            val text = birthdayText
            if (text.length > 0) {
                try {
                    val day = TimeFormatter.extractDay(text)
                    if (day != null) {
                        return day.toInt()
                    }
                } catch (e: Exception) {
                }
            }
            return 0
        }

}
