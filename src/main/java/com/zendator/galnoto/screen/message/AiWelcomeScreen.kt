@file:JvmName("AiWelcomeScreen")

package com.zendator.galnoto.screen.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.galnoto.R

/**
 * The AI assistant's welcome page: a back entry, the greeting that the chat can start, and a close
 * button. onBack leaves the page; onClose is the page's own exit.
 */
@Composable
fun Screen(onBack: () -> Unit, onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "‹",
            style = titleStyle20Bold(),
            modifier = Modifier.align(Alignment.Start).onClick(onBack)
        )
        Text(text = stringResource(R.string.message_ai_can_start_chat), style = titleStyle20Bold())
        Text(
            text = stringResource(R.string.close),
            style = titleStyle15Bold(),
            modifier = Modifier.padding(12.dp).onClick(onClose)
        )
    }
}
