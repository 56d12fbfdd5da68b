/*
 * Edits three short text answers, kept at indexes 0, 1 and 2 of the edit presenter's cache, each
 * shown in a text view that opens a separate input screen when tapped. That screen's result comes
 * back through the launcher registered under "InputContent" and is written to the cache with
 * cacheWishAnswer. refreshContentViews then copies the cache back into the views, shows a clear
 * image beside each non-empty answer, and reports the field state to callbacks. saveInputs writes
 * the trimmed view text back with setWish only when moving forward.
 */
package app.birthday

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.binding.PostItemBinding2
import app.launcher.EditInfoNavigator
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * Pairs the three text fields with clear images by slot: nameText with thumbImage at 0, timeText
 * with avatarImage at 1, and contentText with badgeImage at 2.
 */
class InputContentFragment : BaseMvpFragment<PostItemBinding2>() {

    // True only when all three inputs are empty.
    private fun hasEmptyInput(): Boolean {
        val binding = binding
        // A null binding or view gives an empty string through orEmpty, so before the views exist
        // this method reports all inputs empty.
        val nameText = binding?.nameText?.text?.toString()?.trim().orEmpty()
        val timeText = binding?.timeText?.text?.toString()?.trim().orEmpty()
        val contentText = binding?.contentText?.text?.toString()?.trim().orEmpty()
        return TextUtils.isEmpty(nameText) && TextUtils.isEmpty(timeText) &&
            TextUtils.isEmpty(contentText)
    }

    override fun registerResultLauncher(savedInstanceState: Bundle?) {
        // This key must match the one read back in onClick. Results other than RESULT_OK, or
        // results without the index extra, leave the cache untouched.
        registerActivityLauncher("InputContent") { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data = activityResult.data
                if (data == null || !data.hasExtra("input_content_edit_index")) {
                    return@registerActivityLauncher
                }

                val editIndex = data.getIntExtra("input_content_edit_index", 0)
                val result = data.getStringExtra("input_content_content")
                // An empty or missing content string is stored as null rather than as an empty
                // string, which clears the slot and hides its clear image on refresh.
                if (TextUtils.isEmpty(result)) {
                    editPresenter?.cacheWishAnswer(editIndex, null)
                } else {
                    editPresenter?.cacheWishAnswer(editIndex, result)
                }
                refreshContentViews()
            }
        }
    }

    /**
     * With next false nothing is written, and the method returns true either way. Blank fields are
     * stored as empty strings here, whereas the clear and result paths store null.
     */
    override fun saveInputs(next: Boolean): Boolean {
        if (next) {
            editPresenter?.setWish(
                0,
                binding?.nameText?.text?.toString()?.trim().orEmpty(),
            )
            editPresenter?.setWish(
                1,
                binding?.timeText?.text?.toString()?.trim().orEmpty(),
            )
            editPresenter?.setWish(
                2,
                binding?.contentText?.text?.toString()?.trim().orEmpty(),
            )
        }
        return true
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        val binding = binding
        // Each listed view sends its taps to onClick, including the three clear images and
        // countText.
        setClickListeners(
            binding?.countText,
            binding?.nameText,
            binding?.timeText,
            binding?.contentText,
            binding?.thumbImage,
            binding?.avatarImage,
            binding?.badgeImage,
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val binding = binding
        // Each field gets one of two hint resource ids chosen by isShe(), which is read again for
        // every field.
        binding?.nameText?.setHint(
            if (RuntimeRegistry
                    .lazyAccountId
                    .runtimeStateReader
                    .isShe()
            ) {
                2131821755
            } else {
                2131821758
            },
        )
        binding?.timeText?.setHint(
            if (RuntimeRegistry
                    .lazyAccountId
                    .runtimeStateReader
                    .isShe()
            ) {
                2131821756
            } else {
                2131821759
            },
        )
        binding?.contentText?.setHint(
            if (RuntimeRegistry
                    .lazyAccountId
                    .runtimeStateReader
                    .isShe()
            ) {
                2131821757
            } else {
                2131821760
            },
        )
        // Screens taller than 16:9 get room for an extra line.
        val screenMetrics = ScreenMetrics
        val application = GalnoToApplication.getInstance()
        // Float division decides the case: 2340x1080 gives about 2.17, above 16/9 (about 1.78), so
        // 3 lines. 1920x1080 equals 16/9 exactly, which is not greater, so 2 lines.
        if (screenMetrics
                .getScreenHeight(application)
                .toFloat() /
            screenMetrics.getScreenWidth(application) >
            16 / 9f
        ) {
            binding?.nameText?.maxLines = 3
            binding?.timeText?.maxLines = 3
            binding?.contentText?.maxLines = 3
        } else {
            binding?.nameText?.maxLines = 2
            binding?.timeText?.maxLines = 2
            binding?.contentText?.maxLines = 2
        }

        // Runs after the hints and line limits are set, to fill the fields from the cache.
        refreshContentViews()
    }

    override fun initBundle(savedInstanceState: Bundle?) {
    }

    override fun notifyContentChanged() {
        // Next is enabled as soon as any one trimmed field has text. For example, filling only
        // timeText gives onNextEnable(true).
        callbacks?.onNextEnable(!hasEmptyInput())
    }

    private fun refreshContentViews() {
        val cache = editPresenter?.completeProfileCache2
        val questions = cache?.secondAnswers
        // With no cached answers, the fields keep their current text and only the clear images are
        // hidden.
        if (questions != null) {
            val binding = binding
            binding?.nameText?.setText(questions[0])
            // A clear image is visible only while its slot holds a non-empty string, so null and
            // an empty string both hide it.
            if (!TextUtils.isEmpty(questions.getOrNull(0))) {
                binding?.thumbImage?.let { it.visible() }
            } else {
                binding?.thumbImage?.let { it.gone() }
            }
            binding?.timeText?.setText(questions[1])
            if (!TextUtils.isEmpty(questions.getOrNull(1))) {
                binding?.avatarImage?.let { it.visible() }
            } else {
                binding?.avatarImage?.let { it.gone() }
            }
            binding?.contentText?.setText(questions[2])
            if (!TextUtils.isEmpty(questions.getOrNull(2))) {
                binding?.badgeImage?.let { it.visible() }
            } else {
                binding?.badgeImage?.let { it.gone() }
            }
        } else {
            val binding = binding
            binding?.thumbImage?.let { it.gone() }
            binding?.avatarImage?.let { it.gone() }
            binding?.badgeImage?.let { it.gone() }
        }

        // Both calls re-read the view text just set, so they must run after the setText calls
        // above.
        notifyContentChanged()
        updateSaveState()
    }

    override fun updateSaveState() {
        // Passes true only when all three fields are empty, which is the inverse of the value sent
        // to onNextEnable.
        callbacks?.onIgnoreVisibility(hasEmptyInput())
    }

    override fun onClick(v: View?) {
        v ?: return

        val binding = binding
        when (v) {
            binding?.nameText -> {
                // Stops before requireActivity, which throws when the fragment has no activity.
                if (isDetached || getActivity() == null) {
                    return
                }

                // Passes the current text, a 60-character limit and the slot index. The index
                // returns in the result extra and selects which cache slot gets updated.
                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(
                        R.string.input_content_title,
                    ),
                    binding?.nameText?.text?.toString(),
                    maxLength = 60,
                    editIndex = 0,
                    callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            binding?.timeText -> {
                if (isDetached ||
                    getActivity() ==
                    null
                ) {
                    return
                }

                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(
                        R.string.input_content_title,
                    ),
                    binding?.timeText?.text?.toString(),
                    maxLength = 60,
                    editIndex = 1,
                    callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            binding?.contentText -> {
                if (isDetached || getActivity() == null) {
                    return
                }

                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(
                        R.string.input_content_title,
                    ),
                    binding?.contentText?.text?.toString(),
                    maxLength = 60,
                    editIndex = 2,
                    callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            binding?.thumbImage -> {
                // Resets slot 0 to null and redraws, which empties nameText and hides this image.
                editPresenter?.cacheWishAnswer(0, null)
                refreshContentViews()
            }

            binding?.avatarImage -> {
                editPresenter?.cacheWishAnswer(1, null)
                refreshContentViews()
            }

            binding?.badgeImage -> {
                editPresenter?.cacheWishAnswer(2, null)
                refreshContentViews()
            }

            // countText opens help with argument 2, and any other view falls through to the base
            // handler.
            binding?.countText -> callbacks?.showHelp(2)
            else -> super.onClick(v)
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // Creates no presenter of its own. Answers go through editPresenter and state through
        // callbacks.
        return null
    }

    override fun createBinding(parent: ViewGroup?): PostItemBinding2 {
        // The view is inflated without being attached, so parent only supplies layout parameters.
        return PostItemBinding2.inflate(LayoutInflater.from(activity), parent, false)
    }
}
