/*
 * Lets the user view and edit match preferences: preferred gender, age and height ranges, up to
 * three constellations and three hometowns, three education chips, four black-privilege filter
 * switches, location, a privacy switch and MBTI labels. MatchSettingPresenter owns the saved
 * values. initParams starts its load, and getDataSuccess then paints every section from it. After
 * that, each tap writes its change back through a setEdit, add or remove call. The education chips
 * and filter switches are the exception: their state lives only in the views and is read back from
 * text color and isChecked when saving, leaving or building the result intent. Features that the
 * user's privilege does not cover open a purchase page or a pay window (through
 * payWindowDelegate), and presenter.listenerPay is called after each one.
 */
package com.zendator.galnoto.user.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import asset.AssetUtils
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.library.views.wheel.LoopView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.pay.activity.PurchaseVipActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.search.activity.SearchConditionActivity
import app.player.PlayerView
import com.zendator.galnoto.statistics.StatisticsKeys
import com.zendator.galnoto.statistics.StatisticsManager
import app.format.GenderFormatter as GenderHelper
import com.zendator.galnoto.user.activity.LocationSettingActivity
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.presenter.MatchSettingPresenter
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.PageLoadingStatusView
import com.zendator.galnoto.views.RangeSeekBar
import com.zendator.galnoto.views.TitleBarLayout
import executor.TaskExecutor
import com.zendator.galnoto.user.view.IMatchSettingView
import og.PayDialogDelegate
import og.PayDialogShower
import og.PayWindowCallback
import app.util2.ResourceUtils
import com.zendator.library.tools.ViewUtils

/**
 * The overridden callbacks locationSuccess, getDataSuccess, refreshBlackVip, applySuccess and
 * revertShowLiked repaint parts of the screen after presenter work. showPayWindow lets this
 * fragment act as host for pay windows.
 */
class MatchSettingFragment : BaseMvpFragment<MatchSettingPresenter>(),
    IMatchSettingView, PayDialogShower {

    companion object {
        /**
         * Request code for the LocationSettingActivity launch in onClick.
         */
        const val LOCATION_SELECT_CODE = 1008
    }

    /**
     * Every showPayWindow call in this class ends in this delegate. releaseCallbacks releases it
     * from onDestroy.
     */
    private val payWindowDelegate = PayDialogDelegate()

    /**
     * Holds a constellation index from 0 to 11, as taken by GenderHelper.getConstellation, not a
     * position in the picker's list. createConstellationPicker sets it, and its confirm button
     * passes it to addConstellation.
     */
    private var selectedIndex: Int = 0
    /**
     * Holds the name last picked in the hometown picker. When a picker opens with at least one
     * name, this is set to the first offered name.
     */
    private var selectedHometown: String? = null

    private lateinit var vTitleBar: TitleBarLayout

    private lateinit var flLikeMale: FrameLayout
    private lateinit var flLikeFemale: FrameLayout
    private lateinit var flLikeDouble: FrameLayout

    private lateinit var tvLikeMale: TextView
    private lateinit var tvLikeFemale: TextView
    private lateinit var tvLikeDouble: TextView

    private lateinit var tvLikeAgeMin: TextView
    private lateinit var tvLikeAgeMax: TextView

    private lateinit var rangeSeekAge: RangeSeekBar
    private lateinit var tvLocationEdit: TextView
    private lateinit var tvLocation: TextView

    private lateinit var ivVip: ImageView

    private lateinit var tvHeight: TextView
    private lateinit var ivHeightClear: ImageView
    private lateinit var rangeSeekHeight: RangeSeekBar

    private lateinit var tvConstellationOne: TextView
    private lateinit var tvConstellationTwo: TextView
    private lateinit var tvConstellationThree: TextView
    /**
     * Holds the three constellation slots in on-screen order. Slot i shows
     * presenter.constellation[i], so at most three entries are ever displayed.
     */
    private val constellationViews = ArrayList<TextView>()

    private lateinit var tvHometownOne: TextView
    private lateinit var tvHometownTwo: TextView
    private lateinit var tvHometownThree: TextView
    /**
     * Holds the three hometown slots in on-screen order. Slot i shows presenter.hometown[i] when
     * that list is non-null and long enough.
     */
    private val hometownViews = ArrayList<TextView>()
    /**
     * City names read from hometown.json on a TaskExecutor thread. Both the loader in initParams
     * and createHometownPicker lock on this list itself before touching it.
     */
    private val hometownNames = ArrayList<String>()

    private lateinit var clBase: ConstraintLayout
    private lateinit var flVip: FrameLayout

    private lateinit var clVip: View
    private lateinit var clVipBlack: ConstraintLayout
    private lateinit var ivVipBlack: ImageView

    private lateinit var vPageLoading: PageLoadingStatusView

    private lateinit var tvEducationOne: TextView
    private lateinit var tvEducationTwo: TextView
    private lateinit var tvEducationThree: TextView

    private lateinit var tvPreferTrialTip: TextView

    private lateinit var switchBlackFilterOne: SwitchCompat
    private lateinit var switchBlackFilterTwo: SwitchCompat
    private lateinit var switchBlackFilterThree: SwitchCompat
    private lateinit var switchBlackFilterFour: SwitchCompat

    private lateinit var switchPrivacy: SwitchCompat
    /**
     * True only while revertShowLiked is flipping switchPrivacy.
     */
    private var revertingPrivacy = false

    private lateinit var tvMbtiTitle: TextView
    private lateinit var tvMbtiSubTitle: TextView
    private lateinit var tvMbti: TextView
    private lateinit var tvMbtiAdd: TextView
    private lateinit var llMbti: View
    private lateinit var ivMbtiArrow: ImageView

    override fun createPresenter(): MatchSettingPresenter = MatchSettingPresenter(this, this)
    override fun getLayoutId(): Int = R.layout.fragment_match_setting
    /**
     * Returns the view bound in initViews. Reading it before initViews has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getPageLoadingView(): PageLoadingView = vPageLoading

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * Attaches click and seek bar listeners to the views bound in initViews. Every field used here
     * is lateinit, so the views must be bound first.
     */
    override fun initListeners(savedInstanceState: Bundle?) {
        val vArray = arrayOf<View>(
            flLikeMale,
            flLikeFemale,
            flLikeDouble,
            tvLocationEdit,
            tvHeight,
            tvConstellationOne,
            tvConstellationTwo,
            tvConstellationThree,
            tvHometownOne,
            tvHometownTwo,
            tvHometownThree,
            tvEducationOne,
            tvEducationTwo,
            tvEducationThree,
            llMbti
        )
        // These fifteen views are the ones that onClick tells apart by id.
        setClickListeners(*vArray)
        // Saves the preferences. An education chip counts as chosen only when its text color
        // equals color_D1C5F5, the color styleEducationView gives selected chips. The four filter
        // values are the switches' current isChecked. initViews hides this button and
        // getDataSuccess shows it, so no save can happen before data is painted.
        vTitleBar.setRightClickListener {
            presenter!!.applyEditVip(
                tvEducationOne.currentTextColor == getColorById(R.color.color_D1C5F5),
                tvEducationTwo.currentTextColor == getColorById(R.color.color_D1C5F5),
                tvEducationThree.currentTextColor == getColorById(R.color.color_D1C5F5),
                switchBlackFilterOne.isChecked,
                switchBlackFilterTwo.isChecked,
                switchBlackFilterThree.isChecked,
                switchBlackFilterFour.isChecked
            )
        }
        // Each change updates both labels and both presenter edits, so the presenter keeps the
        // last pair the bar reported.
        rangeSeekAge.onRangeChangeListener = object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeStart() {}

            override fun onRangeStop() {}

            override fun onRangeChanged(leftValue: Int, rightValue: Int) {
                tvLikeAgeMax.text = rightValue.toString()
                presenter!!.setEditMaxAge(rightValue)
                tvLikeAgeMin.text = leftValue.toString()
                presenter!!.setEditMinAge(leftValue)
            }

        }
        rangeSeekHeight.onRangeChangeListener = object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeStart() {
                // Starting a drag without VIP opens the purchase page. No source is passed, so
                // openVipPurchase records an empty source string.
                if (!presenter!!.isVip) {
                    openVipPurchase()
                }
            }

            override fun onRangeStop() {

            }

            override fun onRangeChanged(leftValue: Int, rightValue: Int) {
                // While the height preference is cleared, the bar shows a disabled placeholder
                // range of 160 to 180. Returning here stops any change it reports from replacing
                // the hint text or writing heights to the presenter.
                if (presenter!!.isClearHeight) {
                    return
                }
                // The label reads left-right; for example, thumbs at 165 and 182 show 165-182.
                tvHeight.text = "$leftValue-$rightValue"
                presenter!!.setEditMaxHeight(rightValue)
                presenter!!.setEditMinHeight(leftValue)

            }

        }

    }

    /**
     * Binds every view, fills the location line from the cached profile and chooses which sections
     * show. refreshBlackVip must run after all bindings, because it touches the filter switches,
     * ivVipBlack, tvPreferTrialTip and the MBTI views.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupBaseView()
        vTitleBar = view!!.findViewById(R.id.vTitleBar)
        flLikeMale = view!!.findViewById(R.id.flLikeMale)
        flLikeFemale = view!!.findViewById(R.id.flLikeFemale)
        flLikeDouble = view!!.findViewById(R.id.flLikeDouble)
        tvLikeMale = view!!.findViewById(R.id.tvLikeMale)
        tvLikeFemale = view!!.findViewById(R.id.tvLikeFemale)
        tvLikeDouble = view!!.findViewById(R.id.tvLikeDouble)
        tvLikeAgeMin = view!!.findViewById(R.id.tvLikeAgeMin)
        tvLikeAgeMax = view!!.findViewById(R.id.tvLikeAgeMax)
        rangeSeekAge = view!!.findViewById(R.id.rangeSeekAge)
        tvLocationEdit = view!!.findViewById(R.id.tvLocationEdit)
        tvLocation = view!!.findViewById(R.id.tvLocation)
        ivVip = view!!.findViewById(R.id.ivVip)
        tvHeight = view!!.findViewById(R.id.tvHeight)
        ivHeightClear = view!!.findViewById(R.id.ivHeightClear)
        rangeSeekHeight = view!!.findViewById(R.id.rangeSeekHeight)
        tvConstellationOne = view!!.findViewById(R.id.tvConstellationOne)
        tvConstellationTwo = view!!.findViewById(R.id.tvConstellationTwo)
        tvConstellationThree = view!!.findViewById(R.id.tvConstellationThree)
        constellationViews.add(tvConstellationOne)
        constellationViews.add(tvConstellationTwo)
        constellationViews.add(tvConstellationThree)

        tvHometownOne = view!!.findViewById(R.id.tvHometownOne)
        tvHometownTwo = view!!.findViewById(R.id.tvHometownTwo)
        tvHometownThree = view!!.findViewById(R.id.tvHometownThree)
        hometownViews.add(tvHometownOne)
        hometownViews.add(tvHometownTwo)
        hometownViews.add(tvHometownThree)

        clBase = view!!.findViewById(R.id.clBase)
        flVip = view!!.findViewById(R.id.flVip)

        clVip = view!!.findViewById(R.id.clVip)
        clVipBlack = view!!.findViewById(R.id.clVipBlack)
        ivVipBlack = view!!.findViewById(R.id.ivVipBlack)

        vPageLoading = view!!.findViewById(R.id.vPageLoading)

        tvEducationOne = view!!.findViewById(R.id.tvEducationOne)
        tvEducationTwo = view!!.findViewById(R.id.tvEducationTwo)
        tvEducationThree = view!!.findViewById(R.id.tvEducationThree)

        tvPreferTrialTip = view!!.findViewById(R.id.tvPreferTrialTip)

        switchBlackFilterOne = view!!.findViewById(R.id.switchBlackFilterOne)
        switchBlackFilterTwo = view!!.findViewById(R.id.switchBlackFilterTwo)
        switchBlackFilterThree = view!!.findViewById(R.id.switchBlackFilterThree)
        switchBlackFilterFour = view!!.findViewById(R.id.switchBlackFilterFour)

        switchPrivacy = view!!.findViewById(R.id.switchPrivacy)

        tvMbtiTitle = view!!.findViewById(R.id.tvMbtiTitle)
        tvMbtiSubTitle = view!!.findViewById(R.id.tvMbtiSubTitle)
        tvMbti = view!!.findViewById(R.id.tvMbti)
        tvMbtiAdd = view!!.findViewById(R.id.tvMbtiAdd)
        llMbti = view!!.findViewById(R.id.llMbti)
        ivMbtiArrow = view!!.findViewById(R.id.ivMbtiArrow)

        // Stays hidden until getDataSuccess shows it.
        vTitleBar.setRightVisible(View.GONE)
        // posOption 0 shows the profile's position, and any other value shows settings.residence.
        // A null or empty value in either case shows the fixed placeholder text instead. For
        // example, posOption 1 with an empty residence shows the placeholder even when a position
        // is set.
        if (GalnoToApplication.getMyProfile().settings.posOption == 0) {
            val position: CharSequence? = GalnoToApplication.getMyProfile().user.position
            if (position == null || position.isEmpty()) {
                tvLocation.text = "未知"
            } else {
                tvLocation.text = GalnoToApplication.getMyProfile().user.position
            }
        } else {
            if (GalnoToApplication.getMyProfile().settings.residence.isEmpty()) {
                tvLocation.text = "未知"
            } else {
                tvLocation.text = GalnoToApplication.getMyProfile().settings.residence
            }
        }

        // Runs before getDataSuccess, so the filter switches already have their privilege
        // listeners when setBlackFilter*Checked seeds them. That listener ignores the programmatic
        // changes because it acts only on pressed buttons.
        refreshBlackVip()

        // From a VIP entry, only flVip remains of the three sections; from a black VIP entry, only
        // clVipBlack remains. isFromVip is tested first, so when both flags are true the black VIP
        // section is the one hidden.
        if (presenter!!.isFromVip) {
            clBase.visibility = View.GONE
            clVipBlack.visibility = View.GONE
        } else if (presenter!!.isFromBlackVip) {
            clBase.visibility = View.GONE
            flVip.visibility = View.GONE
        }

        // A missing config hides the MBTI section: no app config here holds its switch.
        ViewUtils.goneAll(llMbti, tvMbtiTitle, tvMbtiSubTitle)
    }

    /**
     * Handles the fifteen views registered in initListeners plus the pickers' tv_cancel. Any other
     * id goes to the base class.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvLocationEdit -> {
                // Without the feature switch's config the plain location page opens. The current
                // position info is passed only for posOption 1, and residence info only when present.
                val c: Class<*> = LocationSettingActivity::class.java
                val intent = Intent(context!!, c)
                intent.putExtra("page_from", "from_match_setting")
                // locationType is sent on every launch; the other extras depend on the presenter's
                // state.
                intent.putExtra("location_info_select_type", presenter!!.locationType)
                if (presenter!!.locationType == 1) {
                    intent.putExtra("location_info_select", presenter!!.locationInfo)
                }
                if (presenter!!.residenceLocationInfo != null) {
                    intent.putExtra("location_residence_info", presenter!!.residenceLocationInfo)
                }
                // The result returns under LOCATION_SELECT_CODE. The tracked status comes from
                // inSuperPrivilege, not from presenter.isVip.
                startActivityForResult(intent, LOCATION_SELECT_CODE)
                StatisticsManager.getInstance()
                    .track(
                        StatisticsKeys.locationEditClick(),
                        "source" to "来自推荐偏好",
                        "status" to when (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                            true -> "VIP"
                            false -> "非VIP"
                        }
                    )
            }

            // Each of the three gender chips repaints all three, so exactly one shows the selected
            // background, icon and color. The codes sent are 0 for this chip, 1 for flLikeFemale
            // and 2 for flLikeDouble, the same values getDataSuccess reads from likeGender.
            R.id.flLikeMale -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                // setCompoundDrawables draws only drawables that already have bounds, so each icon
                // is sized to its minimum width and height first. A null drawable leaves the old
                // icon in place.
                val c = getDrawableById(R.drawable.icon_pub_choice_p)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_D1C5F5))
                flLikeFemale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val d = getDrawableById(R.drawable.icon_female_n)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_53536A))
                flLikeDouble.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val e = getDrawableById(R.drawable.icon_both_n)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_53536A))
                // The presenter learns the new choice only after all three chips are repainted.
                presenter!!.setEditPreferGender(0)
            }

            R.id.flLikeFemale -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val c = getDrawableById(R.drawable.icon_pub_choice)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_53536A))
                flLikeFemale.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                val d = getDrawableById(R.drawable.icon_female_p)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_D1C5F5))
                flLikeDouble.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val e = getDrawableById(R.drawable.icon_both_n)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_53536A))
                presenter!!.setEditPreferGender(1)
            }

            R.id.flLikeDouble -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val c = getDrawableById(R.drawable.icon_pub_choice)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_53536A))
                flLikeFemale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val d = getDrawableById(R.drawable.icon_female_n)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_53536A))
                flLikeDouble.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                val e = getDrawableById(R.drawable.icon_both_p)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_D1C5F5))
                presenter!!.setEditPreferGender(2)
            }

            // For VIP, a height tap toggles between cleared and set. Without VIP it only opens the
            // purchase page with a height source label.
            R.id.tvHeight -> {
                if (presenter!!.isVip) {
                    if (presenter!!.isClearHeight) {
                        presenter!!.setClearHeight(false)
                        // A stored height of 0 is replaced by 140 for the minimum and 220 for the
                        // maximum. For example, minHeight 0 and maxHeight 175 give 140-175 on the
                        // label, in the presenter and on the bar.
                        val min = if (presenter!!.minHeight == 0) 140 else presenter!!.minHeight
                        val max = if (presenter!!.maxHeight == 0) 220 else presenter!!.maxHeight
                        tvHeight.text = "$min-$max"
                        tvHeight.setTextColor(getColorById(R.color.color_F55as))
                        presenter!!.setEditMinHeight(min)
                        presenter!!.setEditMaxHeight(max)
                        ivHeightClear.visibility = View.VISIBLE
                        rangeSeekHeight.isEnabled = true
                        rangeSeekHeight.thumbColor = getColorById(R.color.color_5CF5)
                        rangeSeekHeight.setRange(min, max)
                    } else {
                        //点击清空身高偏好
                        presenter!!.setClearHeight(true)
                        ivHeightClear.visibility = View.GONE
                        tvHeight.text = getString(R.string.like_height_hint)
                        tvHeight.setTextColor(getColorById(R.color.color_5CF5))
                        rangeSeekHeight.thumbColor = getColorById(R.color.color_thumb_cleared)
                        rangeSeekHeight.isEnabled = false
                        rangeSeekHeight.setRange(160, 180)
                    }
                } else {
                    openVipPurchase("点击“现在设置”（身高）")
                }
            }

            // Slot taps work by position. If the list already has an entry at this slot (index 0
            // here), the tap asks to delete it; otherwise the picker opens to add one. For
            // example, with one constellation saved, tapping slot two opens the picker and tapping
            // slot one asks to delete index 0.
            R.id.tvConstellationOne -> {
                if (presenter!!.isVip) {
                    if (presenter!!.constellation.size > 0) {
                        confirmDeleteItem(0, 0)
                    } else {
                        showBottomViewInView(createConstellationPicker(context!!), null, null)
                    }
                } else {
                    // Without VIP, no slot tap changes anything; each one only opens the purchase
                    // page.
                    openVipPurchase("点击TA的星座")
                }
            }

            R.id.tvConstellationTwo -> {
                if (presenter!!.isVip) {
                    if (presenter!!.constellation.size > 1) {
                        confirmDeleteItem(0, 1)
                    } else {
                        showBottomViewInView(createConstellationPicker(context!!), null, null)
                    }
                } else {
                    openVipPurchase("点击TA的星座")
                }
            }

            R.id.tvConstellationThree -> {
                if (presenter!!.isVip) {
                    if (presenter!!.constellation.size > 2) {
                        confirmDeleteItem(0, 2)
                    } else {
                        showBottomViewInView(createConstellationPicker(context!!), null, null)
                    }
                } else {
                    openVipPurchase("点击TA的星座")
                }
            }

            R.id.tvHometownOne -> {
                if (presenter!!.isVip) {
                    // Hometown slots behave like constellation slots, except that a null hometown
                    // list counts as empty, so every slot opens the picker.
                    if (presenter!!.hometown != null && presenter!!.hometown!!.size > 0) {
                        confirmDeleteItem(1, 0)
                    } else {
                        showBottomViewInView(createHometownPicker(context!!), null, null)
                    }
                } else {
                    openVipPurchase("点击TA的家乡")
                }
            }

            R.id.tvHometownTwo -> {
                if (presenter!!.isVip) {
                    if (presenter!!.hometown != null && presenter!!.hometown!!.size > 1) {
                        confirmDeleteItem(1, 1)
                    } else {
                        showBottomViewInView(createHometownPicker(context!!), null, null)
                    }
                } else {
                    openVipPurchase("点击TA的家乡")
                }
            }

            R.id.tvHometownThree -> {
                if (presenter!!.isVip) {
                    if (presenter!!.hometown != null && presenter!!.hometown!!.size > 2) {
                        confirmDeleteItem(1, 2)
                    } else {
                        showBottomViewInView(createHometownPicker(context!!), null, null)
                    }
                } else {
                    openVipPurchase("点击TA的家乡")
                }
            }

            // With black privilege, a tap toggles the chip. A chip still painted color_53536A is
            // unselected, so true is passed and it turns color_D1C5F5; any other color turns it
            // back. Nothing goes to the presenter here, because the choice is read from the color
            // when saving.
            R.id.tvEducationOne -> {
                when (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    true -> {
                        styleEducationView(
                            tvEducationOne.currentTextColor == getColorById(R.color.color_53536A),
                            tvEducationOne
                        )
                    }

                    else -> {
                        // Without black privilege, the chip stays as it is and a pay window opens.
                        // Its source label depends on whether routeFrom equals one fixed value.
                        showPayWindow(
                            context!!,
                            this,
                            this,
                            if (presenter?.model?.routeFrom == "设置页进匹配偏好页") "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
                            else "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好",
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            false
                        )
                        // listenerPay runs after the window is requested, in the same way as after
                        // each purchase page and pay window in this class.
                        presenter?.listenerPay()
                    }
                }
            }

            R.id.tvEducationTwo -> {
                when (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    true -> {
                        styleEducationView(
                            tvEducationTwo.currentTextColor == getColorById(R.color.color_53536A),
                            tvEducationTwo
                        )
                    }
                    else -> {
                        showPayWindow(
                            context!!,
                            this,
                            this,
                            if (presenter?.model?.routeFrom == "设置页进匹配偏好页") "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
                            else "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好",
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            false
                        )
                        presenter?.listenerPay()
                    }

                }
            }

            R.id.tvEducationThree -> {
                when (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    true -> {
                        styleEducationView(
                            tvEducationThree.currentTextColor == getColorById(R.color.color_53536A),
                            tvEducationThree
                        )
                    }

                    else -> {
                        showPayWindow(
                            context!!,
                            this,
                            this,
                            if (presenter?.model?.routeFrom == "设置页进匹配偏好页") "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
                            else "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好",
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            false
                        )
                        presenter?.listenerPay()
                    }
                }
            }

            // tv_cancel belongs to the picker views from createConstellationPicker and
            // createHometownPicker, which register this fragment as its click listener.
            R.id.tv_cancel -> {
                dismissBottomView()
            }

            R.id.llMbti -> {
                // Opens the MBTI picker over the presenter's current labels. handleVipResult
                // receives the picker's result code and chosen labels.
                showBottomViewInView(
                    UserBottomViewProvider.getInstance()
                        .createMbtiSelectView(requireContext(), presenter!!.mbtiLabels) { resultCode, selectLabels ->
                            // A choice made without black privilege opens the pay window (code -1).
                            val black = GalnoToApplication.getMyProfile().inBlackPrivilege()
                            handleVipResult(if (resultCode == 1 && !black) -1 else resultCode, selectLabels)
                        }, null, null)
            }

            else -> super.onClick(view)
        }
    }

    /**
     * Without a source, the recorded source is an empty string; otherwise StatisticsKeys.vipSource
     * combines routeFrom with it. The purchase page opens with type 5, and listenerPay is called
     * right after.
     */
    private fun openVipPurchase(source: String? = null) {
        val from = if (TextUtils.isEmpty(source)) {
            ""
        } else {
            StatisticsKeys.vipSource(presenter?.model?.routeFrom, source)
        }
        PurchaseVipActivity.start2(activity!!, 5, from)
        presenter?.listenerPay()
    }

    @SuppressLint("InflateParams")
    private fun createConstellationPicker(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pickerview, null)
        val loopView = view.findViewById<LoopView>(R.id.wvData)

        val list = ArrayList<String>()
        val pos = ArrayList<Int>()
        for (i in 0 until 12) {
            val constellation = GenderHelper.getConstellation(i)
            // Already-chosen names are skipped by comparing names, not indexes.
            if (presenter!!.constellation.contains(constellation)) continue
            pos.add(i)
            list.add(constellation)
        }
        // Seeding with the first offered index means that confirming without moving the wheel adds
        // that entry.
        if (pos.isNotEmpty()) {
            selectedIndex = pos[0]
        }
        loopView.setItems(list)
        loopView.setListener { index, _ ->
            selectedIndex = pos[index]
        }
        // After the add, slots are repainted from the updated list. The loop stops at the list's
        // end or after the third slot, whichever comes first.
        view.findViewById<TextView>(R.id.tv_right).setOnClickListener {
            presenter!!.addConstellation(selectedIndex)
            for (i in 0 until 3) {
                if (i >= presenter!!.constellation.size) {
                    break
                }
                constellationViews[i].text = presenter!!.constellation[i]
                constellationViews[i].setTextColor(getColorById(R.color.color_D1C5F5))
                constellationViews[i].setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
            }
            dismissBottomView()
        }
        // Cancelling goes through onClick's tv_cancel branch, which only dismisses the sheet.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        return view
    }

    @SuppressLint("InflateParams")
    private fun createHometownPicker(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pickerview, null)!!
        val loopView = view.findViewById<LoopView>(R.id.wvData)
        val newList = ArrayList<String>()
        synchronized(hometownNames) {
            for (i in 0 until hometownNames.size) {
                // A null reqHomeTown offers every name. The names come from hometownNames, which
                // loadData fills on a background thread. A picker opened before loading finishes
                // lists no names.
                if (presenter!!.hometown?.contains(hometownNames[i]) != true) {
                    newList.add(hometownNames[i])
                }
            }
        }
        // Seeding with the first offered name means that confirming without moving the wheel adds
        // that name.
        if (newList.isNotEmpty()) {
            selectedHometown = newList[0]
        }
        loopView.setItems(newList)
        // This listener receives the item text itself, so no index mapping is needed, unlike in
        // the constellation picker.
        loopView.setListener { _, item ->
            selectedHometown = item
        }
        // After the add, up to three slots are repainted from the updated list, and then the sheet
        // closes.
        view.findViewById<TextView>(R.id.tv_right).setOnClickListener {
            presenter!!.addHometown(selectedHometown!!)
            if (presenter!!.hometown != null) {
                for (i in 0 until presenter!!.hometown!!.size) {
                    if (i >= 3) {
                        break
                    }
                    hometownViews[i].text = presenter!!.hometown!![i]
                    hometownViews[i].setTextColor(getColorById(R.color.color_D1C5F5))
                    hometownViews[i].setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                }
            }
            dismissBottomView()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        return view
    }

    /**
     * Shows the hideToWechat setting on switchPrivacy and installs its change listener. The bottom
     * padding of clVip is set to zero as well.
     */
    private fun initPrivacySwitch() {
        clVip.setPadding(clVip.paddingLeft, clVip.paddingTop, clVip.paddingRight, 0)
        // The old listener is removed first, so setting the initial state below does not run it or
        // call the presenter.
        switchPrivacy.setOnCheckedChangeListener(null)
        val flag = GalnoToApplication.getMyProfile().settings.hideToWechat
        switchPrivacy.isChecked = flag
        // A checked switch gets its track by privilege. With super privilege, the normal track is
        // applied between an uncheck and a recheck; without it, the all-black track is used. An
        // unchecked switch keeps its current track.
        if (flag) {
            if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                switchPrivacy.setChecked(false)
                switchPrivacy.setTrackResource(R.drawable.switch_drawable)
                switchPrivacy.setChecked(true)
            } else {
                switchPrivacy.setTrackResource(R.drawable.switch_drawable_all_black)
            }
        }
        switchPrivacy.setOnCheckedChangeListener { _, isChecked ->
            if (revertingPrivacy) return@setOnCheckedChangeListener
            // Without super privilege, the toggle is undone at once and the purchase page opens
            // with type 2. Its source is routeFrom followed by a fixed suffix.
            if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                switchPrivacy.setChecked(!isChecked)
                PurchaseVipActivity.start2(
                    activity!!,
                    2,
                    presenter?.model?.routeFrom + "-点击隐私模式开关"
                )
                presenter?.listenerPay()
            } else {
                // Turning the switch on waits for the dialog: confirming calls
                // changeShowLiked(true). Turning it off calls changeShowLiked(false) at once.
                if (isChecked) {
                    ConfirmDialog(context!!)
                        .setTitle(getString(R.string.dialog_tips))
                        .setDesc("开启隐私模式后，只有你喜欢的人才能看到你")
                        .setPositive(getString(R.string.dialog_positive))
                        .setNegative(getString(R.string.dialog_negative))
                        .setListener(object : ConfirmDialog.ConfirmDialogListener {
                            override fun onCancel() {
                                // Unchecking here fires the listener above with false, so a
                                // cancelled dialog also calls changeShowLiked(false).
                                switchPrivacy.isChecked = false
                            }

                            override fun onConfirm() {
                                presenter!!.changeShowLiked(true)
                            }
                        }).show()
                } else {
                    presenter!!.changeShowLiked(false)
                }
            }
        }
    }

    /**
     * Repaints the MBTI row. With no labels (a null list counts as zero), it shows the tip text
     * and the add button and hides the arrow. Otherwise it shows getMbtiValue's text, colored by
     * black privilege, and shows the arrow only with that privilege.
     */
    private fun refreshMbti() {
        val size = presenter!!.mbtiLabels?.size ?: 0
        if (size == 0) {
            tvMbti.text = ResourceUtils.getString(R.string.like_mbti_tip)
            tvMbti.setTextColor(getColorById(R.color.color_B4B4C5))
            ViewUtils.visible(tvMbtiAdd)
            ViewUtils.gone(ivMbtiArrow)
        } else {
            val mbtiValue = presenter!!.getMbtiValue()
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                tvMbti.setTextColor(Color.parseColor("#53536A"))
                ViewUtils.visible(ivMbtiArrow)
            } else {
                tvMbti.setTextColor(getColorById(R.color.color_B4B4C5))
                ViewUtils.gone(ivMbtiArrow)
            }
            tvMbti.text = mbtiValue
            ViewUtils.gone(tvMbtiAdd)
        }
    }

    /**
     * dialogType 1 deletes a hometown, and any other value a constellation. pos is the tapped
     * slot, from 0 to 2. Nothing is removed unless the user confirms.
     */
    private fun confirmDeleteItem(dialogType: Int, pos: Int) {
        val dialog = ConfirmDialog(context!!)
        val tip = if (dialogType == 1) "确定要删除家乡么？" else "确定要删除星座么？"
        dialog
            .setTitle(getString(R.string.dialog_tips))
            .setDesc(tip)
            .setPositive(getString(R.string.dialog_positive))
            .setNegative(getString(R.string.dialog_negative))
            .setListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    // Removal shifts later entries left, so all three slots are repainted from the
                    // new list. For example, removing index 0 from [A, B] leaves B in slot one.
                    if (dialogType == 1) {
                        presenter!!.removeHometown(pos)
                        var j = 0
                        while (j < 3) {
                            if (presenter!!.hometown != null &&
                                presenter!!.hometown!!.size > j
                            ) {
                                hometownViews[j].text = presenter!!.hometown!![j]
                                hometownViews[j].setTextColor(getColorById(R.color.color_D1C5F5))
                                hometownViews[j].setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                            } else {
                                hometownViews[j].setTextColor(getColorById(R.color.text_hint))
                            }
                            j++
                        }
                    } else {
                        presenter!!.removeConstellation(pos)
                        var i = 0
                        while (i < 3) {
                            if (presenter!!.constellation.size > i) {
                                constellationViews[i].text = presenter!!.constellation[i]
                                constellationViews[i].setTextColor(getColorById(R.color.color_D1C5F5))
                                constellationViews[i].setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                            } else {
                                constellationViews[i].setTextColor(getColorById(R.color.text_hint))
                            }
                            i++
                        }
                    }
                }
            })
        dialog.show()
    }

    /**
     * Updates the location line by editLocationType. -1 leaves it as it is. 0 shows the session's
     * current location when one exists. 1 shows presenter.locationInfo. Any other value, or a
     * missing location, shows page_unknow.
     */
    override fun locationSuccess() {
        var showLocation: ShowLocationInfoBean? = null
        if (presenter!!.editLocationType == -1) return
        if (presenter!!.editLocationType == 0 && GalnoToApplication.getSessionManager().getLocation() != null) {
            showLocation = ShowLocationInfoBean(GalnoToApplication.getSessionManager().getLocation())
        } else if (presenter!!.editLocationType == 1) {
            showLocation = presenter!!.locationInfo
        }
        if (showLocation != null) {
            tvLocation.text = showLocation.address
        } else {
            tvLocation.text = getString(R.string.page_unknow)
        }
    }

    override fun getDataSuccess() {
        // Paints every section from the presenter and reveals the save button. Saves read
        // education and the filter switches from the views, so this method is where those values
        // are first seeded.
        vTitleBar.setRightVisible(View.VISIBLE)
        // 0 selects the first chip and 1 the second. Any other value selects the third, the same
        // painting onClick does for codes 0, 1 and 2.
        when (presenter!!.likeGender) {
            0 -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                val c = getDrawableById(R.drawable.icon_pub_choice_p)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_D1C5F5))
                flLikeFemale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val d = getDrawableById(R.drawable.icon_female_n)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_53536A))
                flLikeDouble.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val e = getDrawableById(R.drawable.icon_both_n)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_53536A))
            }

            1 -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val c = getDrawableById(R.drawable.icon_pub_choice)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_53536A))
                flLikeFemale.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                val d = getDrawableById(R.drawable.icon_female_p)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_D1C5F5))
                flLikeDouble.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val e = getDrawableById(R.drawable.icon_both_n)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_53536A))
            }

            else -> {
                flLikeMale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val c = getDrawableById(R.drawable.icon_pub_choice)
                if (c != null) {
                    c.setBounds(0, 0, c.minimumWidth, c.minimumHeight)
                    tvLikeMale.setCompoundDrawables(c, null, null, null)
                }
                tvLikeMale.setTextColor(getColorById(R.color.color_53536A))
                flLikeFemale.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
                val d = getDrawableById(R.drawable.icon_female_n)
                if (d != null) {
                    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                    tvLikeFemale.setCompoundDrawables(d, null, null, null)
                }
                tvLikeFemale.setTextColor(getColorById(R.color.color_53536A))
                flLikeDouble.setBackgroundResource(R.drawable.shape_blackb3_r6_bg)
                val e = getDrawableById(R.drawable.icon_both_p)
                if (e != null) {
                    e.setBounds(0, 0, e.minimumWidth, e.minimumHeight)
                    tvLikeDouble.setCompoundDrawables(e, null, null, null)
                }
                tvLikeDouble.setTextColor(getColorById(R.color.color_D1C5F5))
            }
        }
        tvLikeAgeMin.text = presenter!!.minAge.toString() //年龄
        tvLikeAgeMax.text = presenter!!.maxAge.toString() //年龄

        rangeSeekAge.setRange(presenter!!.minAge, presenter!!.maxAge)

        // The badge follows a priority: black privilege first, then VIP with the filter badge.
        // Without either, it keeps the image from the layout.
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            ivVip.setImageResource(R.drawable.icon_vip_black_purple_early)
        } else {
            if (presenter!!.isVip) {
                ivVip.setImageResource(R.drawable.icon_vip_filter)
            }
        }

        // When a height is set, the bar shows the saved range and is enabled only for VIP. When
        // cleared, it shows the disabled placeholder range of 160 to 180, colored by VIP.
        if (!presenter!!.isClearHeight) { //显示身高
            ivHeightClear.visibility = View.VISIBLE
            tvHeight.text = "${presenter!!.minHeight}-${presenter!!.maxHeight}"
            rangeSeekHeight.setRange(presenter!!.minHeight, presenter!!.maxHeight)
            if (presenter!!.isVip) {
                tvHeight.setTextColor(getColorById(R.color.color_F55as))
                rangeSeekHeight.isEnabled = true
                rangeSeekHeight.thumbColor = getColorById(R.color.color_5CF5)
                rangeSeekHeight.invalidate()
            } else {
                tvHeight.setTextColor(getColorById(R.color.text_disabled))
                rangeSeekHeight.thumbColor = getColorById(R.color.color_E6E6F0)
                rangeSeekHeight.isEnabled = false
                rangeSeekHeight.invalidate()
            }
        } else {
            tvHeight.setTextColor(
                if (presenter!!.isVip) getColorById(R.color.color_5CF5) else getColorById(R.color.text_hint)
            )
            rangeSeekHeight.thumbColor = (
                getColorById(
                    if (presenter!!.isVip) R.color.color_thumb_cleared
                    else R.color.color_E6E6F0
                )
            )
            // This placeholder matches the one set by the clearing tap in onClick.
            rangeSeekHeight.setRange(160, 180)
            rangeSeekHeight.isEnabled = false
        }

        //星座
        for (i in 0 until 3) {
            if (presenter!!.constellation.size > i) {
                constellationViews[i].text = presenter!!.constellation[i]
                constellationViews[i].setTextColor(getColorById(R.color.color_D1C5F5))
                constellationViews[i].setBackgroundResource(
                    if (presenter!!.isVip)
                        R.drawable.shape_blackb3_r6_bg
                    else R.drawable.shape_blackf0_r6_bg
                )
            } else {
                constellationViews[i].setTextColor(getColorById(R.color.text_hint))
            }
        }
        //家乡
        for (i in 0 until 3) {
            if (presenter!!.hometown != null && presenter!!.hometown!!.size > i) {
                hometownViews[i].text = presenter!!.hometown!![i]
                hometownViews[i].setTextColor(getColorById(R.color.color_D1C5F5))
                hometownViews[i].setBackgroundResource(
                    if (presenter!!.isVip)
                        R.drawable.shape_blackb3_r6_bg
                    else R.drawable.shape_blackf0_r6_bg
                )
            } else {
                hometownViews[i].setTextColor(getColorById(R.color.text_hint))
            }
        }
        //学校
        styleEducationView(presenter!!.blackFilterEducationOne, tvEducationOne)
        styleEducationView(presenter!!.blackFilterEducationTwo, tvEducationTwo)
        styleEducationView(presenter!!.blackFilterEducationThree, tvEducationThree)
        setBlackFilterOneChecked(presenter!!.blackWelcome)
        setBlackFilterThreeChecked(presenter!!.blackFriend)
        setBlackFilterTwoChecked(presenter!!.blackLove)
        setBlackFilterFourChecked(presenter!!.blackFace)

        // The search entry is only ever made visible here, never hidden. Its click opens
        // SearchConditionActivity and records the click.
        if (presenter!!.showSearch()) {
            val filterEntry = view!!.findViewById<View>(R.id.hp_guide_bg)
            ViewUtils.visible(filterEntry)
            filterEntry.setOnClickListener {
                startActivity(Intent(context!!, SearchConditionActivity::class.java))
                StatisticsManager.getInstance().trackClick(StatisticsKeys.filterEntryClick(), "点击筛选内入口")
            }
        }
        // Each call replaces the privacy listener rather than adding another one, so repeated data
        // loads do not stack listeners.
        initPrivacySwitch()
        refreshMbti()
    }

    /**
     * Selected chips get color_D1C5F5, the value that saving compares against, with a background
     * that depends on black privilege. Unselected chips get color_53536A, the value the education
     * click handlers test before selecting.
     */
    private fun styleEducationView(isSelected: Boolean, textView: TextView) {
        if (isSelected) {
            textView.setTextColor(getColorById(R.color.color_D1C5F5))
            textView.setBackgroundResource(
                if (GalnoToApplication.getMyProfile().inBlackPrivilege())
                    R.drawable.shape_blackb3_r6_bg
                else R.drawable.shape_blackf0_r6_bg
            )
        } else {
            textView.setTextColor(getColorById(R.color.color_53536A))
            textView.setBackgroundResource(R.drawable.shape_f6f6f6_r10)
        }
    }

    /**
     * Sets switchBlackFilterOne from a saved flag. A checked switch gets the normal track, applied
     * between an uncheck and a recheck, only with black privilege; otherwise it gets the all-black
     * track. An unchecked switch keeps its track.
     */
    private fun setBlackFilterOneChecked(isChecked: Boolean) {
        switchBlackFilterOne.isChecked = isChecked
        if (isChecked) {
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                switchBlackFilterOne.setChecked(false)
                switchBlackFilterOne.setTrackResource(R.drawable.switch_drawable)
                switchBlackFilterOne.setChecked(isChecked)
            } else {
                switchBlackFilterOne.setTrackResource(R.drawable.switch_drawable_all_black)
            }
        }
    }

    /**
     * Shows the black VIP section, sets the filter switches' listeners by privilege, then repaints
     * the MBTI row. Without black privilege, pressing any switch opens a pay window. With it, the
     * listeners are removed, so the switches toggle freely and their state is read when saving.
     */
    override fun refreshBlackVip() {
        clVipBlack.visibility = View.VISIBLE
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            ViewUtils.visible(ivVipBlack)
            ViewUtils.gone(tvPreferTrialTip)
            ivVipBlack.setImageResource(R.drawable.icon_vip_black_purple)
            val listener =
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView != null && buttonView.isPressed) {
                        // A press that turns a switch off turns it back on, so a pressed switch
                        // reads checked until the pay result arrives.
                        if (!isChecked) {
                            buttonView.isChecked = true
                        }
                        // The source label names the pressed switch and depends on whether
                        // routeFrom equals one fixed value. Any other button gets a fallback
                        // label.
                        val from = when (buttonView) {
                            switchBlackFilterOne -> {
                                if (presenter?.model?.routeFrom == "设置页进匹配偏好页") {
                                    "设置页 - 匹配偏好页 - 顶级特权 - 设置看最受欢迎用户"
                                } else {
                                    "推荐页 - 匹配偏好页 - 顶级特权 - 设置看最受欢迎用户"
                                }
                            }

                            switchBlackFilterTwo -> {
                                if (presenter?.model?.routeFrom == "设置页进匹配偏好页") {
                                    "设置页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
                                } else {
                                    "推荐页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
                                }
                            }

                            switchBlackFilterThree -> {
                                if (presenter?.model?.routeFrom == "设置页进匹配偏好页") {
                                    "设置页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
                                } else {
                                    "推荐页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
                                }
                            }

                            switchBlackFilterFour -> {
                                if (presenter?.model?.routeFrom == "设置页进匹配偏好页") {
                                    "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                                } else {
                                    "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                                }
                            }

                            else -> "没获取到验证路径"
                        }
                        showPayWindow(
                            context!!,
                            this,
                            this,
                            from,
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            false,
                            object : PayWindowCallback {
                                // On failure, each of the four switches whose saved presenter flag
                                // is false is unchecked, not only the pressed one. Switches saved
                                // as on stay checked.
                                override fun onPayFailed(code: Int, msg: String) {
                                    if (!presenter!!.blackWelcome) {
                                        switchBlackFilterOne.setChecked(false)
                                    }
                                    if (!presenter!!.blackLove) {
                                        switchBlackFilterTwo.setChecked(false)
                                    }
                                    if (!presenter!!.blackFriend) {
                                        switchBlackFilterThree.setChecked(false)
                                    }
                                    if (!presenter!!.blackFace) {
                                        switchBlackFilterFour.setChecked(false)
                                    }
                                }

                                // Cancelling reverts the switches in the same way as a failed
                                // payment.
                                override fun onPayCancelled() {
                                    if (!presenter!!.blackWelcome) {
                                        switchBlackFilterOne.setChecked(false)
                                    }
                                    if (!presenter!!.blackLove) {
                                        switchBlackFilterTwo.setChecked(false)
                                    }
                                    if (!presenter!!.blackFriend) {
                                        switchBlackFilterThree.setChecked(false)
                                    }
                                    if (!presenter!!.blackFace) {
                                        switchBlackFilterFour.setChecked(false)
                                    }
                                }

                                override fun onPaySucceeded() {

                                }

                                override fun onPayFinished() {
                                }

                            })
                        presenter?.listenerPay()
                    }
                }
            // One listener instance serves all four switches; the when above tells them apart by
            // identity.
            switchBlackFilterOne.setOnCheckedChangeListener(listener)
            switchBlackFilterTwo.setOnCheckedChangeListener(listener)
            switchBlackFilterThree.setOnCheckedChangeListener(listener)
            switchBlackFilterFour.setOnCheckedChangeListener(listener)
        } else {
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                ViewUtils.visible(ivVipBlack)
                ViewUtils.gone(tvPreferTrialTip)
                ivVipBlack.setImageResource(R.drawable.icon_vip_black_purple_early)
            }
            // With black privilege, the listeners are cleared, so any earlier pay-window listener
            // from a call made without privilege no longer fires.
            switchBlackFilterOne.setOnCheckedChangeListener(null)
            switchBlackFilterTwo.setOnCheckedChangeListener(null)
            switchBlackFilterThree.setOnCheckedChangeListener(null)
            switchBlackFilterFour.setOnCheckedChangeListener(null)
        }
        // The MBTI row is repainted because its color and arrow depend on black privilege.
        refreshMbti()
    }

    /**
     * Applies the same steps as setBlackFilterOneChecked to switchBlackFilterFour.
     */
    private fun setBlackFilterFourChecked(isChecked: Boolean) {
        switchBlackFilterFour.isChecked = isChecked
        if (isChecked) {
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                switchBlackFilterFour.setChecked(false)
                switchBlackFilterFour.setTrackResource(R.drawable.switch_drawable)
                switchBlackFilterFour.setChecked(isChecked)
            } else {
                switchBlackFilterFour.setTrackResource(R.drawable.switch_drawable_all_black)
            }
        }
    }

    /**
     * Applies the same steps as setBlackFilterOneChecked to switchBlackFilterThree.
     */
    private fun setBlackFilterThreeChecked(isChecked: Boolean) {
        switchBlackFilterThree.isChecked = isChecked
        if (isChecked) {
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                switchBlackFilterThree.setChecked(false)
                switchBlackFilterThree.setTrackResource(R.drawable.switch_drawable)
                switchBlackFilterThree.setChecked(isChecked)
            } else {
                switchBlackFilterThree.setTrackResource(R.drawable.switch_drawable_all_black)
            }
        }
    }

    /**
     * Applies the same steps as setBlackFilterOneChecked to switchBlackFilterTwo.
     */
    private fun setBlackFilterTwoChecked(isChecked: Boolean) {
        switchBlackFilterTwo.isChecked = isChecked
        if (isChecked) {
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                switchBlackFilterTwo.setChecked(false)
                switchBlackFilterTwo.setTrackResource(R.drawable.switch_drawable)
                switchBlackFilterTwo.setChecked(isChecked)
            } else {
                switchBlackFilterTwo.setTrackResource(R.drawable.switch_drawable_all_black)
            }
        }
    }

    /**
     * Starts the presenter's data load, then reads hometown.json on a TaskExecutor thread so the
     * main thread is not blocked.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        presenter!!.dataNet()

        TaskExecutor.getInstance().execute {
            try {
                val jsonStr =
                    AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")

                // Gson needs the TypeToken to keep the element type of the generic list; a bare
                // List class would lose CityBean.
                val list: List<CityBean>? = Gson().fromJson<List<CityBean>>(
                    jsonStr,
                    object : TypeToken<List<CityBean>>() {
                    }.type
                )
                // A null or empty parse adds nothing. Otherwise every city name is appended while
                // holding the hometownNames lock.
                if (list != null && !list.isEmpty()) {
                    synchronized(hometownNames) {
                        for (cityBean in list) {
                            hometownNames.add(cityBean.name)
                        }
                    }
                }
            } catch (e: Exception) {
                // the hometown options stay empty when the asset cannot be read
            }
        }
    }

    /**
     * On success, a page opened from a VIP entry returns RESULT_OK with an intent built from the
     * presenter's aims and merits plus the seven values read from the views. The toast depends on
     * positionChanged.
     */
    override fun applySuccess(success: Boolean, positionChanged: Boolean) {
        if (success) {
            if (presenter!!.isFromVip || presenter!!.isFromBlackVip) {
                activity?.setResult(
                    Activity.RESULT_OK,
                    presenter!!.buildResultIntent(
                        presenter!!.getAims(),
                        presenter!!.merits,
                        tvEducationOne.currentTextColor == getColorById(R.color.color_D1C5F5),
                        tvEducationTwo.currentTextColor == getColorById(R.color.color_D1C5F5),
                        tvEducationThree.currentTextColor == getColorById(R.color.color_D1C5F5),
                        switchBlackFilterOne.isChecked,
                        switchBlackFilterTwo.isChecked,
                        switchBlackFilterThree.isChecked,
                        switchBlackFilterFour.isChecked
                    )
                )
            }

            if (positionChanged) {
                showToast("筛选项将在下一轮推荐生效")
            } else {
                showToast(
                    "推荐偏好设置成功，算法将陆续为你推送符合偏好的用户"
                )
            }
        }
        // The activity finishes whether or not success is true.
        activity?.finish()
    }

    override fun revertShowLiked() {
        // This toggles the switch programmatically, and the change listener set in
        // initPrivacySwitch ignores it.
        revertingPrivacy = true
        // Flips to the opposite of the current state, undoing one earlier toggle.
        switchPrivacy.isChecked = !switchPrivacy.isChecked
        revertingPrivacy = false
    }

    /**
     * Returns true when nothing differs from the presenter's values, or when there is no
     * presenter, so the caller may leave. Otherwise it shows a dialog and returns false.
     */
    fun hasUnsavedChanges(): Boolean {
        val changed = presenter?.edited(
            tvEducationOne.currentTextColor == getColorById(R.color.color_D1C5F5),
            tvEducationTwo.currentTextColor == getColorById(R.color.color_D1C5F5),
            tvEducationThree.currentTextColor == getColorById(R.color.color_D1C5F5),
            switchBlackFilterOne.isChecked,
            switchBlackFilterTwo.isChecked,
            switchBlackFilterThree.isChecked,
            switchBlackFilterFour.isChecked
        ) == true
        if (changed) {
            ConfirmDialog(context!!)
                .setTitle("提示")
                .setDesc("有未保存的修改，是否保存之后再返回？")
                .setNegative("不保存")
                .setPositive("保存")
                .setListener(object : ConfirmDialog.ConfirmDialogListener {
                    // Choosing not to save finishes the activity without applying anything.
                    override fun onCancel() {
                        activity?.finish()
                    }

                    // Choosing to save sends the same seven values the title bar button sends to
                    // applyEditVip.
                    override fun onConfirm() {
                        presenter?.applyEditVip(
                            tvEducationOne.currentTextColor == getColorById(R.color.color_D1C5F5),
                            tvEducationTwo.currentTextColor == getColorById(R.color.color_D1C5F5),
                            tvEducationThree.currentTextColor == getColorById(R.color.color_D1C5F5),
                            switchBlackFilterOne.isChecked,
                            switchBlackFilterTwo.isChecked,
                            switchBlackFilterThree.isChecked,
                            switchBlackFilterFour.isChecked
                        )
                    }
                }).show()
            return false
        }
        return true
    }

    /**
     * Dismisses the sheet first in every case. -1 opens the black VIP pay window. 1 replaces the
     * presenter's labels with selectLabels (none if null) and repaints the row. Any other code,
     * null included, does nothing more.
     */
    private fun handleVipResult(resultCode: Int?, selectLabels: List<String>?) {
        dismissBottomView()
        when (resultCode) {
            -1 -> {
                showPayWindow(
                    requireContext(),
                    this,
                    this,
                    if (presenter?.model?.routeFrom == "设置页进匹配偏好页") "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                    else "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户",
                    PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                    false
                )
                presenter?.listenerPay()
            }

            1 -> {
                // Labels are cleared before the new ones are added, so a deselected label does not
                // survive.
                presenter!!.clearMbtiLabels()
                selectLabels?.forEach { name ->
                    presenter!!.selectMbtiLabel(name)
                }
                refreshMbti()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseCallbacks()
    }

    fun releaseCallbacks() {
        // Releases the pay delegate; onDestroy calls this after the base class's own teardown.
        payWindowDelegate.release()
    }

    override fun showPayWindow(
        context: Context,
        baseView: PlayerView,
        host: Any,
        from: String,
        page: PayWindowProvider.BlackVipPayPage,
        showOwnTab: Boolean,
        callback: PayWindowCallback?
    ) {
        // Passes every argument unchanged to payWindowDelegate, callback included.
        payWindowDelegate.showPayWindow(context, baseView, host, from, page, showOwnTab, callback)
    }
}
