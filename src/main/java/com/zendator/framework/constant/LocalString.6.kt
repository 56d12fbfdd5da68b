package com.zendator.framework.constant

// The Soul section of LocalString holds a constant key and analysis texts for conflict handling,
// distribution and ideal-match analysis, and the MBTI type labels and descriptions.
class LocalString {
    /**
     * Every entry is a const val, so its value is copied into each call site at compile time; code
     * that uses these must be recompiled to see a changed value.
     */
    object Soul {
        /**
         * Paragraphs in these texts are separated by "\n\n", so any edit must keep that separator
         * for the breaks to stay.
         */
        const val IDEAL_ANALYSIS =
            "长期关系中，人们通常选择在智力等各方面都与自己匹配的人。\n\n每个人对三观、外表、才华等要素有不同的排序。亲密关系中，关注彼此理想型的不同以及互补性，会有助于达成更亲近和舒适的关系。"

        /**
         * Unlike its neighbours this is a key, not display text, so translating or rewording it
         * changes the key itself.
         */
        const val CONFLICT_DEAL_KEY = "conflictDeal"
        const val CONFLICT_DEAL_ANALYSIS_START =
            "美国婚姻教皇John Gottman认为，亲密关系中面对冲突时的应对方式包括：火热型、认同型、回避型等。"

        const val DISTRIBUTION_ANALYSIS =
            "一个人如何分配精力，体现了TA的「人生观和价值观」，和「当前所处的人生阶段」。心理学研究表明，当你发现某个「独特」的人与你拥有相同的想法、价值观和愿望时，你会有极大的满足感。\n\n如果你想寻找伴侣，可以重点关注双方精力的分配是否「互补」，以及你们当前是否处在「相同的人生阶段」。"

        const val DISTRIBUTION_ANALYSIS_MATCH =
            "这意味着你们「价值观」和「当前所处的人生阶段」可能非常相近。心理学研究表明，和具有拥有相同的想法和价值观的人相处时，你更容易产生极大的满足感，更容易成为好朋友或者伴侣。"

        /**
         * Each label is bound only through the constant name, so the MBTI code lives in the name,
         * not in the value.
         */
        const val MBTI_CODE_INTJ = "战略家"
        const val MBTI_CODE_INTP = "建造者"
        const val MBTI_CODE_INFJ = "思考者"
        const val MBTI_CODE_ISTJ = "务实家"
        const val MBTI_CODE_ISFJ = "守护者"
        const val MBTI_CODE_INFP = "治愈者"
        const val MBTI_CODE_ISTP = "艺术家"
        const val MBTI_CODE_ISFP = "探险家"

        const val MBTI_CODE_ENTJ = "指挥官"
        const val MBTI_CODE_ENTP = "发明家"
        const val MBTI_CODE_ENFJ = "领导者"
        const val MBTI_CODE_ENFP = "创造家"
        const val MBTI_CODE_ESTJ = "管理者"
        const val MBTI_CODE_ESFP = "表演家"
        const val MBTI_CODE_ESTP = "企业家"
        const val MBTI_CODE_ESFJ = "支持者"

        /**
         * The analysis texts have no subject of their own, so they read as a continuation of a
         * preceding type label.
         */
        const val MBTI_ENFP_ANALYSIS =
            "热情、有创造力，爱社交的自由自在的人，总能找到理由微笑。\n\n是热情洋溢、富有想象力，理想主义者，能很快地将事情和信息联系起来，然后很自信地根据自己的判断解决问题。\n\n总是需要得到别人的认可，也总是准备着给与他人赏识和帮助。灵活、自然不做作，有很强的即兴发挥的能力，言语流畅。"
        const val MBTI_ENTP_ANALYSIS =
            "是聪明好奇的思想者，不会放弃任何智力上的挑战。\n\n喜欢与他人一起从事需要非凡智慧的活动。具有战略眼光，多才多艺，分析型思维，具有创业能力。不喜欢例行公事，很少会用相同的方法做相同的事情。"
        const val MBTI_ENTJ_ANALYSIS =
            "是大胆、富有想象力且意志强大的领导者，总能找到或创造解决方法。\n\n喜欢与他人一起工作，具有逻辑性、组织性、客观性、果断性，喜欢管理工作，善于做长期的计划和目标的设定，有天生的领导能力。"
        const val MBTI_INFJ_ANALYSIS =
            "是安静而神秘，同时鼓舞人心且不知疲倦的理想主义者。\n\n喜欢独立工作，寻求思想、关系、物质等之间的意义和联系。对人有很强的洞察力、同情心。有责任心，坚持自己的价值观。在对于目标的实现过程中有计划而且果断坚定。"
        const val MBTI_ENFJ_ANALYSIS =
            "是富有魅力鼓舞人心的领导者，有使听众着迷的能力。\n\n热情、为他人着想、易感应、有责任心，非常注重他人的感情、需求和动机，善于发现他人的潜能，并希望能帮助他们实现。\n\n能成为个人或群体成长和进步的催化剂。友善、好社交，在团体中能很好地帮助他人，并有鼓舞他人的领导能力。"
        const val MBTI_ESTJ_ANALYSIS =
            "是出色的管理者，在管理事情或人的方面无与伦比。\n\n实际、现实主义，果断，一旦下决心就会马上行动。善于将项目和人组织起来将事情完成，并尽可能用最有效率的方法得到结果。\n\n注重日常的细节。有一套非常清晰的逻辑标准，有系统性地遵循，并希望他人也同样遵循。在实施计划时强而有力。"

        // INFP - 治愈者
        const val MBTI_INFP_ANALYSIS =
            "是诗意、善良的利他主义者，总是热情地为他人提供帮助。\n\n理想主义，好奇心重，具有洞察力，适应力强，灵活。对于自己的价值观和自己觉得重要的人非常忠诚。希望外部的生活和自己内心的价值观是统一的。\n\n寻求理解别人和帮助他们实现潜能。希望自己的工作被他人认可。喜欢独立工作或在能发挥创造性的小团体里工作。"

        // ESTP - 企业家
        const val MBTI_ESTP_ANALYSIS =
            "灵活、忍耐力强，实际，注重结果。觉得理论和抽象的解释非常无趣。喜欢积极地采取行动解决问题。\n\n注重当前，自然不做作，享受和他人在一起的时刻。喜欢物质享受和时尚。学习新事物最有效的方式是通过亲身感受和练习。"

        // ESFP - 表演家
        const val MBTI_ESFP_ANALYSIS =
            "外向、友好、接受力强。热爱生活、人类和物质上的享受。喜欢和别人一起将事情做成功。在工作中讲究常识和实用性，并使工作显得有趣。\n\n灵活、自然不做作，对于新的任何事物都能很快地适应。学习新事物最有效的方式是和他人一起尝试。"

        // ESFJ - 支持者
        const val MBTI_ESFJ_ANALYSIS =
            "是极有同情心，爱交往受欢迎的人，总是热心提供帮助。\n\n热心肠，有责任心，重视温馨和谐的人文环境，喜欢和他人一起精确并及时地完成任务。事无巨细都会保持忠诚。\n\n能体察到他人在日常生活中的所需并竭尽全力帮助。希望自己和自己的所为能受到他人的认可和赏识。"
    }
}
