/*
 * Scores how complete a user's profile is and maps that score to a level. Both scoring methods
 * start at 40. They replace that with 30 when there are no photos, or add 0, 5 or 10 for one, two,
 * or three or more photos. They then add 10 each for a non-empty quest list and a non-empty
 * comment list, plus 10 per non-blank answer up to 30, so results run from 30 to 100.
 * levelForScore turns a score into 0, 1 or 2.
 */
package com.zendator.galnoto.tools.math;

import android.text.TextUtils;

import com.zendator.galnoto.action.beans.UserCommentBean;
import com.zendator.galnoto.action.beans.UserQuestBean;
import com.zendator.galnoto.user.beans.PhotoBean;
import com.zendator.galnoto.user.beans.ProfileBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class UserMath {


    /**
     * A null profile counts as having no photos and no answers, but quests and comments still
     * score. Example: two photos, one quest, no comments and four answers with one blank gives 45
     * + 10 + 0 + 30 = 85.
     */
    public static int calculateProfileScore(ProfileBean profile, List<UserQuestBean> quests, List<UserCommentBean> comments) {
        int score = 40;
        // 首图
        if (profile == null || profile.getPhoto() == null || profile.getPhoto().isEmpty()) {
            score = 30;
        } else {
            if (profile.getPhoto().size() == 1) {
                score = score + 0;
            } else if (profile.getPhoto().size() == 2) {
                score = score + 5;
            } else {
                score = score + 10;
            }
        }
        // 论坛
        if (quests == null || quests.isEmpty()) {
        } else {
            score = score + 10;
        }
        // 留言板
        if (comments == null || comments.isEmpty()) {
        } else {
            score = score + 10;
        }
        // 回答, 每项 10 分, 最多 30 分
        if (profile == null || profile.getAnswer() == null || profile.getAnswer().isEmpty()) {
        } else {
            int subScore = 0;
            for (int i = 0; i < profile.getAnswer().size(); i ++) {
                // TextUtils.isEmpty skips null or empty answers, and once 30 is reached the loop
                // keeps running but adds nothing.
                if (!TextUtils.isEmpty(profile.getAnswer().get(i)) && subScore < 30) {
                    subScore = subScore + 10;
                }
            }
            score = score + subScore;
        }

        return score;
    }


    public static int calculateScore(List<PhotoBean> photos, List<String> voices, List<String> imageTxts,
                                     List<UserQuestBean> quests, List<UserCommentBean> comments) {
        int score = 40;
        // 首图
        if (photos == null || photos.isEmpty()) {
            score = 30;
        } else {
            if (photos.size() == 1) {
                score = score + 0;
            } else if (photos.size() == 2) {
                score = score + 5;
            } else {
                score = score + 10;
            }
        }
        // 论坛
        if (quests == null || quests.isEmpty()) {
        } else {
            score = score + 10;
        }
        // 留言板
        if (comments == null || comments.isEmpty()) {
        } else {
            score = score + 10;
        }
        // 两组回答共用一个分数, 每项 10 分, 合计最多 30 分
        int subScore = 0;
        // Voices are counted before image texts. With two voices and two image texts, the voices
        // give 20, the first image text reaches 30 and the second adds nothing.
        if (voices == null || voices.isEmpty()) {
        } else {
            for (int i = 0; i < voices.size(); i ++) {
                if (!TextUtils.isEmpty(voices.get(i)) && subScore < 30) {
                    subScore = subScore + 10;
                }
            }
        }

        if (imageTxts == null || imageTxts.isEmpty()) {
        } else {
            for (int i = 0; i < imageTxts.size(); i ++) {
                if (!TextUtils.isEmpty(imageTxts.get(i)) && subScore < 30) {
                    subScore = subScore + 10;
                }
            }
        }
        return score + subScore;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface goldStatus {}

    /**
     * Only a full 100, the most either method can return, reaches level 2; 85 to 99 is level 1,
     * and anything lower is 0.
     */
    public static int levelForScore(int score) {
        if (score >= 100) {
            return 2;
        } else if (score >= 85) {
            return 1;
        } else {
            return 0;
        }
    }


}
