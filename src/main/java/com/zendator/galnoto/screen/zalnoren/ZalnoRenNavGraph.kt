/*
 * Chooses one of two screens from a single flag: when showSuccess is true it shows the report
 * success screen with the finish, rate and share inputs. Otherwise the collect screen receives the
 * view model, snackbar state and the remaining callbacks.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
fun ZalnoRenNavGraph(
    showSuccess: Boolean,
    onFinish: () -> Unit,
    onRate: () -> Unit,
    viewModel: ZalnoRenCollectViewModel,
    snackBarHostState: SnackbarHostState,
    navigateBack: () -> Unit,
    onSearch: () -> Unit,
    onTakePhoto: () -> Unit,
    onSubmit: () -> Unit,
    isShare: Boolean = false,
) {
    if (showSuccess) {
        ZalnoRenReportSuccessScreen(
            onFinish = onFinish,
            onRate = onRate,
            isShare = isShare,
        )
    } else {
        zalnoRenCollectScreen(viewModel, snackBarHostState,
        navigateBack,
        onSearch,
        onTakePhoto,
        onSubmit
        )
    }
}
