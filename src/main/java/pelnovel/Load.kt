package pelnovel

import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent

/** The my-page screen's first load. */
data object Load : PelnoVelMyPageIntent
