/*
 * Ten constants with no fields or methods; each one's ordinal follows its position in the list.
 */
package com.zendator.galnoto.user.privatra.bean;

public enum PrivaTraEntryType {
    RECOMMEND_EMPTY,
    MINE_TAB,
    EDIT_INFO,
    INVITE_MESSAGE,
    MESSAGE_INPUT_PANEL,
    RESULT,
    PREVIEW,
    CARD_LIST,
    FIRST_FINISH_QUESTION,
    USER_PREVIEW,
}
