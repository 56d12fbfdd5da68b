package com.zendator.framework.constant

class LocalString {
    companion object

    class Soul {
        companion object {

            const val MBTI_KEY = "mbti"

            /**
             * Being const, these strings are inlined into every caller at compile time, so an
             * edited text only takes effect once those callers are recompiled too. Paragraphs
             * inside each text are separated by a blank line ("\n\n").
             */
            const val MBTI_INTJ_ANALYSIS =
                "是富有想象力和战略性的思想家，一切皆在计划之中。\n\n独立而极具个性化，能很快洞察到外界事物间的规律并形成长期的远景计划。相信自己的眼光，漠视众人的怀疑，有专一性和果断性。\n\n在实现自己的想法和达成自己的目标时，有创新的想法和非凡的动力。一旦决定做一件事，就会开始规划并直到完成为止。"
            const val MBTI_ISFJ_ANALYSIS =
                "是非常专注而温暖的守护者，时刻准备着保护爱着的人们。\n\n安静、友好、有责任感和良知。坚定地致力于完成他们的义务。全面、勤勉、精确，忠诚、体贴，留心和记得他们重视的人的小细节，关心他人的感受。努力把工作和家庭环境营造得有序而温馨。"
            const val MBTI_ISTJ_ANALYSIS =
                "是实际且注重事实的个人，可靠性不容怀疑。\n\n安静、严肃，通过全面性和可靠性获得成功。实际，有责任感。决定有逻辑性，并一步步地朝着目标前进，不易分心。\n\n喜欢将工作、家庭和生活都安排得井井有条。重视传统和忠诚。"
            const val MBTI_ISFP_ANALYSIS =
                "安静、友好、敏感、和善。享受当前。喜欢有自己的空间，喜欢能按照自己的时间表工作。\n\n对于自己的价值观和自己觉得重要的人非常忠诚，有责任心。不喜欢争论和冲突。不会将自己的观念和价值观强加到别人身上。"
            const val MBTI_ISTP_ANALYSIS =
                "是大胆而实际的实验家，擅长使用任何形式的工具。\n\n灵活、忍耐力强，是个安静的观察者直到有问题发生，就会马上行动，找到实用的解决方法。\n\n分析事物运作的原理，能从大量的信息中很快的找到关键的症结所在。对于原因和结果感兴趣，用逻辑的方式处理问题，重视效率。"
            const val MBTI_INTP_ANALYSIS =
                "是具有创造力的发明家，对知识有着止不住的渴望。\n\n热衷于思考而非社交活动。安静、内向、灵活、适应力强。 讲究合理性，喜欢理论性和抽象的事物。\n\n对于自己感兴趣的领域，有超凡的集中精力、深度解决问题的能力。有时会有点挑剔，多疑，批判分析他人，自以为是。"

            const val PREFER_CHARA_KEY = "preferChara"
            const val PREFER_CHARA_ANALYSIS = "社会心理学的「回报理论」认为，我们会被那些令我们满意和开心的人所吸引。当这种吸引大于付出成本，那我们会更愿意维持这种关系。"
            /**
             * Position is the option order: index 0 is option A through index 3 as D. Each text
             * names its own letter, so reordering entries would show the wrong explanation. Being
             * private, it can only be read from within Soul.
             */
            private val PREFER_CHARA_ANALYSIS_SELECT_ARRAY = arrayOf(
                "A选项属于大五人格中「开放性」的人。TA们坦率开朗，在人际交往中会使人愉快。\n\n他们对世界和其他人感到好奇，渴望学习新事物，享受新体验，往往更有冒险精神和创造力。",
                "B选项属于大五人格中「外倾性」的人。TA们外向、健谈，更善于与人交往，跟他们在一起容易感到开心。\n\n他们对任何事情都充满活力。他们容易成为人群的中心，同时也极具担当。",
                "C选项属于大五人格中「尽责性」的人。TA们是值得依赖、信受承诺的伙伴。\n\n他们往往井井有条，并留意细节。他们提前计划，考虑自己的行为如何影响他人，并注意最后期限。",
                "D选项属于大五人格中「宜人性」的人。TA们谦虚、随和，对他人情绪感同身受，经常让人倍感温暖。\n\n他们善良温暖，真诚积极地看待别人，善于理解支持别人，富有同情心和共情力。"
            )

            const val PREFER_IDEAL_KEY = "ideal"

            const val PREFER_PREFER_WAY_KEY = "preferWay"

            const val PREFER_DISTRIBUTION_KEY = "distribution"

            const val PREFER_WAY_ANALYSIS =
                "Gary Chapman认为，有五种表达「爱的语言」： 赞美的言语，高质量的陪伴，有意义的礼物，实质性的帮助，身体的接触 。\n\n每个人对「表达和接受爱的方式」有不同的期待。在友谊和亲密关系中，需要关注彼此对「爱的语言」的期望，才能达成更舒适的关系。"

            const val RELY_TYPE_KEY = "relyType"
            const val RELY_TYPE_ANALYSIS =
                "依恋理论（attachment theory）认为，儿时与父母的相处模式会影响我们在爱情中的行为和表现。\n\n从「回避」和「焦虑」两个维度来看，人们可分为安全型，迷恋型，恐惧型，冷漠型四种依恋类型。"
            /**
             * Same A-to-D order; each entry places its option on the avoidance and anxiety axes
             * set out in RELY_TYPE_ANALYSIS, so the two must stay consistent.
             */
            private val RELY_TYPE_ANALYSIS_SELECT_ARRAY = arrayOf(
                "选项A属于低回避，高焦虑的「迷恋型」。迷恋型在交往中，扮演依赖者的角色，需要他人的照顾。但常常表现出对恋人的过分控制，从而导致恋人的疏远，恋人的疏远行为又会强化内心的不安全感。迷恋型需要更多的关注，才能坚信恋爱的稳定。",
                "选项B属于低回避，低焦虑的「安全型」。安全型对于亲昵行为感到舒服，尊重、信任恋人；同时也更包容，愿意在亲密关系中投入努力。安全型不回避矛盾和冲突，并以积极的方式解决问题；更善于自我表露，坚信恋爱的长久。",
                "选项C属于高回避，高焦虑的「恐惧型」。恐惧型对恋爱有进行灾难性评估的风险，从而有可能会引发更多的消极情感反应，甚至造成冲突的升级。\n\n面对恐惧型的恋人，需要更有意识地去倾听恋人的烦恼，主动与TA发生亲近的接触。",
                "选项D属于高回避，低焦虑的「冷漠型」。冷漠型较少主动与恋人发生亲密的接触，有时会回避自我表露和情感依赖。冷漠型认为恋爱关系不必刻意维持也能很稳定。\n\n面对冷漠型的恋人，需要更有意识地去倾听恋人的烦恼，主动与TA发生亲近的接触。"
            )
        }
    }
}
