/*
 * Builds three fixed composable samples of profile bottom pickers. Each is a lambda that takes a
 * Modifier, applies it to a wrapping Box, and places one picker inside. Two use
 * ProfileChoiceBottomView with numbered ProfileChoiceOption lists, and one uses
 * ProfileWheelBottomView with plain strings. Every callback is empty, so choosing, confirming or
 * dismissing changes nothing outside the picker. The lambdas share no state and can be invoked in
 * any order from a composition.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R

/**
 * As vals of an object, each lambda is created once when the object is initialized, and the same
 * instance is handed out on every access.
 */
object `ComposableSingletons$ProfileChoiceBottomViewsKt` {
    // Relationship status picker, third option preselected
    internal val lambda_1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(modifier) {
            // Titles and labels are resolved with stringResource inside the composition, so they
            // follow the current locale whenever it recomposes.
            ProfileChoiceBottomView(
                stringResource(R.string.mine_home_edit_relationship_title),
                listOf<ProfileChoiceOption>(
                    ProfileChoiceOption(1, stringResource(R.string.blind_box_preference_relationship_single)),
                    ProfileChoiceOption(2, stringResource(R.string.blind_box_preference_relationship_in_love)),
                    ProfileChoiceOption(3, stringResource(R.string.blind_box_preference_relationship_married)),
                    ProfileChoiceOption(4, stringResource(R.string.blind_box_preference_relationship_divorced)),
                    ProfileChoiceOption(5, stringResource(R.string.blind_box_preference_relationship_widowed))
                ),
                3,
                {},
                { _, _ -> },
                autoDismiss = true
            )
        }
    }

    // Dating purpose picker, nothing preselected
    internal val lambda_2: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(modifier) {
            // The selected value 0 matches none of the option ids 1 to 3. multiSelect, showConfirm
            // and showDivider are passed by name, so any other optional parameters keep their
            // defaults.
            ProfileChoiceBottomView(
                stringResource(R.string.mine_home_edit_use_bottom_view_title),
                listOf<ProfileChoiceOption>(
                    ProfileChoiceOption(1, stringResource(R.string.mine_home_edit_use_love_aim_1)),
                    ProfileChoiceOption(2, stringResource(R.string.mine_home_edit_use_love_aim_2)),
                    ProfileChoiceOption(3, stringResource(R.string.mine_home_edit_use_love_aim_3))
                ),
                0,
                {},
                { _, _ -> },
                multiSelect = true,
                showConfirm = true,
                showDivider = true
            )
        }
    }

    // Income wheel picker, second entry selected
    internal val lambda_3: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(modifier) {
            // The wheel takes bare label strings rather than ProfileChoiceOption entries, so the 1
            // is a position in that three-item list. It receives three empty callbacks instead of
            // two.
            ProfileWheelBottomView(
                stringResource(R.string.profile_income_title),
                listOf<String>("5\u201310\u4e07", "10\u201315\u4e07", "15\u201320\u4e07"),
                1,
                {},
                { _ -> },
                {}
            )
        }
    }
}
