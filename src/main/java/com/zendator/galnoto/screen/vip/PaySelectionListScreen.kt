package com.zendator.galnoto.screen.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.framework.data.pay.PayInfoBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The plans to choose from, one card each with what it gives (its value in its unit) and its total; the chosen one is framed, and a
 * tap hands the card's index to onPlanSelected. A discount that ends (discountTL, in milliseconds)
 * is named with its end above the cards.
 */
@Composable
fun PaySelectionListScreen(
    currentSelectedIndex: Int,
    payInfoList: List<PayInfoBean>,
    discountTL: Long?,
    discountName: String?,
    onPlanSelected: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (discountTL != null) {
            val end = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(discountTL))
            Text(text = "${discountName.orEmpty()} $end", color = Color(0xFFE04A3A), fontSize = 13.sp)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            payInfoList.forEachIndexed { index, plan ->
                val selected = index == currentSelectedIndex
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(if (selected) Color(0xFFFFF1EC) else Color.White, RoundedCornerShape(12.dp))
                        .border(2.dp, if (selected) Color(0xFFE0704A) else Color(0xFFDDDDDD), RoundedCornerShape(12.dp))
                        .clickable { onPlanSelected(index) }
                        .padding(12.dp),
                ) {
                    Text(text = "${plan.value}${valueUnit(plan.valueType)}", color = Color(0xFF1A1A1A), fontSize = 14.sp)
                    Text(text = "¥${plan.totalFee}", color = Color(0xFF1A1A1A), fontSize = 18.sp)
                }
            }
        }
    }
}

/** valueType 1 counts times, 2 days, 3 points. */
private fun valueUnit(valueType: Int?): String = when (valueType) {
    1 -> "次"
    3 -> "积分"
    else -> "天"
}
