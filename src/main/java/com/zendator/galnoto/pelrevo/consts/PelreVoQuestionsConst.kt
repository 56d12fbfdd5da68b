/*
 * Holds the fixed question bank for a five-category questionnaire, along with a matching empty
 * score list for each category. Each category builder creates new PelreVoQuestionBean objects.
 * Each bean is tagged with its QuestType and a questionIndex equal to its position in that
 * category's list. getShuffledQuestions merges the output of all five builders and puts it in
 * random order. initialScores returns a zeroed list as long as the question count of its category,
 * so a score list and a category's questionIndex values line up one to one. No state is kept
 * between calls, because every function builds new lists.
 */
package com.zendator.galnoto.pelrevo.consts

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean

object PelreVoQuestionsConst {
    /**
     * Each constant holds a lowercase string form of its name in type, and the enum also
     * implements NotProguard.
     */
    enum class QuestType(val type: String) : NotProguard {
        RELATION("relation"), FAMILY("family"), MONEY("money"), LIFE("life"), VALUE("value")
    }

    /**
     * Returns a new zero-filled list on each call, so a caller can change it without affecting any
     * other caller. The lengths are 7 for RELATION, 4 for FAMILY, MONEY and LIFE, and 5 for VALUE,
     * equal to the sizes of the five builders' lists. For example, a FAMILY question with
     * questionIndex 3 maps to the last slot of a 4-element list. If a question is added to or
     * removed from a builder, the matching length here must change too. The when is exhaustive
     * over QuestType, so a new enum constant will not compile until it gets a case.
     */
    fun initialScores(type: QuestType): MutableList<Int> {
        return when(type){
            QuestType.RELATION -> mutableListOf(0,0,0,0,0,0,0)
            QuestType.FAMILY, QuestType.MONEY, QuestType.LIFE -> mutableListOf(0,0,0,0)
            QuestType.VALUE -> mutableListOf(0,0,0,0,0)
        }
    }


    /**
     * Joins the categories in the order relation, family, money, life, value, which gives
     * 7+4+4+4+5 = 24 questions. It then shuffles them in place with the default random source, so
     * each call returns a new permutation. Every bean keeps its own type and questionIndex, so its
     * category and position can still be recovered after shuffling.
     */
    fun getShuffledQuestions(): List<PelreVoQuestionBean> {
        val list: MutableList<PelreVoQuestionBean> = mutableListOf()
        list.addAll(relationQuestions())
        list.addAll(familyQuestions())
        list.addAll(moneyQuestions())
        list.addAll(lifeQuestions())
        list.addAll(valueQuestions())
        // The shuffle mixes questions across categories, not only within each category.
        list.shuffle()
        return list
    }


    /**
     * Builds seven relationship questions. Their questionIndex runs from 0 to 6 in the same order
     * as the returned list, matching the seven-slot RELATION score list.
     */
    fun relationQuestions(): List<PelreVoQuestionBean> {
        // Every bean in this builder shares this one enum value, so all of them report the
        // RELATION category.
        val qs = PelreVoQuestionsConst.QuestType.RELATION

        val r0 = PelreVoQuestionBean(
            question  = "意外发现伴侣总是背着自己偷偷看擦边视频，你会？",
            options = listOf(
                "严正谴责，要求取关",
                "不开心，但不会要求取关",
                "无所谓，当做没看见",
                "告诉对方不用偷偷摸摸，可以正大光明地看"
            ),
            type   = qs,
            questionIndex = 0
        )

        val r1 = PelreVoQuestionBean(
            question  = "对“纪念日”“仪式感”的看法？",
            options = listOf(
                "必不可少，没有它关系会渐渐枯萎",
                "自己觉得无所谓，但对方如果需要，我会配合",
                "不喜欢搞这些，重要的是平时的点点滴滴"
            ),
            type   = qs,
            questionIndex = 1
        )

        val r2 = PelreVoQuestionBean(
            question  = "你觉得在长期亲密关系里“生理性喜欢”重要吗？",
            options = listOf(
                "非常重要，性吸引力是一段高质量感情的基石",
                "比较重要，不管在一起多久还是应该花心思保鲜",
                "不太重要，相比于生理性喜欢，我更看重精神契合"
            ),
            type   = qs,
            questionIndex = 2
        )

        val r3 = PelreVoQuestionBean(
            question  = "当你已经在一段稳定的恋爱关系中，却对他人产生了明确而强烈的心动，你会怎么做？",
            options = listOf(
                "忠诚至上：既然对现有伴侣做出了承诺，就应该斩断情愫、远离诱惑",
                "重建关系：有更喜欢的人说明对现任没爱了，应该负责任地选择新人",
                "坦诚公开：告诉现有伴侣自己的感受，与TA共享自己的情感状态，最重要是不隐瞒",
                "理性评估：分析为什么会对别人心动，是否体现了现有关系的缺失，综合衡量是否要继续下去"
            ),
            type   = qs,
            questionIndex = 3
        )

        val r4 = PelreVoQuestionBean(
            question  = "你们在一起后从来没有长期分开过，这时TA告诉你需要出差一个月，你最自然的想法是？",
            options = listOf(
                "挺难过，一个人生活好寂寞",
                "无所谓，保持联系就好",
                "挺好的，终于有了独处的机会"
            ),
            type   = qs,
            questionIndex = 4
        )

        val r5 = PelreVoQuestionBean(
            question  = "在一段关系中做个人决策时，你更倾向于：",
            options = listOf(
                "希望尽量得到伴侣的支持和认可",
                "尊重对方意见，但最终由自己决定",
                "基本不太需要对方意见"
            ),
            type   = qs,
            questionIndex = 5
        )

        val r6 = PelreVoQuestionBean(
            question  = "伴侣获得了一个异地的工作机会并决意要去，你会？",
            options = listOf(
                "开始看当地的工作，想办法和TA一起过去",
                "可以暂时先异地，后面再看怎么办",
                "只要我挣得显著更多，想办法劝TA放弃",
                "异地不了一点，重新审视这段关系"
            ),
            type   = qs,
            questionIndex = 6
        )

        // The order of this list must agree with the questionIndex values set above. Reordering it
        // without renumbering would break the match between list position and index.
        return listOf(r0, r1, r2, r3, r4, r5, r6)
    }

    /**
     * Builds four family questions with indices 0 to 3. The number of options varies: q1 offers
     * five choices while q0 offers three, so option lists do not have a fixed length.
     */
    fun familyQuestions(): List<PelreVoQuestionBean> {
        val qs = PelreVoQuestionsConst.QuestType.FAMILY

        val q0 = PelreVoQuestionBean(
            question   = "婚后，你希望和双方父母的距离是？",
            options = listOf(
                "各过各的，希望保持相对的独立性",
                "最好在同一城市，方便互相照应",
                "不排斥生活在同一屋檐下"
            ),
            type   = qs,
            questionIndex = 0
        )

        val q1 = PelreVoQuestionBean(
            question   = "如果两个人的家乡并不近，结婚后，你理想的春节安排更接近于：",
            options = listOf(
                "听伴侣的，我和我的家人比较灵活",
                "尽量回我家，我家比较看重这些",
                "轮流，今年回你家，明年回我家",
                "各回各家，各找各妈",
                "不用非得回家，可以两家一起去旅游"
            ),
            type   = qs,
            questionIndex = 1
        )

        val q2 = PelreVoQuestionBean(
            question   = "如果父母频频劝你分手，你会？",
            options = listOf(
                "不告诉伴侣，但既然频频被劝，会独自考虑他们说的是否有道理",
                "告诉伴侣，讨论俩人之间的问题，并且试图解决问题",
                "无视外界声音，即使是父母也不一定了解实际情况"
            ),
            type   = qs,
            questionIndex = 2
        )

        val q3 = PelreVoQuestionBean(
            question   = "在一起后，你理想的家务分配模式更接近于？",
            options = listOf(
                "尽量平均分配（比如一起做或轮替），减少不平等感",
                "按专长或喜好分配（比如一人擅长烹饪，另一人负责洗碗）",
                "对家庭经济开销贡献大的，可以适当少做一些",
                "请家政外包，尽量不要自己做了"
            ),
            type   = qs,
            questionIndex = 3
        )
        // Returned in index order 0 to 3, matching the four-slot FAMILY score list.
        return listOf(q0, q1, q2, q3)
    }

    /**
     * Builds four money questions with indices 0 to 3. The double quotes inside q1's question are
     * escaped, so the literal stays one string.
     */
    fun moneyQuestions(): List<PelreVoQuestionBean> {
        val qs = PelreVoQuestionsConst.QuestType.MONEY
        val q0 = PelreVoQuestionBean(
            question   = "伴侣用自己的钱买了一件自己喜欢但你觉得很不实用的昂贵奢侈品，你会：",
            options = listOf(
                "支持，千金难买开心",
                "不太理解但保持尊重，这是个人选择",
                "合理表达意见，劝对方别掉入消费主义陷阱"
            ),
            type   = qs,
            questionIndex = 0
        )

        val q1 = PelreVoQuestionBean(
            question   = "对于\"存钱\"的态度你最接近于？",
            options = listOf(
                "非常重要，天有不测风云",
                "适度存钱，但不要太刻意到影响生活质量",
                "钱是用来交换生活体验的，存着的钱没有意义"
            ),
            type   = qs,
            questionIndex = 1
        )

        val q2 = PelreVoQuestionBean(
            question   = "如果和伴侣有一个共享的银行账户，你希望是：",
            options = listOf(
                "每人贡献一半",
                "谁挣得多谁就多存一点",
                "谁在家庭劳动（比如家务、育儿等）中贡献少，谁就多存一点",
                "不需要共享账户，自己挣钱自己花"
            ),
            type   = qs,
            questionIndex = 2
        )

        val q3 = PelreVoQuestionBean(
            question   = "你对婚前协议的态度是：",
            options = listOf(
                "需要，只是以防万一，谈钱不伤感情",
                "伤感情，还没结婚就想着怎么离婚分财产了",
                "没考虑过这个问题"
            ),
            type   = qs,
            questionIndex = 3
        )

        // Returned in index order 0 to 3, matching the four-slot MONEY score list.
        return listOf(q0, q1, q2, q3)
    }

    /**
     * Builds four life questions with indices 0 to 3. q3 has just two options, as does value q2,
     * so code that reads options cannot assume more than two.
     */
    fun lifeQuestions(): List<PelreVoQuestionBean> {
        val qs = PelreVoQuestionsConst.QuestType.LIFE
        val q0 = PelreVoQuestionBean(
            question   = "如果和伴侣讨论未来家庭退休计划，你认为赚够多少钱可以算作“财务自由”？",
            options = listOf(
                "奋斗无止：希望持续创造价值，\"财务自由\"不是最终目标",
                "安全至上：需要足够资产和增值收入应对通胀、医疗等风险才行，安全感很重要",
                "极简主义：够全家基本生活和医疗教育即可，欲望越少越自由",
                "活在当下：挣多少花多少，考虑“财务自由”不现实"
            ),
            type   = qs,
            questionIndex = 0
        )

        val q1 = PelreVoQuestionBean(
            question   = "如果你突然被裁员，你会怎么做？",
            options = listOf(
                "稍作整顿马上开始找下一份工作",
                "报名考公争取早日上岸",
                "环游世界，追求自由，例如做数字游民/博主",
                "这是命运给的机会！转型去做自己一直以来最想做的事情",
                "不想努力了，在“她说 APP”上找一个依靠"
            ),
            type   = qs,
            questionIndex = 1
        )

        val q2 = PelreVoQuestionBean(
            question   = "以下哪个工作 offer 对你更具吸引力？",
            options = listOf(
                "大公司的稳定职位，收入中高，但成长空间有限",
                "新兴行业的高薪职位，但工作压力很大，有成就感但面临行业动荡风险",
                "创业项目，短期内收入可能很低，但你认为未来收益和潜力巨大"
            ),
            type   = qs,
            questionIndex = 2
        )

        val q3 = PelreVoQuestionBean(
            question   = "有一天，你的伴侣提出想和你一起换个国家生活，你的第一反应更接近于：",
            options = listOf(
                "兴奋：早就想去体验不一样的世界了",
                "排斥：我不愿意轻易放弃已有的生活圈"
            ),
            type   = qs,
            questionIndex = 3
        )

        // Returned in index order 0 to 3, matching the four-slot LIFE score list.
        return listOf(q0, q1, q2, q3)
    }

    /**
     * Builds five value questions with indices 0 to 4. This is the only category other than
     * relation with more than four entries, which is why the VALUE score list has five slots.
     */
    fun valueQuestions(): List<PelreVoQuestionBean> {
        val qs = PelreVoQuestionsConst.QuestType.VALUE
        val q0 = PelreVoQuestionBean(
            question   = "如果有一天你发现你的小孩是同性恋，你的态度是？",
            options = listOf(
                "尊重祝福，希望TA幸福快乐",
                "不知道怎么办，得消化消化",
                "难以接受"
            ),
            type   = qs,
            questionIndex = 0
        )

        val q1 = PelreVoQuestionBean(
            question   = "如果你们有了孩子，你认为理想的教育路线是？",
            options = listOf(
                "快乐教育：尊重孩子的天性和好奇心，TA不需要是最优秀的，但应该是最快乐的",
                "成才教育：教育不存在顺其自然，可适当牺牲短期童年快乐换取长远更好发展，这样才是对孩子真正的负责",
                "没有考虑过"
            ),
            type   = qs,
            questionIndex = 1
        )

        val q2 = PelreVoQuestionBean(
            question   = "你认同什么年纪就应该要做什么年纪的事吗？",
            options = listOf(
                "认同，大多数人选择过的路径会比较安心",
                "不认同，人生并不只有一种剧本"
            ),
            type   = qs,
            questionIndex = 2
        )

        val q3 = PelreVoQuestionBean(
            question   = "关于人生道路和命运，你的看法最接近以下哪个表述？",
            options = listOf(
                "人生轨迹大多由环境和社会结构决定，自己能决定的部分很少",
                "世界充满可能性，每个人都能通过决心和努力创造自己的未来",
                "与其纠结于是否能改变命运，不如专注于当下的体验"
            ),
            type   = qs,
            questionIndex = 3
        )

        val q4 = PelreVoQuestionBean(
            question   = "五年后，你觉得可以靠自己的努力过上更好的生活吗？",
            options = listOf(
                "我相信自己一定可以的",
                "不好说，也看运气和机遇",

                "五年后还能有工作就不错啦"
            ),
            type   = qs,
            questionIndex = 4
        )

        // Returned in index order 0 to 4, matching the questionIndex values above and the
        // five-slot VALUE score list.
        return listOf(q0, q1, q2, q3,q4)
    }
}
