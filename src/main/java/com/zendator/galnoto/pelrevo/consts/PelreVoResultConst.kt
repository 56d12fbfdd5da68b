/*
 * Holds fixed lookup tables for a quiz result screen, where an integer index selects matching
 * entries from several parallel arrays. The four drawable arrays and the name, motto and analysis
 * arrays each have eight entries in the same order, so one index picks a consistent set: index 3
 * gives the _3 drawables plus the fourth name, motto and analysis. The answer-model backgrounds
 * and the money, life and value text arrays are shorter and are indexed on their own ranges.
 */
package com.zendator.galnoto.pelrevo.consts

import com.zendator.galnoto.composeui.R

/**
 * As a Kotlin object, it is created once on first access, and every caller shares the same array
 * instances; val fixes only the references, so elements could still be reassigned through them.
 */
object PelreVoResultConst {

    /**
     * Array of drawable resource IDs for indexes 0 to 7; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    val typeTitleImage = arrayOf(
        R.drawable.ic_love_test_type_name_0,
        R.drawable.ic_love_test_type_name_1,
        R.drawable.ic_love_test_type_name_2,
        R.drawable.ic_love_test_type_name_3,
        R.drawable.ic_love_test_type_name_4,
        R.drawable.ic_love_test_type_name_5,
        R.drawable.ic_love_test_type_name_6,
        R.drawable.ic_love_test_type_name_7
    )

    /**
     * Keeps the same 0 to 7 order as typeTitleImage; a new type has to be added at the same
     * position in every eight-entry array, or later indexes stop lining up.
     */
    val typeCoverImage = arrayOf(
        R.drawable.ic_love_test_type_cover_0,
        R.drawable.ic_love_test_type_cover_1,
        R.drawable.ic_love_test_type_cover_2,
        R.drawable.ic_love_test_type_cover_3,
        R.drawable.ic_love_test_type_cover_4,
        R.drawable.ic_love_test_type_cover_5,
        R.drawable.ic_love_test_type_cover_6,
        R.drawable.ic_love_test_type_cover_7
    )

    /**
     * Entry N goes with typeName[N]; reordering this array alone would pair images with the wrong
     * type.
     */
    val typeProfileCoverImage = arrayOf(
        R.drawable.ic_love_test_profile_type_0,
        R.drawable.ic_love_test_profile_type_1,
        R.drawable.ic_love_test_profile_type_2,
        R.drawable.ic_love_test_profile_type_3,
        R.drawable.ic_love_test_profile_type_4,
        R.drawable.ic_love_test_profile_type_5,
        R.drawable.ic_love_test_profile_type_6,
        R.drawable.ic_love_test_profile_type_7
    )

    /**
     * Same eight-entry ordering as the other type drawable arrays.
     */
    val typeResultCoverImage = arrayOf(
        R.drawable.ic_love_test_result_type_0,
        R.drawable.ic_love_test_result_type_1,
        R.drawable.ic_love_test_result_type_2,
        R.drawable.ic_love_test_result_type_3,
        R.drawable.ic_love_test_result_type_4,
        R.drawable.ic_love_test_result_type_5,
        R.drawable.ic_love_test_result_type_6,
        R.drawable.ic_love_test_result_type_7
    )

    /**
     * Has only five entries, so it cannot be indexed with type values 5 to 7; its valid range is 0
     * to 4.
     */
    val resultAnswerModelImage = arrayOf(
        R.drawable.ic_love_test_answer_model_bg_0,
        R.drawable.ic_love_test_answer_model_bg_1,
        R.drawable.ic_love_test_answer_model_bg_2,
        R.drawable.ic_love_test_answer_model_bg_3,
        R.drawable.ic_love_test_answer_model_bg_4
    )

    /**
     * Plain display strings with no markup, in the same order as the drawable arrays.
     */
    val typeName = arrayOf(
        "新浪潮诗人",
        "红玫瑰骑士",
        "粉红泡泡机",
        "童话抱抱熊",
        "边界建筑师",
        "契约守卫者",
        "傲娇机器猫",
        "灯塔守望者"
    )

    /**
     * Also eight entries, aligned by index with typeName.
     */
    val typeMotto = arrayOf(
        "浪漫没有标准剧本",
        "我给你一个从未有过信仰的人的忠诚",
        "总会在无数个瞬间，反复地爱上你",
        "拥有你就拥有全世界",
        "爱你不是因为你是谁，而是在你面前我可以是谁",
        "我们要散步，要走很长很长的路",
        "嘴硬只是我的保护色",
        "爱是永不止息，爱是恒久忍耐"
    )

    /**
     * Each entry wraps phrases in paired highlight markers and splits paragraphs with a double
     * newline, so the rendering code must parse both; an unclosed marker would break that parsing.
     */
    val typeAnalysis = arrayOf(
        "你是个<highlight>浪漫不断冒泡</highlight>的自由灵魂，对爱情从不照搬教科书，渴望<highlight>独特的情感体验</highlight>，却也珍视自己的<highlight>独立空间</highlight>——就像需要独自漫步才能获得灵感的诗人\n\n你最配一个欣赏你奇思妙想，给你足够呼吸空间，还能陪你一起探索人生新奇角落的伴侣",
        "你有着骑士般的<highlight>浪漫情怀</highlight>和<highlight>坚定价值观</highlight>，相信爱情应该庄重而真诚，既有仪式感又不做作\n\n你会为爱情<highlight>宣誓效忠</highlight>，但<highlight>决不会丢失自我</highlight>\n\n你适合一个能欣赏你的老派浪漫，同时尊重你独立人格的另一半——一个懂得欣赏玫瑰既美丽又带刺的人",
        "你是关系中的<highlight>创意总监</highlight>，总能变着新花样制造惊喜。你渴望<highlight>亲密连接</highlight>，同时也热衷尝试各种<highlight>新鲜体验</highlight>\n\n你的爱就像泡泡一样——<highlight>轻盈</highlight>、<highlight>缤纷</highlight>又<highlight>充满活力</highlight>，但需要对方不断互动才能持续闪亮\n\n你最配一个思想开放、回应积极、能给你满满安全感的伴侣",
        "你是<highlight>温暖</highlight>、<highlight>柔软</highlight>的情感守护者，相信童话里的永恒之爱确实存在\n\n你重视<highlight>亲密接触</highlight>和<highlight>情感依靠</highlight>，珍视传统的爱情表达和承诺方式，期待有个稳定的归属\n\n你最适合一个能欣赏你的稳定可靠，愿意接住你充沛情感的伴侣",
        "你习惯用<highlight>理性</highlight>的砖瓦构建你的世界。在亲密关系中，你追求<highlight>平等</highlight>与<highlight>尊重</highlight>的关系动态，重视个人成长空间，像建筑师一样精心安排和保护各自的<highlight>边界</highlight>，又能以<highlight>开放心态</highlight>接纳新的观念\n\n你最配一个思想独立、尊重你的界限、能与你共同成长的伴侣",
        "你是原则的守护者，对感情的承诺<highlight>坚实如山</highlight>。你重视<highlight>明确的责任分工</highlight>，相信传统价值观下的<highlight>相互尊重</highlight>，用理性态度处理感情问题，始终保持<highlight>独立判断</highlight>\n\n你最配一个同样注重承诺、尊重传统价值观的人生伙伴，陪伴彼此走过漫长岁月",
        "表面上你<highlight>理性冷静</highlight>，内心却<highlight>渴望情感连接</highlight>。你用独特方式表达爱意，带着机智幽默和那么点<highlight>傲娇</highlight>\n\n你喜欢探索<highlight>新颖的情感表达</highlight>，又渴望<highlight>确定的回应</highlight>\n\n你最配一个能读懂你内心的真实需求，给你安全感又欣赏你独特个性的伴侣",
        "你如同<highlight>灯塔</highlight>，在感情的风浪中以<highlight>理性态度</highlight>持续照亮对方的航程\n\n你重视传统的责任与相互依靠，追求<highlight>可预见的安全感</highlight>。你的爱<highlight>沉稳而持久</highlight>，也需要确定的承诺和回应\n\n你最配一个珍视稳定，愿意与你共同守护传统家庭价值的伴侣"
    )

    /**
     * Four entries, indexes 0 to 3, independent of the eight-entry type order; the text uses the
     * same highlight markers.
     */
    val moneyWords = arrayOf(
        "你是个<highlight>有远见的规划大师</highlight>，在财务上为未来默默耕耘，在亲密关系中能够给给对方带来经济上充足的安全感",
        "你<highlight>深谙“此刻”的魔力</highlight>，总能巧妙利用资源创造难忘体验。这种<highlight>活在当下的智慧</highlight>能让伴侣时常体验到生活的丰盛，珍视与你共享的美好回忆",
        "在经济上与伴侣绑定对你来说再自然不过，这份愿意<highlight>同甘共苦</highlight>的态度展现了真挚的承诺，能让关系拥有更深的信任基础",
        "你追求经济独立，不是因为吝啬，而是<highlight>尊重彼此的自主空间</highlight>。这种清晰边界能让双方在亲密中依然保持自我，绽放各自的光彩"
    )

    /**
     * Four entries with the same markup, indexed 0 to 3 separately from the type arrays.
     */
    val lifeWords = arrayOf(
        "常规路线？不存在的！你喜欢探索<highlight>人生的岔路</highlight>，寻找只属于你的<highlight>独特体验</highlight>，同时也渴望在爱中找到支持真实自我的力量",
        "你对人生阶段的精确规划展现了<highlight>令人安心的稳定感</highlight>。在感情中，这种对未来节奏的把握能让伴侣看到一幅共同成长的美好画卷",
        "你对目标永不停歇的热情追求令人钦佩，这股<highlight>向上的能量</highlight>不仅推动自己，还能常常激励伴侣一起，共同成就更好的彼此",
        "面对生活，你<highlight>不被世俗标准束缚</highlight>，能够悠然地欣赏简单生活之美。这种<highlight>随性恬淡</highlight>，也能启发伴侣一同发掘生活的本真与快乐"
    )

    /**
     * Four entries, indexes 0 to 3; index 4 or higher throws.
     */
    val valueWords = arrayOf(
        "你的乐观就像随身携带的<highlight>小太阳</highlight>，即使在阴天也能照亮周围。这种与生俱来的<highlight>快乐感染力</highlight>总能让伴侣感到希望和美好",
        "你那<highlight>透视现实</highlight>的敏锐眼光，让你在浪漫中仍保持理性。这份<highlight>清醒</highlight>不是泼冷水，而是为关系提供坚实的基础，让感情多些真实",
        "你的精神世界<highlight>自由宽广</highlight>，能够包容各种观点和可能性，最适合愿意和你一起探索广阔天地的自由灵魂",
        "你内核稳定，<highlight>尊重传统观念</highlight>，能为关系创造清晰的边界和可靠的期待，让伴侣倍感安心"
    )
}
