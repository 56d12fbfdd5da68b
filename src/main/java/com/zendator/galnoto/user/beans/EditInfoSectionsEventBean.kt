package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.ai.model.MessageAiProfileSection

/**
 * 专门传递编辑信息的数据
 */
data class EditInfoSectionsEventBean(
    val sections:List<MessageAiProfileSection>
): NotProguard
