/*
 * Builds the one-line preview shown for a chat session's latest message, either as a
 * SpannableString that may carry a sender-name prefix and an inline emoji image, or as a plain
 * String. getMessagePreviewString wraps a bare type and text into a MessageContent, passes it to
 * getSessionContent, and returns an empty preview when the type is blank or anything throws. Both
 * content builders check a pending draft first, then a recall, and then branch on the message type
 * string, parsing JSON payloads with fastjson or Gson depending on the type. getStartText and
 * getStickerName supply the text for "start" and "sticker" messages to both builders. The current
 * user's id is read from AccountRuntimeServices on each builder call and decides, through
 * isOutMessage, whether the wording is for an outgoing or an incoming message.
 */
package com.zendator.galnoto.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

import com.alibaba.fastjson.JSON
import com.google.gson.JsonParser
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.UiUtils
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.composeui.R

/**
 * Holds no fields, so its functions share no state between calls and can be called from any caller
 * that has a Context at hand.
 */
object SessionUtils {

    /**
     * Entry point for callers that only have a raw type and text rather than a full
     * MessageContent. It builds a throwaway session bean and lets getSessionContent choose the
     * wording, so every type rule below applies unchanged here.
     */
    fun getMessagePreviewString(
        context: Context,
        gender: Int,
        messageType: String?,
        messageText: String?,
        targetUser: SessionUserBean?
    ): SpannableString {
        // Leading and trailing whitespace is removed before the type is matched, so "  txt " is
        // handled as "txt". A null, empty or all-blank type returns an empty preview at once and
        // never reaches the account lookup or the JSON parsing.
        val normalizedType = messageType
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return SpannableString("")

        // Only type, text and from are filled in; draft and recalled keep whatever defaults
        // MessageSessionBean has, so the draft and recall checks in getSessionContent depend on
        // those defaults. from is set to the literal 1.
        val chatMessage = MessageSessionBean().apply {
            type = normalizedType
            text = messageText
            from = 1
        }
        // targetUser is passed first and the second constructor argument is null;
        // getSessionContent reads gender and name through messageContent.user when choosing
        // wording.
        val messageContent = MessageContent(targetUser, null, chatMessage)

        // runCatching catches every Throwable, so malformed JSON, a missing required field, or an
        // exception rethrown by one of the try blocks in getSessionContent all turn into an empty
        // preview rather than propagating to the caller.
        return runCatching {
            getSessionContent(context = context, gender = gender, messageContent = messageContent)
        }.getOrElse {
            SpannableString("")
        }
    }

    /**
     * Returns the preview for one session message. Checks run in a fixed order: pending draft,
     * then recall, then one branch per type string, then a generic unsupported-version text. Most
     * type branches prepend outNameStr, but the draft and recall results never carry it, and some
     * JSON failure fallbacks drop it too.
     */
    fun getSessionContent(context: Context, gender: Int, messageContent: MessageContent): SpannableString {
        // Read once per call and reused by every isOutMessage check below, so outgoing or incoming
        // wording is decided against a single snapshot of the logged-in account.
        val currentUserId = AccountRuntimeServices.reader.userId()
        // Used only by the recall wording; every other branch names people through outNameStr or a
        // gender word instead.
        val sendName = messageContent.sendName()
        //如果是群聊展示对方名词
        val showOutName = if (
            messageContent.isTeamSession() &&
            !messageContent.isOutMessage(currentUserId)
        ) {
            messageContent.getOutName()
        } else {
            null
        }

        // A non-blank name gets a full-width colon appended, so a name "X" yields the prefix "X："
        // (two characters); a null or blank name yields an empty prefix and every branch then
        // shows only its own text.
        val outNameStr = if (!showOutName.isNullOrBlank()) {
            "$showOutName："
        } else {
            ""
        }

        //如果存在草稿内容，则显示草稿内容
        if(!messageContent.session.draft?.draftContent.isNullOrEmpty()||
            !messageContent.session.draft?.beRepliedMessageId.isNullOrEmpty()
        ){
            // A draft outranks everything else, including a recall. A draft that has only a
            // replied-to message id still enters this branch; draftContent is then null and the
            // preview becomes an empty string, with no name prefix.
            return SpannableString(messageContent.session.draft?.draftContent?:"")
        }

        //如果消息已经撤回
        if (messageContent.session.recalled) {
            // Outgoing recalls get fixed wording; incoming ones quote sendName, so a sender "X"
            // gives "\"X\" 撤回了一条消息". The outNameStr prefix is not added here.
            val recallBody = if (messageContent.isOutMessage(currentUserId)) "你撤回了一条消息" else String.format("\"%s\" 撤回了一条消息", sendName)
            return SpannableString(recallBody)
        }

        //如果是纯文本
        if ("txt" == messageContent.session.type) {
            // trim with it <= ' ' strips leading and trailing spaces, tabs, newlines and other
            // control characters; a null or empty text leaves only the prefix.
            return SpannableString(
                outNameStr +
                (if (messageContent.session.text.isNullOrEmpty())
                    ""
                else
                    messageContent.session.text!!.trim { it <= ' ' })
            )
        }

        //如果是图片消息
        if ("img" == messageContent.session.type) {
            // Image, video and audio messages map to fixed bracketed labels; their text field is
            // never read.
            return SpannableString(outNameStr + "[图片]")
        }

        //如果是视频消息
        if ("video" == messageContent.session.type) {
            return SpannableString(outNameStr + "[视频]")
        }

        //如果是录音消息
        if ("audio" == messageContent.session.type) {
            return SpannableString(outNameStr + "[音频]")
        }

        //如果是贴图消息
        if ("sticker" == messageContent.session.type) {
            // A sticker with no text falls back to the generic image label rather than an empty
            // bracket pair.
            if (TextUtils.isEmpty(messageContent.session.text)) //说明是自定义表情，但没有名字
            {
                return SpannableString(outNameStr + "[图片]")
            }
            // getStickerName reduces a path to its bare file name, so a text "stickers/cat.png"
            // becomes "cat" and the preview reads "[cat]".
            val name: String = getStickerName(messageContent.session.text)
            // A name that comes back empty, for example from a text ending in "/" or a file name
            // that starts with a dot, falls back to the image label instead of showing "[]".
            return if (TextUtils.isEmpty(name)) {
                SpannableString(outNameStr + "[图片]")
            } else {
                SpannableString(outNameStr + String.format("[%s]", name))
            }
        }

        //开场白
        if ("start" == messageContent.session.type) {
            // getStartText decides between a default line, a fixed line chosen by a one-character
            // code, or the text itself.
            return SpannableString(outNameStr + getStartText(messageContent))
        }

        //ai红娘信息
        if ("aimatching" == messageContent.session.type) {
            // A fixed sentence regardless of direction or text content.
            return SpannableString(outNameStr + "在她说专属牵线官的撮合下，你们匹配成功啦")
        }

        //如果是动态消息
        if ("opPost" == messageContent.session.type) {
            // fastjson parses the whole text; malformed JSON throws out of this method, and only
            // getMessagePreviewString turns that into an empty preview.
            val textJson = JSON.parseObject(messageContent.session.text)
            // Presence of the comment key decides the branch even when its value is empty; an
            // empty comment then falls through to the emoji handling below, and the Drawable
            // branch after this block is never reached.
            if (textJson.containsKey("comment")) {
                val comment = textJson.getString("comment")
                // A non-empty comment always wins over any emoji field, giving "[动态] " followed by
                // the comment.
                if (!TextUtils.isEmpty(comment)) {
                    return SpannableString(outNameStr + "[动态] " + comment)
                }
                // A payload with an empty comment and no emoji shows just the bare label.
                if (!textJson.containsKey("emoji")) {
                    return SpannableString(outNameStr + "[动态] ")
                }
                // getIntValue yields the emoji index; values 1 to 10 each pick their own drawable
                // and every other value, including 0 and negatives, falls back to post_good_1.
                val emoji = textJson.getIntValue("emoji")

                val iconBitmap: Bitmap?
                if (emoji == 1) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_1)
                } else if (emoji == 2) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_2)
                } else if (emoji == 3) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_3)
                } else if (emoji == 4) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_4)
                } else if (emoji == 5) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_5)
                } else if (emoji == 6) {
                    // Index 6 is the only gendered icon. For an outgoing message the gender
                    // parameter decides; for an incoming one the message user's gender decides. In
                    // both cases 1 selects the female drawable and anything else, including a
                    // missing user, selects the male one.
                    if (messageContent.isOutMessage(currentUserId)) {
                        iconBitmap = BitmapFactory.decodeResource(
                            context.getResources(),
                            if (gender == 1) R.drawable.post_good_6_female else R.drawable.post_good_6_male
                        )
                    } else {
                        val user = messageContent.user
                        iconBitmap = BitmapFactory.decodeResource(
                            context.getResources(),
                            if (user != null && user.gender == 1) R.drawable.post_good_6_female else R.drawable.post_good_6_male
                        )
                    }
                } else if (emoji == 7) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_7)
                } else if (emoji == 8) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_8)
                } else if (emoji == 9) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_9)
                } else if (emoji == 10) {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_10)
                } else {
                    iconBitmap =
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.post_good_1)
                }
                // BitmapFactory returns null when the resource cannot be decoded into a bitmap;
                // the preview then drops the image and shows the bare label without the emoji
                // number.
                if (iconBitmap == null) {
                    return SpannableString(outNameStr + "[动态] ")
                }
                // A span built from a Bitmap draws at the bitmap's own pixel size, unlike the
                // Drawable branch below, which forces a 14sp square.
                val bitmapSpan = ImageSpan(context, iconBitmap)
                // The emoji number is appended as placeholder text so the span has characters to
                // cover; with the image drawn over it, the digits are not visible.
                val bitmapStr = "[动态] " + emoji
                val bitmapSpannable = SpannableString(outNameStr + bitmapStr)
                // The offset 5 is the length of "[动态] " (four characters plus a space), so the
                // span starts right after the label. Example: prefix "X：" (2 chars), emoji 10
                // gives "X：[动态] 10" of length 9 and a span from 7 to 9 over "10".
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                bitmapSpannable.setSpan(
                    bitmapSpan, outNameStr.length + 5, outNameStr.length + bitmapStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return bitmapSpannable
            }

            // Reached only when the payload has no comment key at all; here an emoji index picks a
            // Drawable instead of a Bitmap.
            if (textJson.containsKey("emoji")) {
                val emoji = textJson.getIntValue("emoji")

                // Same index-to-resource mapping as the Bitmap branch above: 1 to 10 are distinct,
                // 6 is gendered, anything else uses post_good_1.
                val iconDrawable: Drawable?
                if (emoji == 1) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_1)
                } else if (emoji == 2) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_2)
                } else if (emoji == 3) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_3)
                } else if (emoji == 4) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_4)
                } else if (emoji == 5) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_5)
                } else if (emoji == 6) {
                    // Same gender rule as the Bitmap branch: outgoing uses the gender parameter,
                    // incoming uses the message user's gender, and only 1 selects the female icon.
                    var drawable: Drawable

                    if (messageContent.isOutMessage(currentUserId)) {
                        if (gender == 1) {
                            drawable = context.getResources().getDrawable(R.drawable.post_good_6_female)
                        } else {
                            drawable = context.getResources().getDrawable(R.drawable.post_good_6_male)
                        }
                    } else {
                        val user = messageContent.user
                        if (user != null && user.gender == 1) {
                            drawable = context.getResources().getDrawable(R.drawable.post_good_6_female)
                        } else {
                            drawable = context.getResources().getDrawable(R.drawable.post_good_6_male)
                        }
                    }
                    iconDrawable = drawable
                } else if (emoji == 7) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_7)
                } else if (emoji == 8) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_8)
                } else if (emoji == 9) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_9)
                } else if (emoji == 10) {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_10)
                } else {
                    iconDrawable =
                        context.getResources().getDrawable(R.drawable.post_good_1)
                }
                // Without a drawable the emoji number is not shown either; the preview is just the
                // label.
                if (iconDrawable == null) {
                    return SpannableString(outNameStr + "[动态] ")
                }
                // A Drawable starts with empty bounds and would draw at zero size; this fixes it
                // to a square whose side is 14sp converted to pixels, so the icon scales with the
                // user's font size.
                iconDrawable.setBounds(
                    0, 0, UiUtils.sp2px(context, 14f), UiUtils.sp2px(context, 14f)
                )
                // ALIGN_BASELINE rests the bottom of the icon on the text baseline instead of the
                // line's descent.
                val imageSpan = ImageSpan(iconDrawable, DynamicDrawableSpan.ALIGN_BASELINE)
                val drawableStr = "[动态] " + emoji
                val spannableString = SpannableString(outNameStr + drawableStr)
                // Same offsets as the Bitmap case: the span covers exactly the emoji digits after
                // the five-character label. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the
                // span's start join it, while text at its end stays outside.
                spannableString.setSpan(
                    imageSpan, outNameStr.length + 5, outNameStr.length + drawableStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }

            // A post payload with neither a comment nor an emoji key shows only the label.
            return SpannableString(outNameStr + "[动态] ")
        }

        //兴趣属性
        if ("hobby" == messageContent.session.type) {
            // Builds an optional category label followed by the payload's title.
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            if (textJson.containsKey("style")) {
                val style = textJson.getString("style")
                if (style != null) {
                    // Each case matches a fixed hash value and then confirms exact string
                    // equality, so only exactly "music", "movie" or "book" adds a label; any other
                    // style, or a hash collision, adds nothing and the title is still appended.
                    when (style.hashCode()) {
                        104263205 -> {
                            if (style == "music") {
                                titleBuilder.append("[音乐] ")
                            }
                        }
                        104087344 -> {
                            if (style == "movie") {
                                titleBuilder.append("[影视] ")
                            }
                        }
                        3029737 -> {
                            if (style == "book") {
                                titleBuilder.append("[图书] ")
                            }
                        }
                    }
                }
            }

            // The title follows the label directly, so style "book" with title "T" gives "[图书] T";
            // without a recognised style only the title shows.
            titleBuilder.append(textJson.getString("title"))
            return SpannableString(outNameStr + titleBuilder)
        }

        //邀请资料卡(邀请认证)
        if ("checkFace" == messageContent.session.type) {
            // Fixed label with a trailing space; the text field is not read.
            return SpannableString(outNameStr + "[邀请认证] ")
        }

        //处理状态
        if ("opStatus" == messageContent.session.type) {
            // The status label is followed by the comment with no separator, so a comment "hi"
            // gives "[限时状态]hi"; without a comment key only the label shows.
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            titleBuilder.append("[限时状态]")
            if (textJson.containsKey("comment")) {
                titleBuilder.append(textJson.getString("comment"))
            }
            return SpannableString(outNameStr + titleBuilder)
        }

        //邀请资料卡(投稿)
        if ("opInfo" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            // Only the presence of a non-empty answer matters: it switches the label from "[资料]"
            // to "[问答]"; the answer itself is never shown.
            val answerStr = if (textJson.containsKey("answer")) {
                textJson.getString("answer")
            } else {
                null
            }
            // The comment, when present, follows the chosen label with no separator.
            titleBuilder.append(if (answerStr.isNullOrEmpty()) "[资料]" else "[问答]")
            if (textJson.containsKey("comment")) {
                titleBuilder.append(textJson.getString("comment"))
            }
            return SpannableString(outNameStr + titleBuilder)
        }

        //小助手消息
        if ("helper" == messageContent.session.type) {
            // A title key, when present, is the whole text; otherwise text and link are
            // concatenated with no separator, and a payload with none of the three gives only the
            // prefix.
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            if (textJson.containsKey("title")) {
                titleBuilder.append(textJson.getString("title"))
            } else {
                if (textJson.containsKey("text")) {
                    titleBuilder.append(textJson.getString("text"))
                }
                if (textJson.containsKey("link")) {
                    titleBuilder.append(textJson.getString("link"))
                }
            }
            return SpannableString(outNameStr + titleBuilder)
        }

        //故事标签
        if ("checkTags" == messageContent.session.type) {
            // Wording depends on the action, on the direction, and for incoming invitations on the
            // caller-supplied gender.
            val textJson = JSON.parseObject(messageContent.session.text)
            val contentBuilder = StringBuilder()

            if (textJson.containsKey("action")) {
                val action = textJson.getString("action")
                // Only an exact "create" takes the first branch; any other action, including an
                // empty or null value, is treated as an invitation.
                if (action != null && action.length != 0 && action == "create") {
                    if (messageContent.isOutMessage(currentUserId)) {
                        contentBuilder.append("你已创建故事标签")
                    } else {
                        // StringUtils.getGenderText is given the message user's gender, or 1 when
                        // no user is attached; the same default is used throughout this file.
                        contentBuilder.append(
                            String.format(
                                "%s已创建故事标签，快去查看吧！", StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                )
                            )
                        )
                    }
                } else {
                    // An outgoing invitation quotes the message user's name, or an empty pair of
                    // quotes when either the user or the name is null.
                    if (messageContent.isOutMessage(currentUserId)) {
                        val user = messageContent.user
                        val name : String = user?.name ?: ""
                        contentBuilder.append(String.format("已邀请 “%s” 创建故事标签", name))
                    } else {
                        // For an incoming invitation the gender parameter, not the message user's,
                        // picks the wording: 1 gives the gender-worded line, anything else gives
                        // the fixed question.
                        if (gender == 1){
                            contentBuilder.append(String.format("%s向你开放了很多隐藏小故事，快去看看吧！",  StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                )))
                        }else {
                            contentBuilder.append("我们未曾相识的时间里，发生过相似的故事吗？")
                        }
                    }
                }
            }

            // A payload without an action key leaves the builder empty, so the preview is just the
            // prefix, unlike getSessionContentString, which returns the unsupported-version text
            // for the same input.
            return SpannableString(outNameStr + contentBuilder)
        }
        //theone消息
        if ("theone" == messageContent.session.type) {
            // Gson parsing here; asJsonObject throws when the payload is not a JSON object, and
            // that exception leaves this method.
            val textJson = JsonParser.parseString(messageContent.session.text)
            val contentBuilder = StringBuilder()

            if(textJson.asJsonObject.has("action")){
                // asString throws when the action is not a primitive, such as a nested object or
                // array.
                val action = textJson.asJsonObject.get("action").asString
                if (action != null && action.length != 0) {
                    // An action outside the five handled values leaves the builder empty, so only
                    // the prefix is shown.
                    when (action) {
                        "accept" -> {         //同意邀请
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你接受了%s的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("%s接受了你的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "invite" -> {        //邀请
                            if (messageContent.isOutMessage(currentUserId)) {
                                // mode 1 selects the forever-invitation string and any other
                                // number selects the day-invitation string. Gson's get returns
                                // null for a missing mode, so the asInt call then throws, and
                                // getMessagePreviewString shows an empty preview.
                                if(textJson.asJsonObject.get("mode").asInt ==  1) {
                                    contentBuilder.append(context.getString(R.string.message_the_one_forever_invite_out_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }else{
                                    contentBuilder.append(context.getString(R.string.message_the_one_day_invite_out_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }
                            }else{
                                if(textJson.asJsonObject.get("mode").asInt ==  1) {
                                    contentBuilder.append(context.getString(R.string.message_the_one_forever_invite_in_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }else{
                                    contentBuilder.append(context.getString(R.string.message_the_one_day_invite_in_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }
                            }
                        }
                        "refuse" -> {          //拒绝

                            // Outgoing and incoming refusals use different verbs; both pass the
                            // message user's gender word.
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你拒绝了%S的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("%s婉拒了你的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "unsend" -> {         //失效
                            // Both directions produce the same expired-invitation text.
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("The One邀请已失效", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("The One邀请已失效", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "quit" -> {           //退出
                            // Outgoing says the current user quit; incoming says the other side
                            // quit.
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你已退出，The One模式已结束", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("对方已退出，The One模式已结束", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                    }
                }
            }

            // The prefix plus whatever the action produced, which may be nothing.
            return SpannableString(outNameStr + contentBuilder)
        }

        //灵魂小测
        if ("privaTra" == messageContent.session.type) {
            // Same parsing as theone: a non-object payload or a non-string action throws out of
            // this method.
            val textJson = JsonParser.parseString(messageContent.session.text)
            val contentBuilder = StringBuilder()

            if(textJson.asJsonObject.has("action")){
                val action = textJson.asJsonObject.get("action").asString
                if (action != null && action.length != 0) {
                    // Only invite and create are handled; any other action leaves the builder
                    // empty.
                    if (action == "invite") {
                        if (messageContent.isOutMessage(currentUserId)) {
                            contentBuilder.append(context.getString(R.string.message_soul_invite_out_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }else{
                            contentBuilder.append(context.getString(R.string.message_session_soul_in_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }
                    }else if (action == "create"){
                        if (messageContent.isOutMessage(currentUserId)) {
                            // The outgoing create text takes no gender argument, unlike the other
                            // three strings in this branch.
                            contentBuilder.append(context.getString(R.string.message_soul_create_out_content))
                        }else{
                            contentBuilder.append(context.getString(R.string.message_soul_create_in_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }
                    }
                }
            }
            return SpannableString(outNameStr + contentBuilder)
        }


        //意图提醒
        if ("intention" == messageContent.session.type) {
            // Direction picks the string resource: outgoing uses the _female one and incoming the
            // _male one. The pronoun comes from the message user's gender: 0 gives "他", any other
            // value or a missing user gives "她".
            return SpannableString(
                outNameStr + context.getString(
                    if (messageContent.isOutMessage(currentUserId))
                        R.string.session_type_intention_continue_female
                    else
                        R.string.session_type_intention_continue_male,
                    if (messageContent.user != null && messageContent.user!!.gender == 0)
                        "他"
                    else
                        "她"
                )
            )
        }

        //助手消息
        if ("helperMatch" == messageContent.session.type) {
            // The parse sits outside the try, so malformed JSON throws straight out. Inside, a
            // missing or non-string text field throws and the catch rethrows it, so either way the
            // caller sees an exception rather than a preview.
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                SpannableString(outNameStr + textJson.asJsonObject.get("text").asString)
            }catch (e: Throwable){
                SpannableString(outNameStr + "当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }

        // An exact "accept" gives the accepted text and any other string gives the declined text;
        // a missing action throws and is rethrown.
        if ("helperAction" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                if(textJson.asJsonObject.get("action").asString == "accept")
                    SpannableString(outNameStr + "你同意了交友请求，匹配成功")
                else
                    SpannableString(outNameStr + "你委婉拒绝了交友请求")
            }catch (e: Throwable){
                SpannableString(outNameStr + "当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }

        //处理地图位置
        if ("geo" == messageContent.session.type) {
            // The place name is optional: without it the preview is "[位置] " alone. A present but
            // non-string name throws and is rethrown.
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                SpannableString(outNameStr + "[位置] " + if(textJson.asJsonObject.has("name")) textJson.asJsonObject.get("name").asString else "")
            }catch (e: Throwable){
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }

        //处理地图分享
        if ("opMap" == messageContent.session.type) {
            // Same as geo but reads the comment field for the shared map.
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                SpannableString(outNameStr + "[位置] " + if(textJson.asJsonObject.has("comment")) textJson.asJsonObject.get("comment").asString else "")
            }catch (e: Throwable){
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }

        //恋爱三观消息
        if ("outlookTest" == messageContent.session.type) {
            // Each handled action returns its own text directly from inside the when; an unknown
            // or missing action produces null, which the elvis after the try turns into the
            // unsupported-version text without the prefix.
            val textJson = JsonParser.parseString(messageContent.session.text)

            return try {

                if(textJson.asJsonObject.has("action")){
                    val action = textJson.asJsonObject.get("action").asString
                    when (action) {
                        "create" -> {
                            return if (messageContent.isOutMessage(currentUserId)) {
                                // Outgoing completion has fixed wording; incoming inserts the
                                // message user's gender word.
                                SpannableString("$outNameStr"+"你已完成恋爱三观测试")
                            }else{
                                SpannableString("$outNameStr"+String.format("%s已完成恋爱三观测试",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            }
                        }
                        "invite" -> {
                            // The invitation wording depends on direction; both directions insert
                            // the gender word.
                            return if (messageContent.isOutMessage(currentUserId)) {
                                SpannableString("$outNameStr"+String.format("已邀请%s去测试恋爱三观",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            }else{
                                SpannableString("$outNameStr"+String.format("%s邀请你去测试恋爱三观",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            }
                        }
                        "unlock" -> {
                            // unlock means mutual viewing was agreed; wording is chosen by
                            // direction.
                            return if (messageContent.isOutMessage(currentUserId)) {
                                SpannableString("$outNameStr"+String.format("你已同意和%s互看三观问答",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            } else {
                                SpannableString("$outNameStr"+String.format("%s已同意和你互看三观问答",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            }
                        }
                        "apply" -> {         //申请
                            // apply is a request for mutual viewing; wording is chosen by
                            // direction.
                            return if (messageContent.isOutMessage(currentUserId)) {
                                SpannableString("$outNameStr"+String.format("你已向%s申请互看三观问答",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            } else {
                                SpannableString("$outNameStr"+String.format("%s已申请和你互看三观问答",
                                    StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                            }
                        }
                        else -> null
                    }
                }else{
                    null
                }

            }catch (ex: Throwable){
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw ex
            }?:SpannableString("当前版本暂不支持查看，敬请期待更新！")
        }

        //分组消息
        if ("opGrouping" == messageContent.session.type) {
            // The comment field is required; a missing one makes get return null and asString then
            // throws, which is rethrown.
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                SpannableString(outNameStr + textJson.asJsonObject.get("comment").asString)
            }catch (e: Throwable){
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }

        // Same trimming rule as plain text: control characters and spaces are removed from both
        // ends, and null or empty text leaves only the prefix.
        if ("qaAnswer" == messageContent.session.type) {
            return SpannableString(
                outNameStr + if (messageContent.session.text.isNullOrEmpty())
                    ""
                else
                    messageContent.session.text!!.trim { it <= ' ' }
            )
        }

        // The answers count as exchanged only when both mid and a2 keys are present; otherwise the
        // waiting text names whoever still has to answer, based on direction.
        if ("exchangeAnswer" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            return try{
                if(!textJson.asJsonObject.has("mid") || !textJson.asJsonObject.has("a2")){
                    if(messageContent.isOutMessage(currentUserId)){
                        SpannableString(outNameStr + "[交换答案] " + "等待对方回答")
                    }else{
                        SpannableString(outNameStr + "[交换答案] " + "等待你回答")
                    }
                }else{
                    SpannableString(outNameStr + "[交换答案] " + "已交换")
                }
            }catch (e: Throwable){
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw e
            }
        }
        //推荐普通用户
        if ("profile" == messageContent.session.type) {
            // Fixed label; the text field is not read.
            return SpannableString(outNameStr + "[推荐用户]")
        }

        //邀请资料卡(AI资料卡)
        if ("aiprofile" == messageContent.session.type) {
            // Unlike the other JSON types, parse and field failures here are caught as Exception
            // locally, so a bad payload falls back to the default card label instead of throwing.
            var cardTitle: String? = null
            val aiCardText = messageContent.session.text
            // A null or empty text skips parsing and goes straight to the default label.
            if (aiCardText != null && aiCardText.isNotEmpty()) {
                try {
                    cardTitle = JsonParser.parseString(aiCardText)
                        .asJsonObject
                        .get("title")
                        ?.asString
                } catch (e: Exception) {
                    cardTitle = null
                }
            }
            // A payload {"title":"T"} gives "T"; a missing, null or empty title gives "[AI牵线资料卡]".
            val aiCardTitle = if (cardTitle.isNullOrEmpty()) "[AI牵线资料卡]" else cardTitle
            return SpannableString(outNameStr + aiCardTitle)
        }
        // Any type not matched above, including a null type, gets the prefix and the
        // unsupported-version text.
        return SpannableString(outNameStr + "当前版本暂不支持查看，敬请期待更新！")
    }

    /**
     * Plain-String counterpart of getSessionContent with the same check order, but with no name
     * prefix and no emoji images. Several types differ: checkTags without an action, profile and
     * aiprofile all end in the unsupported-version text, and none of the JSON branches catch their
     * own errors.
     */
    fun getSessionContentString(context: Context, gender: Int, messageContent: MessageContent): String {
        // Read once and shared by every direction check in this call.
        val currentUserId = AccountRuntimeServices.reader.userId()
        val sendName = messageContent.sendName()
        //如果存在草稿内容，则显示草稿内容
        if (!messageContent.session.draft?.draftContent.isNullOrEmpty()||
            !messageContent.session.draft?.beRepliedMessageId.isNullOrEmpty()
        ) {
            // As in the spannable version, a draft with only a replied-to id yields an empty
            // string.
            return messageContent.session.draft?.draftContent?:""
        }

        //如果消息已经撤回
        if (messageContent.session.recalled) {
            // Sender name is quoted only for incoming recalls.
            return if (messageContent.isOutMessage(currentUserId)) "你撤回了一条消息" else String.format("\"%s\" 撤回了一条消息", sendName)
        }

        //如果是纯文本
        if ("txt" == messageContent.session.type) {
            // Same trimming rule as in getSessionContent.
            return if (messageContent.session.text.isNullOrEmpty())
                ""
            else
                messageContent.session.text!!.trim { it <= ' ' }
        }

        //如果是图片消息
        if ("img" == messageContent.session.type) {
            // Media types map to fixed labels here too.
            return "[图片]"
        }

        //如果是视频消息
        if ("video" == messageContent.session.type) {
            return "[视频]"
        }

        //如果是录音消息
        if ("audio" == messageContent.session.type) {
            return "[音频]"
        }

        //如果是贴图消息
        if ("sticker" == messageContent.session.type) {
            if (TextUtils.isEmpty(messageContent.session.text)) //说明是自定义表情，但没有名字
            {
                return "[图片]"
            }
            // Same reduction to a bare file name as the spannable version.
            val name: String = getStickerName(messageContent.session.text)
            return if (TextUtils.isEmpty(name)) {
                "[图片]"
            } else {
                String.format("[%s]", name)
            }
        }

        //开场白
        if ("start" == messageContent.session.type) {
            // Shares getStartText with the spannable builder, so both show the same line.
            return getStartText(messageContent)
        }

        //ai红娘信息
        if ("aimatching" == messageContent.session.type) {
            // Fixed sentence, as in getSessionContent.
            return "在她说专属牵线官的撮合下，你们匹配成功啦"
        }

        //如果是动态消息
        if ("opPost" == messageContent.session.type) {
            // Only the comment is used; an emoji index is ignored, so a post with just an emoji
            // shows the bare label.
            val textJson = JSON.parseObject(messageContent.session.text)
            if (textJson.containsKey("comment")) {
                val comment = textJson.getString("comment")
                // An empty or null comment also shows just the label.
                return if (comment.isNullOrEmpty()) {
                    "[动态] "
                } else {
                    val commentText = "[动态] $comment"
                    commentText
                }
            }

            return "[动态] "
        }

        //兴趣属性
        if ("hobby" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            if (textJson.containsKey("style")) {
                val style = textJson.getString("style")
                if (style != null) {
                    // Same exact-match style labelling as the spannable version; an unknown style
                    // adds nothing.
                    when (style.hashCode()) {
                        104263205 -> {
                            if (style == "music") {
                                titleBuilder.append("[音乐] ")
                            }
                        }
                        104087344 -> {
                            if (style == "movie") {
                                titleBuilder.append("[影视] ")
                            }
                        }
                        3029737 -> {
                            if (style == "book") {
                                titleBuilder.append("[图书] ")
                            }
                        }
                    }
                }
            }

            // The title follows the label directly.
            titleBuilder.append(textJson.getString("title"))
            return titleBuilder.toString()
        }

        //邀请资料卡(邀请认证)
        if ("checkFace" == messageContent.session.type) {
            // Fixed label with a trailing space.
            return "[邀请认证] "
        }

        //处理状态
        if ("opStatus" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            // Label and comment are joined with no separator.
            titleBuilder.append("[限时状态]")
            if (textJson.containsKey("comment")) {
                titleBuilder.append(textJson.getString("comment"))
            }

            return titleBuilder.toString()
        }

        //邀请资料卡(投稿)
        if ("opInfo" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()

            val answerStr = if (textJson.containsKey("answer")) {
                textJson.getString("answer")
            } else {
                null
            }
            // Answer presence switches the label to "[问答]"; otherwise "[资料]".
            titleBuilder.append(if (answerStr.isNullOrEmpty()) "[资料]" else "[问答]")
            if (textJson.containsKey("comment")) {
                titleBuilder.append(textJson.getString("comment"))
            }
            return titleBuilder.toString()
        }

        //小助手消息
        if ("helper" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)
            val titleBuilder = StringBuilder()
            // title wins; otherwise text and link are concatenated.
            if (textJson.containsKey("title")) {
                titleBuilder.append(textJson.getString("title"))
            } else {
                if (textJson.containsKey("text")) {
                    titleBuilder.append(textJson.getString("text"))
                }
                if (textJson.containsKey("link")) {
                    titleBuilder.append(textJson.getString("link"))
                }
            }
            return titleBuilder.toString()
        }

        //故事标签
        if ("checkTags" == messageContent.session.type) {
            val textJson = JSON.parseObject(messageContent.session.text)

            if (textJson.containsKey("action")) {
                val action = textJson.getString("action")
                // Only an exact "create" counts as creation; other values fall to the invitation
                // wording.
                if (action != null && action.length != 0 && action == "create") {
                    if (messageContent.isOutMessage(currentUserId)) {
                        return "你已创建故事标签"
                    } else {
                        return String.format(
                            "%s已创建故事标签，快去查看吧！", StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )
                        )
                    }
                } else {
                    if (messageContent.isOutMessage(currentUserId)) {
                        val user = messageContent.user
                        val name : String = user?.name ?: ""
                        // The name is quoted; a missing user or name gives empty quotes.
                        return String.format("已邀请 “%s” 创建故事标签", name)
                    } else {
                        // The gender parameter picks the incoming invitation wording.
                        if (gender == 1){
                            return String.format("%s向你开放了很多隐藏小故事，快去看看吧！",  StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            ))
                        }else {
                            return "我们未曾相识的时间里，发生过相似的故事吗？"
                        }
                    }
                }
            }
            // Reached only when the payload has no action key.
            return "当前版本暂不支持查看，敬请期待更新！"
        }

        //theone消息
        if ("theone" == messageContent.session.type) {
            // Same rules as the spannable theone branch; parse and field errors propagate to the
            // caller.
            val textJson = JsonParser.parseString(messageContent.session.text)
            val contentBuilder = StringBuilder()

            if(textJson.asJsonObject.has("action")){
                val action = textJson.asJsonObject.get("action").asString
                if (action != null && action.length != 0) {
                    when (action) {
                        "accept" -> {         //同意邀请
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你接受了%s的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("%s接受了你的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "invite" -> {        //邀请
                            if (messageContent.isOutMessage(currentUserId)) {
                                // mode 1 selects the forever wording, any other number the day
                                // wording; a missing mode throws.
                                if(textJson.asJsonObject.get("mode").asInt ==  1) {
                                    contentBuilder.append(context.getString(R.string.message_the_one_forever_invite_out_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }else{
                                    contentBuilder.append(context.getString(R.string.message_the_one_day_invite_out_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }
                            }else{
                                if(textJson.asJsonObject.get("mode").asInt ==  1) {
                                    contentBuilder.append(context.getString(R.string.message_the_one_forever_invite_in_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }else{
                                    contentBuilder.append(context.getString(R.string.message_the_one_day_invite_in_title, StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    )))
                                }
                            }
                        }
                        "refuse" -> {          //拒绝

                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你拒绝了%S的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("%s婉拒了你的The One邀请", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "unsend" -> {         //失效
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("The One邀请已失效", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("The One邀请已失效", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                        "quit" -> {           //退出
                            if (messageContent.isOutMessage(currentUserId)) {
                                contentBuilder.append(
                                    String.format("你已退出，The One模式已结束", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }else{
                                contentBuilder.append(
                                    String.format("对方已退出，The One模式已结束", StringUtils.getGenderText(
                                        if (messageContent.user != null)
                                            messageContent.user!!.gender
                                        else
                                            1
                                    ))
                                )
                            }
                        }
                    }
                }
            }

            // Empty when the action is missing or unhandled.
            return contentBuilder.toString()
        }

        //灵魂小测
        if ("privaTra" == messageContent.session.type) {
            // Only invite and create produce text; any other action returns an empty string.
            val textJson = JsonParser.parseString(messageContent.session.text)
            val contentBuilder = StringBuilder()

            if(textJson.asJsonObject.has("action")){
                val action = textJson.asJsonObject.get("action").asString
                if (action != null && action.length != 0) {
                    if (action == "invite") {
                        if (messageContent.isOutMessage(currentUserId)) {
                            contentBuilder.append(context.getString(R.string.message_soul_invite_out_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }else{
                            contentBuilder.append(context.getString(R.string.message_session_soul_in_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }
                    }else if (action == "create"){
                        if (messageContent.isOutMessage(currentUserId)) {
                            contentBuilder.append(context.getString(R.string.message_soul_create_out_content))
                        }else{
                            contentBuilder.append(context.getString(R.string.message_soul_create_in_title, StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )))
                        }
                    }
                }
            }

            return contentBuilder.toString()
        }


        //意图提醒
        if ("intention" == messageContent.session.type) {
            // Same resource and pronoun choice as the spannable version: gender 0 gives "他",
            // anything else "她".
            return context.getString(
                if (messageContent.isOutMessage(currentUserId))
                    R.string.session_type_intention_continue_female
                else
                    R.string.session_type_intention_continue_male,
                if (messageContent.user != null && messageContent.user!!.gender == 0)
                    "他"
                else
                    "她"
            )
        }

        //助手消息
        if ("helperMatch" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            // No try here; a missing or non-string text field throws straight to the caller.
            return textJson.asJsonObject.get("text").asString
        }

        if ("helperAction" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)

            // Exact "accept" gives the accepted text, any other value the declined one; a missing
            // action throws.
            return if(textJson.asJsonObject.get("action").asString == "accept")
                "你同意了交友请求，匹配成功"
            else
                "你委婉拒绝了交友请求"
        }

        //处理地图位置
        if ("geo" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            // The place name is optional, as in the spannable version.
            return "[位置] " + if(textJson.asJsonObject.has("name")) textJson.asJsonObject.get("name").asString else ""
        }

        //处理地图分享
        if ("opMap" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            // The comment is optional; without it only the label is returned.
            return "[位置] " + if(textJson.asJsonObject.has("comment")) textJson.asJsonObject.get("comment").asString else ""
        }
        //恋爱三观消息
        if ("outlookTest" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)

            // Each handled action returns directly; an unknown or missing action yields null,
            // replaced by the unsupported-version text.
            return (if(textJson.asJsonObject.has("action")){
                val action = textJson.asJsonObject.get("action").asString
                when (action) {
                    "create" -> {
                        return if (messageContent.isOutMessage(currentUserId)) {
                            "你已完成恋爱三观测试"
                        }else{
                            String.format("%s已完成恋爱三观测试",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        }
                    }
                    "invite" -> {
                        return if (messageContent.isOutMessage(currentUserId)) {
                            String.format("已邀请%s去测试恋爱三观",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        }else{
                            String.format("%s邀请你去测试恋爱三观",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        }
                    }
                    "unlock" -> {
                        return if (messageContent.isOutMessage(currentUserId)) {
                            String.format("你已同意和%s互看三观问答",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        } else {
                            String.format("%s已同意和你互看三观问答",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        }
                    }
                    "apply" -> {         //申请
                        return if (messageContent.isOutMessage(currentUserId)) {
                            String.format("你已向%s申请互看三观问答",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        } else {
                            String.format("%s已申请和你互看三观问答",
                                StringUtils.getGenderText(
                                    if (messageContent.user != null)
                                        messageContent.user!!.gender
                                    else
                                        1
                                ))
                        }
                    }
                    else -> null
                }
            }else{
                null
            })?:"当前版本暂不支持查看，敬请期待更新！"
        }

        //分组消息
        if ("opGrouping" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            // The comment field is required; without it the call throws.
            return textJson.asJsonObject.get("comment").asString
        }

        if ("qaAnswer" == messageContent.session.type) {
            // Same trimming as plain text.
            return if (messageContent.session.text.isNullOrEmpty())
                ""
            else
                messageContent.session.text!!.trim { it <= ' ' }
        }

        if ("exchangeAnswer" == messageContent.session.type) {
            val textJson = JsonParser.parseString(messageContent.session.text)
            // Both mid and a2 must be present for the exchanged wording.
            return if(!textJson.asJsonObject.has("mid") || !textJson.asJsonObject.has("a2")){
                if(messageContent.isOutMessage(currentUserId)){
                    "[交换答案] " + "等待对方回答"
                }else{
                    "[交换答案] " + "等待你回答"
                }
            }else{
                "[交换答案] " + "已交换"
            }
        }
        // Unmatched types, including profile and aiprofile, end here.
        return "当前版本暂不支持查看，敬请期待更新！"
    }

    /**
     * Returns the line shown for a "start" message; both content builders call it.
     */
    fun getStartText(messageContent: MessageContent): String {
        // Needed only for the "2" and "5" codes, whose wording depends on direction.
        val currentUserId = AccountRuntimeServices.reader.userId()
        // Kept when the text is null or empty, or when it is a single character that matches no
        // code below.
        var showText = "你们已经可以进行会话了"
        if (!messageContent.session.text.isNullOrEmpty()) {
            // A one-character text is read as an action code, not as display text; for example "4"
            // matches nothing and leaves the default line.
            if (messageContent.session.text!!.length == 1) {         //需要处理动作后文案

                // Code "2": outgoing has fixed wording; incoming uses "她" when the message user's
                // gender is 1 and "他" otherwise, including when there is no user.
                if ("2".equals(messageContent.session.text)) {
                    if (messageContent.isOutMessage(currentUserId)) showText =
                        "你已重启了匹配" else {
                        showText =
                            if (messageContent.user != null && messageContent.user!!.gender == 1)
                                "她已重启了匹配" else "他已重启了匹配"
                    }
                } else if ("3".equals(messageContent.session.text)) {
                    // Code "3" has the same wording in both directions.
                    showText = "你们可以继续聊天啦"
                } else if ("5".equals(messageContent.session.text)) {
                    // Code "5": outgoing says the match was restored; incoming inserts the message
                    // user's gender word, defaulting to gender 1 with no user.
                    showText = if (messageContent.isOutMessage(currentUserId)) {
                        "匹配已被恢复，可以继续聊天啦"
                    } else {
                        String.format(
                            "%s不小心删除了会话，已恢复成功", StringUtils.getGenderText(
                                if (messageContent.user != null)
                                    messageContent.user!!.gender
                                else
                                    1
                            )
                        )
                    }
                } else if ("7".equals(messageContent.session.text)) {
                    // Codes "7", "8" and "a" map to fixed lines regardless of direction.
                    showText = "你们通过找搭子成为了好友，继续聊天吧！"
                } else if ("8".equals(messageContent.session.text)) {
                    showText = "你们通过盲盒局成为好友啦！"
                } else if ("a".equals(messageContent.session.text)) {
                    showText = "在她说专属牵线官的撮合下，你们匹配成功啦"
                }
            } else {
                // Any text of two or more characters is shown exactly as stored, without trimming.
                showText = messageContent.session.text!!
            }
        }
        return showText
    }

    /**
     * Strips a path down to its file name without extension; null or empty input returns an empty
     * string, which the callers replace with the image label.
     */
    fun getStickerName(text: String?): String {
        var name = ""
        if (!text.isNullOrEmpty()) {
            // lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole text;
            // "a/b/c.gif" gives index 3 and the name "c.gif".
            var index = text.lastIndexOf("/")
            name = text.substring(index + 1)

            // Only the last dot counts, so "pack.v2.png" becomes "pack.v2"; a name with no dot is
            // kept as is, and one starting with a dot such as ".png" becomes empty.
            index = name.lastIndexOf(".")
            if (index >= 0) {
                name = name.take(index)
            }
        }

        // Never null; the result may be empty.
        return name
    }
}
