package com.zendator.galnoto.user.privatra.model

import android.content.Intent

import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpModel

class PrivaTraCardDetailModel : BaseMvpModel() {
    var gender: Int = 0
    lateinit var uid :String
    lateinit var soulTopic :String
    var privaTraBean :PrivaTraBean? = null
        private set
    /**
     * Missing extras fall back to an empty uid, gender 0 and topic "MBTI"; privaTraBean stays
     * null.
     */
    override fun setIntent(intent: Intent) {
        uid = intent.getStringExtra("user_id")?:""
        gender =intent.getIntExtra("user_gender",0)
        soulTopic = intent.getStringExtra("soul_test_topic")?:"MBTI"
        privaTraBean = intent.getParcelableExtra("soul_test_data")
    }
}
