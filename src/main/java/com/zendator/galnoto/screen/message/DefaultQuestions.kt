/*
 * Holds a fixed list of Chinese question prompts and picks one at random, optionally avoiding the
 * prompt already on screen. getAllQuestions builds a fresh list on every call, and both random
 * pickers draw from it with Random.Default, so nothing is shared or remembered between calls.
 */
package com.zendator.galnoto.screen.message

import kotlin.random.Random

object DefaultQuestions {
    
    /**
     * The order of entries has no effect on the pickers below, since each picks uniformly at
     * random; adding or removing a string changes the pool right away because the list is rebuilt
     * per call.
     */
    fun getAllQuestions(): List<String> = listOf(
        "你最常穿的颜色是？",
        "上一次哭是什么时候？",
        "最近常在听的是什么？",
        "你现在最想来一杯什么？",
        "你觉得自己更像哪种动物？",
        "你最近一次旅行去了哪里？",
        "一个人的时候最喜欢做什么？",
        "最近学会的一个新技能是什么？",
        "你一天里最喜欢的时段是什么？",
        "选一种食物来犒劳自己，你会选什么？",
        "你最容易对什么心软？",
        "你最常说的口头禅是什么？",
        "交朋友时最看重什么特质？",
        "什么样的流行文化你看不懂？",
        "一般会提前多久制定旅行计划？",
        "和陌生人破冰，你最常用的\"开场白\"是？",
        "现在的你，比起3年前最大的变化是什么？",
        "刷社交媒体时，你会给什么样的内容点赞？",
        "喜欢的人发了一条emo朋友圈，你会怎么回应？",
        "同时收到老板和喜欢的人的消息，你会怎么做？",
        "你希望每天都能收到的夸奖是？",
        "你觉得哪个虚拟角色最像你？",
        "说一件你想做但还没去做的事情？",
        "如果你是老板，你会开怎样一家店？",
        "如果你能变成一样物品，你会是什么？",
        "如果你能瞬间精通一门技能，会选什么？",
        "如果你能\"一键清除\"，最想消除哪一个烦恼？",
        "如果你还有一个隐藏的身份，你希望是什么？",
        "如果你能给喜欢的人一个超能力，会是什么？",
        "如果能和任何人交换身份一天，你最想成为谁？",
        "你曾经迷恋过什么东西？",
        "童年的梦想职业是什么？",
        "小时候最爱吃的一道菜是？",
        "你最常收到的评价是？",
        "你最想重游的一个地方是哪里？",
        "最近看到过什么让你开心的画面？",
        "做过的最意想不到的事情是什么？",
        "学生时代最喜欢的一门课是什么？",
        "如果能回到某个年龄，你会选几岁？",
        "最近一次和好朋友见面，做了什么？",
        "约会时有什么雷区吗？",
        "你表达在乎的方式是什么？",
        "现在最想听到的一句话是什么？",
        "什么样的约会细节是你喜欢的？",
        "哪种称呼会让你觉得关系变得更近？",
        "如果我们一起散步，你会想聊什么？",
        "和喜欢的人吵架，你通常怎么求和？",
        "你觉得爱情最美好的阶段是什么时候？",
        "你最期待和喜欢的人一起做的一件事？",
        "你觉得最完美的第一次约会地点在哪里？"
    )

    fun getRandomQuestion(): String {
        return getAllQuestions().random(Random.Default)
    }

    /**
     * The filter drops every entry equal to currentQuestion, so passing a string not in the list
     * leaves all entries eligible and any of them may come back; passing the first question yields
     * one of the others.
     */
    fun getRandomQuestionExcept(currentQuestion: String): String {
        val questions = getAllQuestions()
        // Falls back to the full list when no other question is left
        val others = questions.filter { it != currentQuestion }
        return if (others.isNotEmpty()) others.random(Random.Default) else questions.random(Random.Default)
    }
}
