/*
 * Holds the fixed questionnaire of eight preference questions as one read-only list, with named
 * constants for each question's position and for some option values. Each question carries string
 * resources for its title and optional subtitle, plus a type: SINGLE and MULTIPLE questions carry
 * numbered options, and TEXT questions carry a text field kind and a length limit instead. The
 * INDEX constants let other code find a question in the list, and the RELATIONSHIP and GOAL
 * constants let it read the stored answers to those two questions.
 */
package com.zendator.galnoto.lorroro.preference.model

import com.zendator.galnoto.composeui.R

/**
 * A singleton object, so the list and its constants are created once and shared by every caller.
 */
object PelnoVelPreferenceQuestions {
    /**
     * Each INDEX value equals both the question's position in all and its own index field, from 0
     * for personality to 7 for nickname. If the list is reordered or a question is inserted
     * without updating these, lookups by constant would land on the wrong question.
     */
    const val INDEX_PERSONALITY = 0
    const val INDEX_TOPICS = 1
    const val INDEX_OCCUPATION = 2
    const val INDEX_SOCIAL_STYLES = 3
    const val INDEX_RELATIONSHIP = 4
    const val INDEX_GOALS = 5
    const val INDEX_CAMERA_PREFERENCE = 6
    const val INDEX_NICKNAME = 7
    /**
     * Option values of the relationship question, a SINGLE choice, so an answer holds one of them.
     * They start at 1, not 0.
     */
    const val RELATIONSHIP_SINGLE = 1
    const val RELATIONSHIP_IN_LOVE = 2
    const val RELATIONSHIP_MARRIED = 3
    const val RELATIONSHIP_DIVORCED = 4
    const val RELATIONSHIP_WIDOWED = 5
    /**
     * Option values of the goals question, which is MULTIPLE, so one answer can hold several of
     * these values at once.
     */
    const val GOAL_FRESH = 1
    const val GOAL_FRIEND = 2
    const val GOAL_HEARTBEAT = 3

    /**
     * Option values restart at 1 inside every choice question, so the same number means different
     * things in different questions. A stored value is only meaningful together with its
     * question's index. TEXT questions define no options. They set maxLength instead: 20 for
     * occupation and 10 for nickname. The occupation question supplies an input label and the
     * nickname question an input hint. In the camera question, only the first option supplies a
     * descriptionRes. The topics question is the only one that sets optionStyle to CHIP.
     */
    val all: List<PelnoVelPreferenceQuestion> = listOf(
        PelnoVelPreferenceQuestion(
            index = INDEX_PERSONALITY,
            titleRes = R.string.blind_box_preference_q1_title,
            type = PelnoVelPreferenceQuestionType.SINGLE,
            options = listOf(
                PelnoVelPreferenceOption(1, R.string.blind_box_preference_q1_option_active),
                PelnoVelPreferenceOption(2, R.string.blind_box_preference_q1_option_atmosphere),
                PelnoVelPreferenceOption(3, R.string.blind_box_preference_q1_option_quiet),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_TOPICS,
            titleRes = R.string.blind_box_preference_q2_title,
            subtitleRes = R.string.blind_box_preference_q2_subtitle,
            type = PelnoVelPreferenceQuestionType.MULTIPLE,
            optionStyle = PelnoVelPreferenceOptionStyle.CHIP,
            options = listOf(
                PelnoVelPreferenceOption(1, R.string.blind_box_preference_topic_sports),
                PelnoVelPreferenceOption(2, R.string.blind_box_preference_topic_travel),
                PelnoVelPreferenceOption(3, R.string.blind_box_preference_topic_media),
                PelnoVelPreferenceOption(4, R.string.blind_box_preference_topic_money),
                PelnoVelPreferenceOption(5, R.string.blind_box_preference_topic_food),
                PelnoVelPreferenceOption(6, R.string.blind_box_preference_topic_culture),
                PelnoVelPreferenceOption(7, R.string.blind_box_preference_topic_ai),
                PelnoVelPreferenceOption(8, R.string.blind_box_preference_topic_creation),
                PelnoVelPreferenceOption(9, R.string.blind_box_preference_topic_inner),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_OCCUPATION,
            titleRes = R.string.blind_box_preference_q3_title,
            subtitleRes = R.string.blind_box_preference_q3_subtitle,
            type = PelnoVelPreferenceQuestionType.TEXT,
            textField = PelnoVelPreferenceTextField.OCCUPATION,
            inputLabelRes = R.string.blind_box_preference_q3_input_label,
            maxLength = 20,
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_SOCIAL_STYLES,
            titleRes = R.string.blind_box_preference_q4_title,
            type = PelnoVelPreferenceQuestionType.MULTIPLE,
            options = listOf(
                PelnoVelPreferenceOption(1, R.string.blind_box_preference_q4_option_talkative),
                PelnoVelPreferenceOption(2, R.string.blind_box_preference_q4_option_meaningful),
                PelnoVelPreferenceOption(3, R.string.blind_box_preference_q4_option_listener),
                PelnoVelPreferenceOption(4, R.string.blind_box_preference_q4_option_funny),
                PelnoVelPreferenceOption(5, R.string.blind_box_preference_q4_option_warm),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_RELATIONSHIP,
            titleRes = R.string.blind_box_preference_q5_title,
            subtitleRes = R.string.blind_box_preference_private_subtitle,
            type = PelnoVelPreferenceQuestionType.SINGLE,
            options = listOf(
                PelnoVelPreferenceOption(RELATIONSHIP_SINGLE, R.string.blind_box_preference_relationship_single),
                PelnoVelPreferenceOption(RELATIONSHIP_IN_LOVE, R.string.blind_box_preference_relationship_in_love),
                PelnoVelPreferenceOption(RELATIONSHIP_MARRIED, R.string.blind_box_preference_relationship_married),
                PelnoVelPreferenceOption(RELATIONSHIP_DIVORCED, R.string.blind_box_preference_relationship_divorced),
                PelnoVelPreferenceOption(RELATIONSHIP_WIDOWED, R.string.blind_box_preference_relationship_widowed),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_GOALS,
            titleRes = R.string.blind_box_preference_q6_title,
            subtitleRes = R.string.blind_box_preference_private_subtitle,
            type = PelnoVelPreferenceQuestionType.MULTIPLE,
            options = listOf(
                PelnoVelPreferenceOption(GOAL_FRESH, R.string.blind_box_preference_q6_option_fresh),
                PelnoVelPreferenceOption(GOAL_FRIEND, R.string.blind_box_preference_q6_option_friend),
                PelnoVelPreferenceOption(GOAL_HEARTBEAT, R.string.blind_box_preference_q6_option_heartbeat),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_CAMERA_PREFERENCE,
            titleRes = R.string.blind_box_preference_camera_title,
            subtitleRes = R.string.blind_box_preference_camera_subtitle,
            type = PelnoVelPreferenceQuestionType.SINGLE,
            options = listOf(
                PelnoVelPreferenceOption(
                    value = 1,
                    labelRes = R.string.blind_box_preference_camera_option_willing,
                    descriptionRes = R.string.blind_box_preference_camera_option_willing_description,
                ),
                PelnoVelPreferenceOption(2, R.string.blind_box_preference_camera_option_regular),
            )
        ),
        PelnoVelPreferenceQuestion(
            index = INDEX_NICKNAME,
            titleRes = R.string.blind_box_preference_q7_title,
            subtitleRes = R.string.blind_box_preference_q7_subtitle,
            type = PelnoVelPreferenceQuestionType.TEXT,
            textField = PelnoVelPreferenceTextField.NICKNAME,
            inputHintRes = R.string.blind_box_preference_q7_input_hint,
            maxLength = 10,
        ),
    )

    /**
     * Read from the list on every access rather than stored, so it stays in step with all. With
     * the eight entries here it is 7, which equals INDEX_NICKNAME. Appending a question raises it
     * to 8.
     */
    val lastIndex: Int
        get() = all.lastIndex
}
