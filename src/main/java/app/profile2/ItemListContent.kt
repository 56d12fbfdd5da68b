/*
 * Renders a flow of user preview bubbles and turns taps on them into profile actions. Taps on
 * items whose showClickBitmap is false do nothing. An item with action key "social" opens
 * ThirdAchievementActivity with the bean's previewUid as "user_id". An item with "identification"
 * shows a verification dialog in the fragment's bottom sheet, and ItemActionListener closes that
 * sheet when verification ends.
 */
package app.profile2

import com.zendator.galnoto.R

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import compose.ComposeFunction
import recommend.UserPreviewBubbleFlow
import recommend.UserPreviewBubbleUiModel
import app.core.UnitValue
import app.verify.VerifyDialogListener
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

class ItemListContent(
    private val items: List<UserPreviewBubbleUiModel>,
    private val fragment: OtherProfileFragment,
    private val bean: OtherProfileBean
):ComposeFunction{

    /**
     * Every path returns UnitValue.INSTANCE, and action keys other than the two handled ones fall
     * through with no effect.
     */
    private fun handleItemClick(
        fragment: OtherProfileFragment,
        bean: OtherProfileBean,
        item: UserPreviewBubbleUiModel
    ): UnitValue {
        if (!item.showClickBitmap) return UnitValue.INSTANCE

        when (item.actionKey) {
            "social" -> {
                val intent = Intent(fragment.context, ThirdAchievementActivity::class.java)
                intent.putExtra("user_id", bean.previewUid)
                fragment.startActivity(intent)
            }

            "identification" -> {
                // Returns early when the fragment has no activity, so requireActivity below cannot
                // throw.
                if (fragment.activity == null) return UnitValue.INSTANCE

                val bottom = BottomViewProvider.instance
                val activity = fragment.requireActivity()

                // The launcher is read from currentState under "verify_name" with a nullable cast,
                // so a missing entry passes null. The presenter and its profileBean2 must be
                // non-null here or the !! throws.
                fragment.showBottomView(
                    bottom.showVerifyDialog(
                        activity,
                        fragment.presenter!!.profileBean2!!,
                        ItemActionListener(fragment),
                        launcher = fragment.currentState["verify_name"] as ActivityResultLauncher<Intent>?
                    ),
                    backgroundColor = fragment.getColorById(R.color.bg_sheet)
                )

            }
        }

        return UnitValue.INSTANCE
    }

    /**
     * Success and error both dismiss the bottom view, so the sheet closes whatever the outcome.
     */
    class ItemActionListener(private val fragment: OtherProfileFragment) : VerifyDialogListener {

        override fun onSuccess() {
            fragment.dismissBottomView()
        }

        override fun onError() {
            fragment.dismissBottomView()
        }
    }

    @Composable
    override fun invoke(){
        UserPreviewBubbleFlow(items,
            onItemClick = {
                handleItemClick(fragment,bean,it)
            }
        )
    }

}
