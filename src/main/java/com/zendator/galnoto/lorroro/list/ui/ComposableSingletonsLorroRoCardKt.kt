package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus

internal object ComposableSingletonsLorroRoCardKt {
    /**
     * Draws an UnsignedLorroRoCard in UNSIGNED_AVAILABLE status, padded 17.5dp on every
     * side, with the third argument null.
     */
    val `lambda-1`: @Composable () -> Unit = { ->
        UnsignedLorroRoCard(
            item = previewLorroRoCard(
                id = "unsigned",
                status = PelnoVelDisplayStatus.UNSIGNED_AVAILABLE,
                null
            ),
            modifier = Modifier.padding(17.5.dp)
        )
    }
}
