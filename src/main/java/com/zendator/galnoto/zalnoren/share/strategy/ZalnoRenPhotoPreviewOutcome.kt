package com.zendator.galnoto.zalnoren.share.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * [ZalnoRenPhotoPreviewRequest] 的结果：预览页不回传数据，返回即为此结果。
 */
internal data object ZalnoRenPhotoPreviewOutcome : ActivityResultOutcome
