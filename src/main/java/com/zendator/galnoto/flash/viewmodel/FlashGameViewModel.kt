/*
 * Holds the state of a two-player flash game: Compose-observed status, hazy flag and question
 * category, plus each player's per-round values in flashGameResultList. setType picks a category
 * and rebuilds a working question pool. randomQuest draws three questions from that pool.
 * getGameResultArray reads this user's and the other player's value for gameRound, and
 * getGameResult compares the two values in a cycle of three. gameRound and showWinResult are plain
 * fields that callers set and read.
 */
package com.zendator.galnoto.flash.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.galnoto.base.mvvm.BaseViewModel

class FlashGameViewModel : BaseViewModel(){



    var url: String? = null
    var status by mutableIntStateOf(0)

    var hazy by mutableStateOf(false)
    var gender = 1
    var questType by mutableStateOf<String?>(null)
    /**
     * Working pool that randomQuest uses up by removing each pick, so later calls avoid repeats
     * until the pool is empty; it is refilled from the list that matches questType.
     */
    private val questDefaultList = arrayListOf<String>()

    var flashGameResultList: Array<FlashGameResultBean>? = null

    fun randomQuest(): List<String> {
        if (questDefaultList.isEmpty()) {
            defaultQuestList()
        }
        val list = arrayListOf<String>()
        // Each pick is removed from the pool, so the three questions in one call are distinct; a
        // refill partway through removes the ones already picked so they are not drawn again.
        while (list.size < 3) {
            if (questDefaultList.isEmpty()) {
                defaultQuestList()
                questDefaultList.removeAll(list)
            }
            val index = (0 until questDefaultList.size).random()
            list.add(questDefaultList.removeAt(index))
        }
        return list
    }

    /**
     * 一：0，情感，1脑洞，2个性
     */
    fun setType(type: Int) {
        // Any other value leaves questType unchanged, but the pool is still rebuilt from the
        // current type.
        when (type) {
            0 -> questType = QUEST_TYPE_0
            1 -> questType = QUEST_TYPE_1
            2 -> questType = QUEST_TYPE_2
        }
        defaultQuestList()
    }

    var gameRound: Int = 0
    var showWinResult: Boolean = false
    /**
     * Returns 1 when gameResult1 wins, -1 when it loses and 0 otherwise, with values compared in a
     * cycle of three: 2 vs 1 gives 1, 1 vs 3 gives 1, 1 vs 2 gives -1, 3 vs 1 gives -1, and equal
     * values give 0.
     */
    fun getGameResult(gameResult1: Int, gameResult2: Int): Int {
        return when {
            gameResult1 - gameResult2 == 1 -> {
                1
            }
            gameResult2 - gameResult1 == 2 -> {
                1
            }
            gameResult2 - gameResult1 == 1 -> {
                -1
            }
            gameResult1 - gameResult2 == 2 -> {
                -1
            }
            else -> 0
        }
    }

    // First entry: the current user's choice for this round, second entry: the opponent's
    fun getGameResultArray(): IntArray {
        // If this user's entry or this round's value is missing, the value falls back to 1. The
        // opponent's value falls back to 0, so when both are missing getGameResult(1, 0) returns
        // 1.
        val gameResult1 =
            flashGameResultList?.firstOrNull { it.uid == RuntimeRegistry.services().session().user.previewUid }
                ?.arr?.getOrNull(gameRound) ?: 1
        // The opponent is the first entry whose uid differs from this user's previewUid.
        val flashGameResultBean =
            flashGameResultList?.firstOrNull { it.uid != RuntimeRegistry.services().session().user.previewUid }
        val gameResult2 = flashGameResultBean?.arr?.getOrNull(gameRound) ?: 0
        return intArrayOf(gameResult1, gameResult2)
    }


    private fun defaultQuestList() {
        // The pool is cleared first, so it is rebuilt rather than added to. A null or unmatched
        // questType leaves it empty.
        questDefaultList.clear()
        when (questType) {
            QUEST_TYPE_0 -> questDefaultList.addAll(quest0List)
            QUEST_TYPE_1 -> questDefaultList.addAll(quest1List)
            QUEST_TYPE_2 -> questDefaultList.addAll(quest2List)

        }
    }

    private val quest0List = arrayListOf(
        "恋爱时你会有话直说吗？",
        "会为恋人变成对方想要的样子吗？",
        "会不会向恋人坦白恋爱史？",
        "你觉得对象要找恋爱经验多的还是少的？",
        "你的理想型是什么样子的？",
        "你觉得异性之间有纯友谊吗？",
        "在一段关系里，你最看重的是什么？",
        "谈恋爱时最不能接受对方哪一点？",
        "你会因为对方什么样的特质而心动？",
        "你觉得自己最吸引人的特质是什么？",
        "你觉得在感情里“合适”和“心动”，哪个更重要？",
        "你更相信一见钟情还是日久生情？",
        "有什么时候会觉得孤独吗？",
        "如果和喜欢的人旅行，你最想去的地方是哪里？",
        "你更愿意和相似的人在一起，还是互补的人？",
        "如果喜欢一个人，你会主动出击还是慢慢靠近？",
        "你收到过最甜的夸奖是什么？",
        "你觉得恋爱里最不能妥协的底线是什么？",
        "你什么时候会意识到“自己已经喜欢上了一个人”？",
        "你觉得异地恋可行吗？",
        "约会时有什么雷区吗？",
        "你觉得分手后还能继续做朋友吗？",
        "你在感情中有劈过腿吗？",
        "下一个情人节最想收到什么礼物？",
    )
    private val quest1List = arrayListOf(
        "不考虑任何现实因素，你最想去生活的城市是哪里？",
        "不考虑任何现实因素，你最想从事什么职业?",
        "如果性别转换，会最想体验什么？",
        "让你有机会选择，你会希望做男人还是女人？",
        "如果你遇见了哆啦A梦，你最想要什么？",
        "如果可以瞬间传送，此时此刻你最想去哪里？",
        "选一项运动坚持一年，你会选哪个？",
        "今年最想实现的一个心愿是什么？",
        "你觉得自己更像哪种动物？",
        "你希望五年后自己多了什么？",
        "水晶球能预言关于你未来的一件事情，你最想知道什么？",
        "如果突然中了1000万大奖，你会拿来做什么？",
        "你觉得未来的家里，最不能缺少的是什么？",
        "如果明天醒来可以增加一项技能，你希望是什么？",
        "如果余生只能重复听一首歌，你会选哪首？",
        "如果可以穿越到过去见一个历史人物，你会选谁？",
        "如果可以当一天超级英雄/虚拟人物，你想要成为谁？",
        "如果AI可以完美模拟恋爱关系，你愿意尝试吗？",
        "假设有一天你出名了，你觉得会是因为什么？",
        "如果能改变过去的一件事，你最希望是什么？",
    )
    private val quest2List = arrayListOf(
        "你的家乡最好吃的是什么？",
        "童年最爱看的动画片是什么？",
        "你最喜欢的音乐人是谁？",
        "你觉得世界上最伟大的发明是什么？",
        "学生时代哪科成绩最好？",
        "生活过的城市中，最喜欢哪一个？",
        "咖啡还是奶茶？",
        "猫派还是狗派？",
        "旅行时你更喜欢随性走还是提前做计划？",
        "你手机里拍得最多的是什么？",
        "有什么爱好是你做起来完全忘记时间的？",
        "最不能接受自己一个人做的一件事？",
        "朋友什么行为会让你很受不了？",
        "你的下一个旅行目的地会是哪里？",
        "小时候的梦想职业是什么？",
        "有什么做过但再也不会做的事？",
        "最难忘的旅行去了哪里？",
        "别人对你最大的误解是什么？",
        "朋友们通常怎么形容你？",
        "有什么不为人知的小癖好吗？",
        "上一次哭是什么时候？",
        "说一件你想做但还没有去做的事情？",
    )

    companion object {
        // These values are stored in questType by setType and matched in defaultQuestList to
        // choose a question list.
        const val QUEST_TYPE_0 = "情感"
        const val QUEST_TYPE_1 = "脑洞"
        const val QUEST_TYPE_2 = "个性"
    }
}
