/*
 * Shows one party's detail, drawn from PartyDetailPresenter.partyDetail in updateView, and lets
 * the organizer or a visitor act on it through PartyActionViewProxy dialogs. refreshActionButtons
 * lays out the bottom buttons by role, state and joined flag. onClick later picks the action by
 * comparing the tapped button's current text with fixed string resources, so the label written
 * there decides what a tap does. Results go back to the caller through setResult with
 * "party_action_changed" and "party_id" extras, using the codes that MyPartyActivity reads.
 * initData fills the seven-slot participant view lists and registers the "party_join" and
 * "party_edit" launchers that updateView and the click paths index into.
 */
package com.zendator.galnoto.party.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import com.zendator.library.location.ShsLocation
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.control.LocationForMapController
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.party.presenter.PartyDetailPresenter
import com.zendator.galnoto.party.widget.PartyActionBridge
import com.zendator.galnoto.party.widget.PartyActionViewProxy
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import databinding.PartyDetailBinding
import app.util2.countLines
import com.zendator.galnoto.tools.ext.dp
import app.util2.formatStringRes as formatString
import app.util2.getStringRes
import app.util2.loadProfileImage
import app.location2.LocationLauncher
import contract.PartyDetailView
import navigation.PartyNavigator
import partyui.PartyStateStyle
import com.zendator.galnoto.views.DialogProvider
import com.zendator.library.Utils.DisplayUtils as ScreenUtils
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.MvpView
import app.view3.gone
import com.zendator.library.tools.extension.goneViews
import app.view3.invisible
import app.view3.setDrawables
import app.view3.visible
import com.zendator.library.tools.extension.visibleViews
import bottomitem.Payload

/**
 * 聚会详情页
 */
class PartyDetailActivity : BaseActivityViewBinding<PartyDetailPresenter, PartyDetailBinding>(), PartyDetailView, PartyActionBridge {

    /**
     * True while the title bar is painted white. It makes the background change once per crossing
     * of the threshold instead of on every scroll event.
     */
    private var isScrolledPastHeader = false
    private val actionViewProxy = PartyActionViewProxy()
    /**
     * Built on the first tap on the location text and reused afterwards.
     */
    private val locationController: LocationForMapController by lazy { LocationForMapController(this) }

    /**
     * Five parallel lists, where index i holds the views of participant slot i + 1. initData fills
     * them in order, and updateView indexes 0 to 6 directly, so each list must hold seven entries
     * before updateView runs. initEvent spreads this list into setClickListeners, so participant
     * rows get click handling only if initData has filled it first.
     */
    private val participantLayouts: MutableList<ConstraintLayout?> = ArrayList()
    private val participantAvatars: MutableList<ImageView?> = ArrayList()
    private val participantGenderIcons: MutableList<ImageView?> = ArrayList()
    private val participantNames: MutableList<TextView?> = ArrayList()
    private val participantActionIcons: MutableList<ImageView?> = ArrayList()

    /**
     * Hands what is entered in the report input to the presenter.
     */
    private val reportProxy: DialogProvider.Callback by lazy { ReportProxyCallback(this) }

    /**
     * Handles what the edit screen returns. Code 0 forces a full reload. Code 4 writes the
     * returned PartyEdit into the presenter and redraws only the description and limit texts.
     * Other codes, non-OK results, missing data or a missing parcel leave the page unchanged.
     */
    private fun handleEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                when (data.getIntExtra("party_action_changed", -1)) {
                    0 -> {
                        presenter?.loadPartyDetailInfo(true)
                    }
                    4 -> {
                        data.getParcelableExtra<PartyEdit>("party_edit_data")?.let { edit ->
                            presenter?.updatePartyInfo(edit)
                            updateDescriptionAndLimits()
                        }
                    }
                }
            }
        }
    }

    /**
     * Scroll positions are pixels, compared against 60. For example, scrolling from 10 to 75
     * paints the title and status bars white once. Going back to 59 clears both backgrounds, and
     * further moves below 60 do nothing because the flag is already false.
     */
    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY >= 60.0f) {
            if (!isScrolledPastHeader) {
                isScrolledPastHeader = true
                binding?.titleBar?.setBackgroundColor(Color.WHITE)
                binding?.statusBarBackground?.setBackgroundColor(Color.WHITE)
            }
            return
        }
        if (isScrolledPastHeader) {
            isScrolledPastHeader = false
            binding?.titleBar?.background = null
            binding?.statusBarBackground?.background = null
        }
    }

    /**
     * Does nothing until partyDetail is loaded. planPartyText is hidden first in both branches and
     * shown again only for a joined visitor in state 2 or 3. The labels set here are the ones
     * onClick compares.
     */
    private fun refreshActionButtons() {
        if (presenter?.partyDetail != null) {
            if (presenter?.isOrganizer() == true) {
                binding?.planPartyText?.gone()
                // Organizer layout. State 1 shows a single button labelled with the string onClick
                // maps to disbandParty. State 2 shows that label on the left and the
                // stop-recruiting label on the right. State 3 shows the disband label on the left
                // and, on the right, a label formatted with the organizer's wechat. Any other
                // state hides the whole action area.
                when (presenter!!.partyDetail!!.state) {
                    1 -> {
                        visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText)
                        goneViews(binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                        // bottomActionBackground is reached through binding!!, so these branches
                        // assume a non-null binding even though the other views use safe calls.
                        binding?.singleActionIcon?.setImageResource(2131232160)
                        binding?.singleActionText?.setText(2131886317)
                        binding?.singleActionText?.setTextColor(Color.parseColor("#F6563F"))
                    }
                    2 -> {
                        visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                        goneViews(binding?.singleActionIcon, binding?.singleActionText)
                        binding?.leftActionIcon?.setImageResource(2131232160)
                        binding?.leftActionText?.setText(2131886317)
                        binding?.leftActionText?.setTextColor(Color.parseColor("#F6563F"))
                        binding?.rightActionIcon?.setImageResource(2131232159)
                        binding?.rightActionText?.setText(2131888459)
                        binding?.rightActionText?.setTextColor(Color.WHITE)
                        binding?.rightActionText?.setPadding(0, 0, 0, 0)
                    }
                    3 -> {
                        visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                        goneViews(binding?.singleActionIcon, binding?.singleActionText)
                        binding?.leftActionIcon?.setImageResource(2131232160)
                        binding?.leftActionText?.setText(2131886317)
                        binding?.leftActionText?.setTextColor(Color.parseColor("#F6563F"))
                        binding?.rightActionIcon?.setImageResource(2131232157)
                        // Falls back to an empty string when the organizer has no wechat.
                        binding?.rightActionText?.text = formatString(2131887608, presenter!!.partyDetail!!.organizer.wechat ?: "")
                        binding?.rightActionText?.setTextColor(getResColor(2131100402))
                        binding?.rightActionText?.setPadding(dp(30), 0, dp(30), 0)
                    }
                    else -> {
                        goneViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                    }
                }
            } else {
                binding?.planPartyText?.gone()
                // Visitor layout. In state 1, a joined visitor gets the quit label on the left and
                // a second label on the right; others get a single join label. In state 2, a
                // joined visitor gets the contact-organizer label; others get join. In state 3,
                // only a joined visitor gets contact. Every other case hides the action area.
                when (presenter!!.partyDetail!!.state) {
                    1 -> {
                        if (presenter!!.partyDetail!!.joined == true) {
                            visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                            goneViews(binding?.singleActionIcon, binding?.singleActionText)
                            binding?.leftActionIcon?.setImageResource(2131232160)
                            binding?.leftActionText?.setText(2131887987)
                            binding?.leftActionText?.setTextColor(Color.parseColor("#F6563F"))
                            binding?.rightActionIcon?.setImageResource(2131232158)
                            binding?.rightActionIcon?.background = null
                            binding?.rightActionText?.setText(2131886505)
                            binding?.rightActionText?.setTextColor(getResColor(2131100401))
                            binding?.rightActionText?.setPadding(0, 0, 0, 0)
                        } else {
                            visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText)
                            goneViews(binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                            binding?.singleActionIcon?.setImageResource(2131232159)
                            binding?.singleActionText?.setText(2131886207)
                            binding?.singleActionText?.setTextColor(Color.WHITE)
                            // Clears any start drawable left by an earlier joined-state layout,
                            // because the same single button is reused across states.
                            binding?.singleActionText?.setDrawables(0, 0, 0, 0)
                        }
                    }
                    2 -> {
                        visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText)
                        goneViews(binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                        if (presenter!!.partyDetail!!.joined == true) {
                            binding?.singleActionIcon?.setImageResource(2131232159)
                            binding?.singleActionText?.setText(2131886504)
                            binding?.singleActionText?.setTextColor(Color.WHITE)
                            binding?.singleActionText?.setDrawables(2131232150, 0, 0, 0)
                            binding?.planPartyText?.visible()
                        } else {
                            binding?.singleActionIcon?.setImageResource(2131232159)
                            binding?.singleActionText?.setText(2131886207)
                            binding?.singleActionText?.setTextColor(Color.WHITE)
                            binding?.singleActionText?.setDrawables(0, 0, 0, 0)
                        }
                    }
                    3 -> {
                        if (presenter!!.partyDetail!!.joined == true) {
                            visibleViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText)
                            goneViews(binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                            binding?.singleActionIcon?.setImageResource(2131232159)
                            binding?.singleActionText?.setText(2131886504)
                            binding?.singleActionText?.setTextColor(Color.WHITE)
                            binding?.singleActionText?.setDrawables(2131232150, 0, 0, 0)
                            binding?.planPartyText?.visible()
                        } else {
                            goneViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                        }
                    }
                    else -> {
                        goneViews(binding?.actionBackground, binding!!.bottomActionBackground, binding?.singleActionIcon, binding?.singleActionText, binding?.leftActionIcon, binding?.leftActionText, binding?.rightActionIcon, binding?.rightActionText)
                    }
                }
            }
        }
    }

    /**
     * Runs only when partyDetail is present. genderLimit 0 and 1 each have their own text, and
     * every other value shares a third. The line count is posted so it is measured after the new
     * text has been laid out.
     */
    private fun updateDescriptionAndLimits() {
        if (presenter?.partyDetail != null) {
            binding?.descriptionText?.text = presenter!!.partyDetail!!.partyDescription
            binding?.descriptionText?.post { updateDescriptionLines() }
            when (presenter!!.partyDetail!!.genderLimit) {
                0 -> { binding?.genderLimitText?.setText(2131887708) }
                1 -> { binding?.genderLimitText?.setText(2131887707) }
                else -> { binding?.genderLimitText?.setText(2131887706) }
            }
            binding?.ageLimitText?.text = formatString(2131887703, presenter!!.partyDetail!!.ageLimit)
        }
    }

    private fun updateDescriptionLines() {
        var lineCount = 0
        // If the binding is null, lineCount stays 0 and the expand control is hidden.
        binding?.descriptionText?.let { lineCount = it.countLines(presenter!!.partyDetail!!.partyDescription) }
        // 超过三行时显示“展开”
        if (lineCount > 3) {
            binding?.expandDescription?.visible()
        } else {
            binding?.expandDescription?.gone()
        }
        // Each refresh resets the text to the collapsed three-line view, even if the user had
        // expanded it.
        binding?.collapseDescription?.gone()
        binding?.descriptionText?.maxLines = 3
    }

    /**
     * Force-unwraps partyDetail, so it must only run after a load; text, color and background all
     * come from PartyStateStyle for the same state value.
     */
    private fun updateStateLabel() {
        binding?.stateText?.text = PartyStateStyle.text(presenter!!.partyDetail!!.state)
        binding?.stateText?.setTextColor(PartyStateStyle.textColor(presenter!!.partyDetail!!.state))
        binding?.stateText?.setBackgroundResource(PartyStateStyle.backgroundRes(presenter!!.partyDetail!!.state))
    }

    override fun initEvent() {
        setClickListeners(
            *participantLayouts.toTypedArray(),
            binding?.organizerLayout,
            binding?.singleActionIcon,
            binding?.leftActionIcon,
            binding?.rightActionIcon,
            binding?.locationText,
            binding?.expandDescription,
            binding?.collapseDescription
        )
        // The organizer gets the edit flow, which needs a non-empty partyId and loaded detail.
        // Anyone else gets a one-item report menu.
        binding?.titleBar?.setRightClickListener {
            if (presenter?.isOrganizer() == true) {
                if (!presenter?.partyId.isNullOrEmpty()) {
                    if (presenter?.partyDetail != null) {
                        // 尚无参与者时可修改性别、年龄限制
                        val edit = if (presenter!!.partyDetail!!.participant.userList.isNullOrEmpty()) {
                            PartyEdit(
                                presenter!!.partyDetail!!.organizer.wechat ?: "",
                                presenter!!.partyDetail!!.genderLimit,
                                presenter!!.partyDetail!!.ageLimit,
                                presenter!!.partyDetail!!.partyDescription
                            )
                        } else {
                            PartyEdit(
                                presenter!!.partyDetail!!.organizer.wechat ?: "",
                                null,
                                null,
                                presenter!!.partyDetail!!.partyDescription
                            )
                        }
                        // Type 1 when userList is null or empty, 2 otherwise, matching the choice
                        // of PartyEdit above. The "party_edit" launcher sends the result to
                        // handleEditResult.
                        val editType = if (presenter!!.partyDetail!!.participant.userList.isNullOrEmpty()) 1 else 2
                        PartyNavigator.openPartyEdit(
                            this,
                            editType,
                            presenter!!.partyId!!,
                            presenter!!.partyDetail!!.partyDate,
                            edit,
                            getResultCallbacks()["party_edit"]
                        )
                    }
                }
            } else {
                // The menu has one item, so any item tap closes it and opens the report input,
                // whose submission is handled by reportProxy.
                val builder = BottomMenuView.Builder(this)
                builder.setCancelRes(2131886107)
                builder.addItem("举报")
                val menuView = builder.build()
                menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onItemClick(item: Payload, position: Int) {
                        dismissBottomView()
                        actionViewProxy.showReportInput(this@PartyDetailActivity, this@PartyDetailActivity, reportProxy)
                    }

                    override fun onTitleClick() {}
                })
                menuView.show(this)
            }
        }
        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    /**
     * On screens shorter than 650 dp, both action backgrounds get the ratio "H,375:117", so height
     * follows width. For example, a 360 dp wide background becomes about 112 dp tall.
     */
    override fun initView() {
        initSystemBars()
        if (ScreenUtils.heightDp(this) < 650 && binding != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding!!.root)
            constraintSet.setDimensionRatio(binding!!.actionBackground.id, "H,375:117")
            constraintSet.applyTo(binding!!.root)
            val constraintSet2 = ConstraintSet()
            constraintSet2.clone(binding!!.bottomActionLayout)
            constraintSet2.setDimensionRatio(binding!!.bottomActionBackground.id, "H,375:117")
            constraintSet2.applyTo(binding!!.bottomActionLayout)
        }
        // When the launcher passes "show_control" as true, the proxy check behind ensureLoggedIn
        // runs as soon as the page opens.
        if (intent.getBooleanExtra("show_control", false)) {
            ensureLoggedIn(this, this, null)
        }
        binding?.planPartyText?.text = StringResolver.resolve(this, 2131887712)
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return binding?.loadingView
    }

    fun getReportViewProxy(): DialogProvider.Callback {
        return reportProxy
    }

    /** The report went out: the report input closes. */
    override fun onReportSubmitted() {
        // Closes the bottom view that holds the report input.
        dismissBottomView()
    }

    /**
     * Called after detail data is loaded. It reveals the content, scrolls back to the top and
     * redraws every section from partyDetail. The organizer gets a right title image only in
     * states 1 and 2; a visitor always gets the other image.
     */
    override fun updateView() {
        binding?.partyCover?.visible()
        binding?.scrollView?.visible()
        binding?.scrollView?.scrollTo(0, 0)
        if (presenter?.isOrganizer() == true) {
            if (presenter?.partyDetail?.state == 1 || presenter?.partyDetail?.state == 2) {
                binding?.titleBar?.setRightImage(2131232144)
            }
        } else {
            binding?.titleBar?.setRightImage(2131231425)
        }
        if (presenter?.partyDetail != null) {
            binding?.partyTypeText?.let {
                val typeNames = listOf(2131887696, 2131887697, 2131887698, 2131887699, 2131887700, 2131887701)
                // partyType is treated as 1-based, so only values 1 to 6 fit this six-entry list;
                // 0 or above 6 would index outside it.
                it.setText(typeNames[presenter!!.partyDetail!!.partyType - 1])
            }
            updateStateLabel()
            binding?.partyTypeIcon?.let {
                // Types 1 to 5 have their own icons, and every other value falls through to the
                // last one.
                val typeRes = when (presenter!!.partyDetail!!.partyType) {
                    1 -> 2131231596
                    2 -> 2131231592
                    3 -> 2131231595
                    4 -> 2131231593
                    5 -> 2131231594
                    else -> 2131231597
                }
                it.setImageResource(typeRes)
            }
            binding?.locationText?.text = "位置：" + presenter!!.partyDetail!!.pos.name
            binding?.priceText?.text = "费用：" + presenter!!.partyDetail!!.price
            binding?.timeText?.text = "时间：" + presenter!!.partyDetail!!.timeStr
            binding?.organizerAvatar?.let {
                it.loadProfileImage(this, presenter!!.partyDetail!!.organizer.avatar, presenter!!.partyDetail!!.organizer.gender, dp(12), dp(44))
            }
            binding?.organizerName?.text = presenter!!.partyDetail!!.organizer.name
            binding?.organizerAge?.text = presenter!!.partyDetail!!.organizer.age.toString()
            // Gender 1 gets one age-badge icon, and every other value gets the other.
            binding?.organizerAge?.setDrawables(0, 0, if (presenter!!.partyDetail!!.organizer.gender == 1) 2131232145 else 2131232146, 0)
            val employer = presenter!!.partyDetail!!.organizer.employer
            val occupation = presenter!!.partyDetail!!.organizer.occupation
            // Uses the employer/occupation text first, then education, and hides the row when both
            // are empty.
            val professionText: CharSequence? = ProfileUtils.getCompanyText(employer, occupation)
            when {
                !professionText.isNullOrEmpty() -> {
                    binding?.organizerJob?.visible()
                    binding?.organizerJob?.text = professionText
                }
                !presenter!!.partyDetail!!.organizer.education.isNullOrEmpty() -> {
                    binding?.organizerJob?.visible()
                    binding?.organizerJob?.text = presenter!!.partyDetail!!.organizer.education
                }
                else -> {
                    binding?.organizerJob?.gone()
                }
            }
            // 招募中显示全部名额，否则只显示已参与的人
            val displayCount = when (presenter!!.partyDetail!!.state) {
                in 1..2 -> presenter!!.partyDetail!!.participant.maxNum - 1
                else -> presenter!!.partyDetail!!.participant.userList?.size ?: 0
            }
            // Loops over the seven fixed slots. Slots below displayCount show either a joined user
            // or an empty add slot. Unused slots 0 to 3 become invisible and keep their space,
            // while unused slots 4 to 6 are gone. For example, state 1 with maxNum 5 and two users
            // gives displayCount 4: slots 0 and 1 are users, 2 and 3 are add slots, and 4 to 6 are
            // gone.
            for (i in 0 until 7) {
                if (i < displayCount) {
                    val isJoined = i < (presenter!!.partyDetail!!.participant.userList?.size ?: 0)
                    if (isJoined) {
                        participantAvatars[i].loadProfileImage(
                            this,
                            presenter!!.partyDetail!!.participant.userList!![i].avatar,
                            presenter!!.partyDetail!!.participant.userList!![i].gender,
                            dp(12),
                            dp(44)
                        )
                        // Gender 0 picks one icon, and any other value picks the second.
                        participantGenderIcons[i]?.setImageResource(if (presenter!!.partyDetail!!.participant.userList!![i].gender == 0) 2131232148 else 2131232147)
                        participantNames[i]?.let {
                            // Shows 18 when a participant has no age.
                            val age = presenter!!.partyDetail!!.participant.userList!![i].age ?: 18
                            it.text = formatString(2131886232, age)
                        }
                        participantLayouts[i]?.setBackgroundResource(2131232161)
                        participantAvatars[i]?.visible()
                        participantGenderIcons[i]?.visible()
                        participantActionIcons[i]?.gone()
                    } else {
                        participantLayouts[i]?.setBackgroundResource(2131232162)
                        participantAvatars[i]?.invisible()
                        participantGenderIcons[i]?.gone()
                        participantActionIcons[i]?.visible()
                    }
                } else if (i > 3) {
                    participantLayouts[i]?.gone()
                } else {
                    participantLayouts[i]?.invisible()
                }
            }
            // These redraws depend on the partyDetail fields set above, so they run last.
            updateDescriptionAndLimits()
            refreshActionButtons()
        }
    }

    override fun createPresenter(): PartyDetailPresenter {
        return PartyDetailPresenter(this, this)
    }

    override fun createBinding(): PartyDetailBinding {
        return PartyDetailBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Uses the presenter's default argument, whereas refreshes after actions pass true.
        presenter?.loadPartyDetailInfo()
    }

    /**
     * Action buttons are told apart by their current label, not by the view. Each comparison
     * fetches the string resource and matches it against the text refreshActionButtons set, and
     * nothing happens without a partyId and loaded detail.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view == binding?.singleActionIcon || view == binding?.leftActionIcon || view == binding?.rightActionIcon) {
                val actionText = if (binding?.singleActionIcon == view) {
                    binding?.singleActionText?.text.toString()
                } else if (binding?.leftActionIcon == view) {
                    binding?.leftActionText?.text.toString()
                } else {
                    binding?.rightActionText?.text.toString()
                }
                if (!presenter?.partyId.isNullOrEmpty()) {
                    if (presenter?.partyDetail != null) {
                        if (actionText == getStringRes(2131886317)) {
                            // Disband finishes the page either way, with result code 2 on success
                            // or 0 on failure, so the caller either marks the party cancelled or
                            // reloads.
                            disbandParty(
                                presenter!!.partyId!!,
                                presenter!!.partyDetail!!.partyDate,
                                presenter!!.partyDetail!!.state,
                                this,
                                this
                            ) { success ->
                                val data = Intent()
                                data.putExtra("party_action_changed", if (success) 2 else 0)
                                data.putExtra("party_id", presenter?.partyId)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else if (actionText == getStringRes(2131886207)) {
                            // Result code 0 or 3 from the join flow reloads the detail, and code 0
                            // also runs the ensureLoggedIn check. Other codes leave the page as it
                            // is.
                            joinParty(
                                presenter!!.partyId!!,
                                presenter!!.partyDetail!!.partyDate,
                                this,
                                this,
                                this,
                                getResultCallbacks()["party_join"]
                            ) { code ->
                                if (code == 0 || code == 3) {
                                    presenter?.loadPartyDetailInfo(true)
                                }
                                if (code == 0) {
                                    ensureLoggedIn(this, this, null)
                                }
                            }
                        } else if (actionText == getStringRes(2131888459)) {
                            // On success the page stays open. It records result code 3 for the
                            // caller, marks the party ended in the presenter and redraws the state
                            // label and buttons locally. On failure it records code 0 and reloads.
                            stopRecruiting(
                                presenter!!.partyId!!,
                                presenter!!.partyDetail!!.partyDate,
                                this,
                                this
                            ) { success ->
                                if (success) {
                                    val data = Intent()
                                    data.putExtra("party_action_changed", 3)
                                    data.putExtra("party_id", presenter?.partyId)
                                    setResult(Activity.RESULT_OK, data)
                                    presenter?.markPartyEnded()
                                    updateStateLabel()
                                    refreshActionButtons()
                                } else {
                                    val data = Intent()
                                    data.putExtra("party_action_changed", 0)
                                    data.putExtra("party_id", presenter?.partyId)
                                    setResult(Activity.RESULT_OK, data)
                                    presenter?.loadPartyDetailInfo(true)
                                }
                            }
                        } else if (actionText == getStringRes(2131887987)) {
                            // Quit closes the page only on success, with code 1. On failure it
                            // records code 0 and reloads in place.
                            quitParty(
                                presenter!!.partyId!!,
                                presenter!!.partyDetail!!.partyDate,
                                this,
                                this
                            ) { success ->
                                if (success) {
                                    val data = Intent()
                                    data.putExtra("party_action_changed", 1)
                                    data.putExtra("party_id", presenter?.partyId)
                                    setResult(Activity.RESULT_OK, data)
                                    finish()
                                } else {
                                    val data = Intent()
                                    data.putExtra("party_action_changed", 0)
                                    data.putExtra("party_id", presenter?.partyId)
                                    setResult(Activity.RESULT_OK, data)
                                    presenter?.loadPartyDetailInfo(true)
                                }
                            }
                        } else if (actionText == getStringRes(2131886504)) {
                            contactOrganizer(
                                presenter!!.partyDetail!!.organizer.avatar,
                                presenter!!.partyDetail!!.organizer.gender,
                                presenter!!.partyDetail!!.organizer.wechat ?: "",
                                this,
                                this,
                                this
                            )
                        }
                    }
                }
            } else if (view == binding?.organizerLayout) {
                // Opens the organizer's profile unless the organizer is the signed-in user. The
                // uid must be non-empty.
                val organizerUid = presenter?.partyDetail?.organizer?.uid
                if (!organizerUid.isNullOrEmpty()) {
                    if (presenter?.partyDetail?.organizer?.uid != GalnoToApplication.getGalnoToData().userId) {
                        PartyNavigator.openUserProfile(this, presenter!!.partyDetail!!.organizer.uid, presenter!!.partyId!!)
                    }
                }
            } else if (view == binding?.participantLayout1 || view == binding?.participantLayout2
                || view == binding?.participantLayout3 || view == binding?.participantLayout4
                || view == binding?.participantLayout5 || view == binding?.participantLayout6
                || view == binding?.participantLayout7
            ) {
                val index = when (view) {
                    binding?.participantLayout1 -> 0
                    binding?.participantLayout2 -> 1
                    binding?.participantLayout3 -> 2
                    binding?.participantLayout4 -> 3
                    binding?.participantLayout5 -> 4
                    binding?.participantLayout6 -> 5
                    binding?.participantLayout7 -> 6
                    else -> 7
                }
                // A tapped slot with a user opens that user's profile only if it is not the
                // signed-in user and the visitor has joined. It also needs state 2 or 3, or an
                // accomplished party; the other cases show a toast. An empty slot starts the join
                // flow for a visitor who has not joined and reloads after any result.
                val user = presenter?.partyDetail?.participant?.userList?.getOrNull(index)
                if (user != null) {
                    if (user.uid != GalnoToApplication.getGalnoToData().userId) {
                        if (presenter!!.partyDetail!!.joined != true) {
                            showToast(2131887709)
                        } else if (presenter!!.partyDetail!!.state == 1) {
                            showToast(2131887710)
                        } else if (presenter!!.partyDetail!!.state == 2 || presenter!!.partyDetail!!.state == 3) {
                            PartyNavigator.openUserProfile(this, user.uid, presenter!!.partyId!!)
                        } else if (presenter!!.partyDetail!!.accomplished == true) {
                            PartyNavigator.openUserProfile(this, user.uid, presenter!!.partyId!!)
                        } else {
                            showToast(2131887710)
                        }
                    }
                } else {
                    if (presenter?.partyDetail?.joined != true) {
                        joinParty(
                            presenter!!.partyId!!,
                            presenter!!.partyDetail!!.partyDate,
                            this,
                            this,
                            this,
                            getResultCallbacks()["party_join"]
                        ) { _ ->
                            presenter?.loadPartyDetailInfo(true)
                        }
                    }
                }
            } else if (view == binding?.locationText) {
                if (presenter?.partyDetail?.pos != null) {
                    // Gets the device location first, then shows the party position together with
                    // it.
                    locationController.start { location: ShsLocation ->
                        LocationLauncher.showLocation(this, presenter!!.partyDetail!!.pos, location)
                    }
                }
            } else if (view == binding?.expandDescription) {
                // Expanding removes the line limit, and collapsing restores the same three-line
                // limit that updateDescriptionLines sets.
                binding?.descriptionText?.maxLines = Int.MAX_VALUE
                binding?.collapseDescription?.visible()
                binding?.expandDescription?.gone()
            } else if (view == binding?.collapseDescription) {
                binding?.descriptionText?.maxLines = 3
                binding?.expandDescription?.visible()
                binding?.collapseDescription?.gone()
            } else {
                super.onClick(view)
            }
        }
    }

    /**
     * The order of these adds defines the slot index used by updateView. participantLayout1
     * through participantLayout7 map to indices 0 through 6 in every list, and the binding views
     * named Age are the ones that receive the age text.
     */
    override fun initData() {
        participantLayouts.add(binding?.participantLayout1)
        participantLayouts.add(binding?.participantLayout2)
        participantLayouts.add(binding?.participantLayout3)
        participantLayouts.add(binding?.participantLayout4)
        participantLayouts.add(binding?.participantLayout5)
        participantLayouts.add(binding?.participantLayout6)
        participantLayouts.add(binding?.participantLayout7)
        participantAvatars.add(binding?.participantAvatar1)
        participantAvatars.add(binding?.participantAvatar2)
        participantAvatars.add(binding?.participantAvatar3)
        participantAvatars.add(binding?.participantAvatar4)
        participantAvatars.add(binding?.participantAvatar5)
        participantAvatars.add(binding?.participantAvatar6)
        participantAvatars.add(binding?.participantAvatar7)
        participantGenderIcons.add(binding?.participantGender1)
        participantGenderIcons.add(binding?.participantGender2)
        participantGenderIcons.add(binding?.participantGender3)
        participantGenderIcons.add(binding?.participantGender4)
        participantGenderIcons.add(binding?.participantGender5)
        participantGenderIcons.add(binding?.participantGender6)
        participantGenderIcons.add(binding?.participantGender7)
        participantNames.add(binding?.participantAge1)
        participantNames.add(binding?.participantAge2)
        participantNames.add(binding?.participantAge3)
        participantNames.add(binding?.participantAge4)
        participantNames.add(binding?.participantAge5)
        participantNames.add(binding?.participantAge6)
        participantNames.add(binding?.participantAge7)
        participantActionIcons.add(binding?.participantAdd1)
        participantActionIcons.add(binding?.participantAdd2)
        participantActionIcons.add(binding?.participantAdd3)
        participantActionIcons.add(binding?.participantAdd4)
        participantActionIcons.add(binding?.participantAdd5)
        participantActionIcons.add(binding?.participantAdd6)
        participantActionIcons.add(binding?.participantAdd7)
        // party_join：报名流程的结果，party_edit：编辑聚会的结果
        registerResultLauncher("party_join") { result ->
            onActivityResultReceived(result)
        }
        // Edit results are routed to handleEditResult; this key must match the one read in the
        // title-bar edit flow.
        registerResultLauncher("party_edit") { result ->
            handleEditResult(result)
        }
        // Reloads only when the changed party is the one on screen. It always returns code 0 with
        // that id as the result. The result object is this activity's own launching intent, so its
        // original extras go back to the caller too.
        setOnPartyChangedListener { partyId ->
            if (partyId == presenter?.partyId) {
                presenter?.loadPartyDetailInfo(true)
            }
            intent.putExtra("party_action_changed", 0)
            intent.putExtra("party_id", partyId)
            setResult(Activity.RESULT_OK, intent)
            true
        }
    }

    override fun onQuitResult(success: Boolean) {
        actionViewProxy.onQuitResult(success)
    }

    override fun onDisbandResult(success: Boolean) {
        actionViewProxy.onDisbandResult(success)
    }

    override fun onJoinResult(result: Int) {
        actionViewProxy.onJoinResult(result)
    }

    override fun onStopRecruitResult(success: Boolean) {
        actionViewProxy.onStopRecruitResult(success)
    }

    override fun isPartyValid(partyId: String): Boolean {
        return actionViewProxy.isPartyValid(partyId)
    }

    fun disbandParty(partyId: String, partyDate: String, state: Int, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showDisbandPartyDialog(partyId, partyDate, state, context, baseView, onSuccess)
    }

    /**
     * Returns the proxy's boolean, which the callers in this class ignore.
     */
    fun ensureLoggedIn(context: Context, iView: MvpView, listener: MvpView.DialogActionCallback?): Boolean {
        return actionViewProxy.checkNotificationPermission(context, iView, listener)
    }

    fun onActivityResultReceived(result: ActivityResult) {
        // Results of the "party_join" launcher are handed to the proxy, which started that flow in
        // joinParty.
        actionViewProxy.onAgreementResult(result)
    }

    fun joinParty(
        partyId: String,
        partyDate: String,
        context: Context,
        baseView: IBaseView,
        iBottomView: MvpView,
        launcher: ActivityResultLauncher<Intent>?,
        onResult: (Int) -> Unit
    ) {
        actionViewProxy.joinParty(partyId, partyDate, context, baseView, iBottomView, launcher, onResult)
    }

    fun quitParty(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showQuitPartyDialog(partyId, partyDate, context, baseView, onSuccess)
    }

    fun setOnPartyChangedListener(listener: (String) -> Boolean) {
        actionViewProxy.setPartyCheckListener(listener)
    }

    fun contactOrganizer(avatar: String?, gender: Int, wechat: String, context: Context, iView: MvpView, iBaseView: IBaseView) {
        actionViewProxy.showAddWechatView(avatar, gender, wechat, context, iView, iBaseView)
    }

    fun stopRecruiting(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showStopRecruitDialog(partyId, partyDate, context, baseView, onSuccess)
    }

    /**
     * Submits a report only when both the organizer uid and the partyId are non-empty; cancelling
     * does nothing.
     */
    class ReportProxyCallback(private val activity: PartyDetailActivity) : DialogProvider.Callback {
        override fun onCancel() {
        }

        override fun onSubmit(reason: String, imagePaths: List<String>?) {
            val uid = activity.presenter?.partyDetail?.organizer?.uid
            if (!uid.isNullOrEmpty()) {
                val partyId = activity.presenter?.partyId
                if (!partyId.isNullOrEmpty()) {
                    activity.presenter?.reportParty(
                        activity.presenter!!.partyDetail!!.organizer.uid,
                        activity.presenter!!.partyId,
                        reason,
                        imagePaths
                    )
                }
            }
        }
    }

    /**
     * Tapping the menu title only closes the menu. Tapping an item closes it and opens the report
     * input wired to the shared reportProxy.
     */
    class BottomMenuListener(private val activity: PartyDetailActivity) : BottomMenuView.OnClickBottomMenuItemListener {
        override fun onTitleClick() {
            activity.dismissBottomView()
        }

        override fun onItemClick(item: Payload, position: Int) {
            activity.dismissBottomView()
            activity.actionViewProxy.showReportInput(activity, activity, activity.getReportViewProxy())
        }
    }
}
