package com.zendator.galnoto.user.fragment

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import location.AiInputPanelHost
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import com.zendator.galnoto.tools.OnImeListener
import com.zendator.galnoto.tools.attachKeyboardListeners
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import com.zendator.galnoto.views.LivePhotoView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import listener.SlowClickListener
import databinding.ChatPreviewInfoBinding
import databinding.CommentInputBinding

class ChatPreviewInfoFragment :
    BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
    IChatPreviewInfoView,
    AiInputPanelHost.GpsSettingListener {
    private var bottomPadding = 0
    internal var commentInputBinding: CommentInputBinding? = null
    private val onImeListener = object : OnImeListener {
        override fun onImeChange(height: Int) {
            // Repeated reports of the same keyboard height are dropped. lastSoftHeight is updated
            // only after the handler runs, so inside onSoftInputHeightChange it still holds the
            // previous height.
            if (lastSoftHeight == height) return
            onSoftInputHeightChange(height)
            lastSoftHeight = height
        }
    }
    private val autoPlayLivePhotos = mutableListOf<LivePhotoView>()

    override fun gpsSettingChange(enable: Boolean) {
        refreshRealLocation()
    }

    fun hideLocation() {
        binding?.H1.gone()
        binding?.I1.gone()
        visibleViews(binding?.R0, binding?.J1, binding?.K1)
        // A null abTestKit counts as false and keeps the default text.
        if (GalnoToApplication.getAbTestKit()?.location == true) {
            binding?.J1?.setText(2131821137)
        }
        registerViewClickNoQuickDoubleClick(binding?.K1)
        binding?.K1?.setOnTouchListener(ClickFeedbackTouchListener())
    }

    /**
     * If binding is null here, the auto-play list stays empty.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding?.let {
            autoPlayLivePhotos += it.L2
            autoPlayLivePhotos += it.N2
            autoPlayLivePhotos += it.M2
            autoPlayLivePhotos += it.K2
            autoPlayLivePhotos += it.J2
        }

        registerActivityResultLauncher("verify_name") {
            // A cancelled or failed verification leaves the location as it is.
            if (it.resultCode == RESULT_OK) {
                refreshInfoInputLocation()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached from the window.
        binding?.a0?.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding?.h1?.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // The flash path hides share and match time whatever hideShare and hideMatchTime say. This
        // throws if presenter is null.
        if (presenter!!.isFromFlash) {
            binding?.y0.gone()
            binding?.S1.gone()
        } else {

            if (presenter?.hideShare == true) {
                binding?.y0.gone()
            }

            if (presenter?.hideMatchTime == true) {
                binding?.S1.gone()
            }
        }

        binding?.h0?.setPadding(0, 0, 0, bottomPadding)

        soulComplete()
        presenter?.privaTraBean?.apply {
            if (mbti != null) {
                binding?.s0?.visible()
                presenter?.privaTraBean?.mbti?.let {
                    mbtiShow(it)
                }
            }
        }
        // A missing profile or type counts as 0, which skips the result card and falls through to
        // the invite check.
        val pelreVoType = presenter?.profileBean?.pelreVoType ?: 0
        if (pelreVoType > 0) {
            binding?.m0?.visible()
            // pelreVoType is 1-based, so type 1 reads index 0 of both tables. Only values above 0
            // reach here.
            binding?.T0?.setImageResource(PelreVoResultConst.typeProfileCoverImage[pelreVoType - 1])
            binding?.R1?.text = PelreVoResultConst.typeName[pelreVoType - 1]

            binding?.O2?.update(presenter?.profileBean?.pelreVoPersent)

            binding?.N1?.setOnClickListener(SlowClickListener {
                context?.let { context ->
                    val bean =
                        presenter?.profileBean ?: return@SlowClickListener
                    context.router(
                        PelreVoReportActivity(
                            PelreVoReportMode.OtherProfile,
                            bean
                        )
                    )
                    presenter?.plugProxy?.onPelreVoResultShareClicked(
                        bean
                    )
                }

            })

        } else {
            // The invite is shown only when this profile has no result but the viewer's own
            // pelreVoType is above 0.
            if (presenter?.model?.showPelreVoInvite == true) {
                AccountRuntimeServices.myProfileStore.get().user.pelreVoType?.let {
                    if (it > 0) {
                        binding?.m0?.visible()
                        visibleViews(binding?.P1, binding?.U0)
                        goneViews(
                            binding?.O2,
                            binding?.R1,
                            binding?.T0,
                            binding?.N1,
                            binding?.N1,
                        )

                        binding?.P1?.text = com.zendator.galnoto.tools.ext.getString(
                            2131822543,
                            StringUtils.getGenderText(
                                presenter?.profileBean?.gender ?: 1
                            )
                        )
                        binding?.P1?.setOnClickListener(SlowClickListener {
                            CoreKit.router.runtime.toMyPelreVoWelcome(true)
                        })
                    }
                }
            }
        }

    }

    /**
     * Returns null when the comment input binding has not been created.
     */
    fun isCommentInputShow(): Boolean? {
        return commentInputBinding?.root?.isVisible()
    }
    fun isShowShare(): Boolean {
        return binding?.y0.isVisible()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.y0)

        binding?.y0?.setOnTouchListener(ClickFeedbackTouchListener())
        // This throws if the root view is null.
        val root = getRoot()!!
        root.attachKeyboardListeners(onImeListener, false)
        binding?.j1?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        }
    }

    /**
     * These return null once the binding is gone.
     */
    fun getInfoScrollY(): Int? = binding?.j1?.scrollY
    fun getInfoScrollHeight(): Int? = binding?.j1?.height
    fun getInfoScrollChildHeight(): Int? = binding?.j1?.getChildAt(0)?.height
}
