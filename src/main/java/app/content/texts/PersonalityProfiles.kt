/*
 * Holds fixed Chinese result text for personality quizzes as companion properties, with no
 * instance state or logic. Three description arrays each hold four answer texts in option order A
 * to D, and sixteen arrays hold three keywords each for a personality type.
 */
package app.content.texts

/**
 * An abstract class with a private constructor cannot be instantiated, so every value is read
 * through the companion, as PersonalityProfiles.bigFiveDescriptions.
 */
abstract class PersonalityProfiles private constructor() {
	companion object {
		/**
		 * Index follows option letter: 0 is A and 3 is D. Embedded double newlines split an entry
		 * into two paragraphs.
		 */
		val bigFiveDescriptions: Array<String> = arrayOf("A选项属于大五人格中「开放性」的人。TA们坦率开朗，在人际交往中会使人愉快。\n\n他们对世界和其他人感到好奇，渴望学习新事物，享受新体验，往往更有冒险精神和创造力。",
				"B选项属于大五人格中「外倾性」的人。TA们外向、健谈，更善于与人交往，跟他们在一起容易感到开心。\n\n他们对任何事情都充满活力。他们容易成为人群的中心，同时也极具担当。",
				"C选项属于大五人格中「尽责性」的人。TA们是值得依赖、信受承诺的伙伴。\n\n他们往往井井有条，并留意细节。他们提前计划，考虑自己的行为如何影响他人，并注意最后期限。",
				"D选项属于大五人格中「宜人性」的人。TA们谦虚、随和，对他人情绪感同身受，经常让人倍感温暖。\n\n他们善良温暖，真诚积极地看待别人，善于理解支持别人，富有同情心和共情力。")
		/**
		 * Uses the same A-to-D index order; each entry states the option's avoidance and anxiety
		 * levels.
		 */
		val attachmentStyleDescriptions: Array<String> = arrayOf("选项A属于低回避，高焦虑的「迷恋型」。迷恋型在交往中，扮演依赖者的角色，需要他人的照顾。但常常表现出对恋人的过分控制，从而导致恋人的疏远，恋人的疏远行为又会强化内心的不安全感。迷恋型需要更多的关注，才能坚信恋爱的稳定。",
				"选项B属于低回避，低焦虑的「安全型」。安全型对于亲昵行为感到舒服，尊重、信任恋人；同时也更包容，愿意在亲密关系中投入努力。安全型不回避矛盾和冲突，并以积极的方式解决问题；更善于自我表露，坚信恋爱的长久。",
				"选项C属于高回避，高焦虑的「恐惧型」。恐惧型对恋爱有进行灾难性评估的风险，从而有可能会引发更多的消极情感反应，甚至造成冲突的升级。\n\n面对恐惧型的恋人，需要更有意识地去倾听恋人的烦恼，主动与TA发生亲近的接触。",
				"选项D属于高回避，低焦虑的「冷漠型」。冷漠型较少主动与恋人发生亲密的接触，有时会回避自我表露和情感依赖。冷漠型认为恋爱关系不必刻意维持也能很稳定。\n\n面对冷漠型的恋人，需要更有意识地去倾听恋人的烦恼，主动与TA发生亲近的接触。")
		/**
		 * Uses the same A-to-D index order as the arrays above.
		 */
		val conflictStyleDescriptions: Array<String> = arrayOf("选A属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。",
				"选B属于「火热型」。火热型觉得解决问题最重要的是让对方明白自己的观点，有时甚至会认为是一场比赛。",
				"选C属于「认同型」。认同型遇到不同意见时，倾向合作地处理冲突，愿意表达自己的情绪，但也关注解决问题的途径。认同型愿意倾听，合作解决问题。",
				"选D属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。")

		// Keyword triples describing personality types
		val rationalIntrovertTraits = arrayOf("理性", "内向", "灵活")
		/**
		 * These properties are val, but Array elements stay writable, so assigning an element
		 * changes the shared text for every reader.
		 */
		val independentDecisiveTraits = arrayOf("独立", "个性化", "果断")
		val idealistCuriousTraits = arrayOf("理想主义", "好奇心重", "洞察力强")
		val independentCompassionateTraits = arrayOf("喜欢独立", "有同情心", "有责任心")
		val strategicVersatileTraits = arrayOf("具有战略眼光", "多才多艺", "不喜欢例行公事")
		val objectiveLogicalTraits = arrayOf("客观果断", "逻辑性强", "有天生的领导力")
		val enthusiasticImaginativeTraits = arrayOf("热情洋溢", "想象力丰富", "理想主义者")
		val warmConsiderateTraits = arrayOf("热情", "为他人着想", "有责任心")
		val quietSensitiveTraits = arrayOf("安静", "敏感", "和善")
		val flexibleEfficientTraits = arrayOf("灵活", "忍耐力强", "重视效率")
		val quietSeriousTraits = arrayOf("安静", "严肃", "逻辑严谨")
		val loyalThoughtfulTraits = arrayOf("忠诚", "体贴", "有责任感")
		val outgoingFriendlyTraits = arrayOf("外向", "友好", "接受力强")
		val flexibleResultsTraits = arrayOf("灵活", "忍耐力强", "注重结果")
		val practicalDecisiveTraits = arrayOf("实际", "果断", "行动力强")
		val warmheartedLoyalTraits = arrayOf("热心肠", "有责任心", "忠诚")
	}
}
