package com.zendator.galnoto.lorroro.list.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.lorroro.mypage.activity.PelnoVelMyPageActivity

class PelnoVelMyPageRequest : ActivityResultRequest<PelnoVelMyPageOutcome> {
    override val id = "blind-box-my-page"

    override fun buildIntent(context: Context): Intent {
        return PelnoVelMyPageActivity.createIntent(context)
    }

    /**
     * Any result that handleResult does not flag maps to Returned, so callers reload the list
     * only on NeedRefreshList.
     */
    override fun parseResult(result: ActivityResult): PelnoVelMyPageOutcome {
        return if (PelnoVelMyPageActivity.handleResult(result.resultCode, result.data)) {
            PelnoVelMyPageOutcome.NeedRefreshList
        } else {
            PelnoVelMyPageOutcome.Returned
        }
    }
}
