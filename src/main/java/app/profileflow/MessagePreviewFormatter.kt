/*
 * Turns a chat session's latest message into the one-line preview shown for that session.
 * buildSessionPreview returns a SpannableString and can overlay an inline image on post reactions,
 * while buildPlainPreview returns a plain String for nearly the same session types, without the
 * team-sender prefix or images. buildPreview wraps a bare type and content into a MessageContent,
 * calls buildSessionPreview and swallows any failure. Each path checks a pending draft first, then
 * the recalled flag, then dispatches on the session type string, sharing getStartText and
 * getFileBaseName. Outgoing versus incoming wording comes from comparing the message against the
 * current user id, which is read from AccountRuntimeServices on every call.
 */
package app.profileflow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import com.alibaba.fastjson.JSON
import com.google.gson.JsonParser
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.composeui.R
import app.format.GenderFormatter
import app.util.ScreenMetrics

/**
 * Holds no state: each call reads the message, the Context resources and the current user id
 * afresh, so results follow whichever account is active at call time.
 */
object MessagePreviewFormatter {

    /**
     * Builds a preview from a raw type and content when no stored session is at hand. A null or
     * blank type yields an empty span. Otherwise a throwaway MessageSessionBean carries the type
     * and text into buildSessionPreview. Any exception raised while formatting, for example from
     * malformed JSON content on a JSON-based type, is caught and also yields an empty span, so
     * nothing thrown below reaches callers of this entry point.
     */
    fun buildPreview(
        context: Context,
        myGender: Int,
        sessionType: String?,
        content: String?,
        user: SessionUserBean?
    ): SpannableString {
        // Trimming first means " img " is handled as "img", and a type of only spaces counts as
        // absent instead of falling through to the unsupported-type text.
        val type = sessionType?.trim()?.takeIf { it.isNotEmpty() } ?: return SpannableString("")
        val dummyMessage = MessageSessionBean().apply {
            this.type = type
            this.text = content
            this.from = 1
        }
        return runCatching {
            buildSessionPreview(context, myGender, MessageContent(user, null, dummyMessage))
        }.getOrDefault(SpannableString(""))
    }

    /**
     * Resolves the preview in a fixed order and returns from the first branch that applies: a
     * pending draft wins over everything, then a recall notice, then the type-specific text, and
     * finally the generic unsupported text with the prefix. JSON-backed types read their payload
     * from session.text. Exceptions from parsing or from missing fields leave this method, because
     * the runCatching blocks below rethrow whatever they catch.
     */
    fun buildSessionPreview(context: Context, myGender: Int, messageContent: MessageContent): SpannableString {
        // Read on every call; comparing each message against it chooses between first-person and
        // other-person wording throughout the branches.
        val myId = AccountRuntimeServices.reader.userId()
        // Computed up front but only used by the recall notice for incoming messages.
        val sendName = messageContent.sendName()
        // Only incoming messages in team sessions get a sender label; in direct chats, or for the
        // current user's own team messages, this stays null and the prefix is empty.
        val teamOutNickName =
            if (messageContent.isTeamSession() && !messageContent.isOutMessage(myId)) messageContent.getOutName() else null
        // A three-letter nickname gives a four-character prefix, because the full-width colon
        // counts as one character; that length later offsets the image span on post reactions.
        val prefix = if (teamOutNickName.isNullOrBlank()) "" else "$teamOutNickName："
        // A draft counts as pending when it has text or is replying to a message. In the
        // reply-only case the preview is an empty string rather than the last message. This check
        // outranks both the recall check and every type.
        if (!messageContent.session.draft?.draftContent.isNullOrEmpty()
            || !messageContent.session.draft?.beRepliedMessageId.isNullOrEmpty()) {
            return SpannableString(messageContent.session.draft?.draftContent ?: "")
        }
        // Recall takes precedence over type: an outgoing recalled message gets the first-person
        // notice, and an incoming one quotes sendName inside the format.
        if (messageContent.session.recalled) {
            return SpannableString(
                if (messageContent.isOutMessage(myId)) "你撤回了一条消息"
                else String.format("\"%s\" 撤回了一条消息", sendName)
            )
        }
        // The type may be null, in which case every comparison below is false and the method ends
        // with the unsupported text.
        val type = messageContent.session.type
        if (type == "txt") {
            // Trimming with it <= ' ' strips spaces and control characters at both ends, like
            // Java's String.trim. A null text becomes empty, so the preview is then just the
            // prefix.
            val text = messageContent.session.text?.trim { it <= ' ' } ?: ""
            return SpannableString(prefix + text)
        }
        // Media types show only a fixed bracketed label after the prefix and ignore the text.
        if (type == "img")
            return SpannableString(prefix + "[图片]")
        if (type == "video")
            return SpannableString(prefix + "[视频]")
        if (type == "audio")
            return SpannableString(prefix + "[音频]")
        // Sticker text is an asset path, and its base name becomes the label: "pack/smile.png"
        // gives "[smile]". A null or empty path, a path without a slash, or one whose base name is
        // empty falls back to the image label.
        if (type == "sticker") {
            if (!TextUtils.isEmpty(messageContent.session.text)) {
                val fileName = getFileBaseName(messageContent.session.text)
                if (!TextUtils.isEmpty(fileName)) {
                    val emoticonName = String.format("[%s]", fileName)
                    return SpannableString(prefix + emoticonName)
                } else return SpannableString(prefix + "[图片]")
            } else return SpannableString(prefix + "[图片]")
        }
        // Start messages delegate to getStartText, which maps the session text to a fixed sentence
        // or passes it through.
        if (type == "start")
            return SpannableString(prefix + getStartText(messageContent))
        // Uses the same fixed sentence as start code "a" in getStartText.
        if (type == "aimatching")
            return SpannableString(prefix + "在她说专属牵线官的撮合下，你们匹配成功啦")
        // Post reactions take two routes depending on whether the JSON has a "comment" key at all.
        // Without that key, an "emoji" value picks a Drawable sized to 14sp and laid over the
        // number. With it, a non-empty comment is shown as text, and only an empty or null comment
        // falls back to a decoded Bitmap span. Without either key, the label alone is returned.
        if (type == "opPost") {
            val json = JSON.parseObject(messageContent.session.text)
            if (!json.containsKey("comment")) {
                if (json.containsKey("emoji")) {
                    // Values outside 1..10 fall to the else branch and reuse the first drawable,
                    // so 0 and 11 both show post_good_1 while their own number still appears in
                    // the text.
                    val emoji = json.getIntValue("emoji")
                    val drawable: Drawable? = when (emoji) {
                        1 -> context.resources.getDrawable(R.drawable.post_good_1)
                        2 -> context.resources.getDrawable(R.drawable.post_good_2)
                        3 -> context.resources.getDrawable(R.drawable.post_good_3)
                        4 -> context.resources.getDrawable(R.drawable.post_good_4)
                        5 -> context.resources.getDrawable(R.drawable.post_good_5)
                        // Reaction 6 has gendered artwork. An outgoing message uses the viewer's
                        // own myGender and an incoming one uses the other user's gender. A value
                        // of 1 selects the _female resource, and any other value, including a
                        // missing user, selects _male.
                        6 -> {
                            val id = if (messageContent.isOutMessage(myId)) {
                                if (myGender == 1) R.drawable.post_good_6_female
                                else R.drawable.post_good_6_male
                            } else if (messageContent.user?.gender == 1) R.drawable.post_good_6_female
                            else R.drawable.post_good_6_male
                            context.resources.getDrawable(id)
                        }
                        7 -> context.resources.getDrawable(R.drawable.post_good_7)
                        8 -> context.resources.getDrawable(R.drawable.post_good_8)
                        9 -> context.resources.getDrawable(R.drawable.post_good_9)
                        10 -> context.resources.getDrawable(R.drawable.post_good_10)
                        else -> context.resources.getDrawable(R.drawable.post_good_1)
                    }
                    if (drawable != null) {
                        // Bounds must be set before wrapping, because ImageSpan draws a Drawable
                        // at its bounds. The 14sp size, converted to pixels for width and height,
                        // keeps the icon near text height.
                        drawable.setBounds(0, 0, ScreenMetrics.spToPx(context, 14f), ScreenMetrics.spToPx(context, 14f))
                        // ALIGN_BASELINE seats the icon on the text baseline instead of the bottom
                        // of the line.
                        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                        val imageText = "[动态] $emoji"
                        val span = SpannableString(prefix + imageText)
                        // The span starts five characters after the prefix, skipping the label
                        // with its trailing space, and runs to the end, so the image replaces only
                        // the number. With an empty prefix, emoji 3 gives a text of length 6 and a
                        // span of 5..6. Emoji 10 gives length 7 and a span of 5..7, covering both
                        // digits. A four-character prefix shifts both ends by 4.
                        span.setSpan(imageSpan, prefix.length + 5, prefix.length + imageText.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        return span
                    }
                    // Fallback when no drawable is available: the label with its trailing space
                    // and no number.
                    return SpannableString(prefix + "[动态] ")
                }
                return SpannableString(prefix + "[动态] ")
            }
            // Reached only when a "comment" key exists; a non-empty value wins over any emoji.
            val comment = json.getString("comment")
            if (!TextUtils.isEmpty(comment)) return SpannableString(prefix + ("[动态] $comment"))
            if (!json.containsKey("emoji")) return SpannableString(prefix + "[动态] ")
            val emoji = json.getIntValue("emoji")
            // Same 1..10 mapping and the same gendered choice for 6 as above, but decoded into a
            // Bitmap. ImageSpan(context, bitmap) sizes the image from the bitmap itself, not from
            // the 14sp bounds.
            val bitmap: Bitmap? = when (emoji) {
                1 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_1)
                2 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_2)
                3 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_3)
                4 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_4)
                5 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_5)
                6 -> {
                    val id = if (messageContent.isOutMessage(myId)) {
                        if (myGender == 1) R.drawable.post_good_6_female
                        else R.drawable.post_good_6_male
                    } else if (messageContent.user?.gender == 1) R.drawable.post_good_6_female
                    else R.drawable.post_good_6_male
                    BitmapFactory.decodeResource(context.resources, id)
                }
                7 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_7)
                8 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_8)
                9 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_9)
                10 -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_10)
                else -> BitmapFactory.decodeResource(context.resources, R.drawable.post_good_1)
            }
            // decodeResource returns null when the resource cannot be decoded as a bitmap, so the
            // text label is used instead of a span.
            if (bitmap == null) return SpannableString(prefix + "[动态] ")
            val imageSpan = ImageSpan(context, bitmap)
            val imageText = "[动态] $emoji"
            val span = SpannableString(prefix + imageText)
            span.setSpan(imageSpan, prefix.length + 5, prefix.length + imageText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        // Hobby cards get a category label only for the three known style values. Any other style,
        // or a missing key, adds nothing, and the title is appended after the label: style "movie"
        // with a title gives the film label, a space, then the title.
        if (type == "hobby") {
            val json = JSON.parseObject(messageContent.session.text)
            val buffer = StringBuilder()
            if (json.containsKey("style")) {
                val style = json.getString("style")
                when (style) {
                    "book" -> buffer.append("[图书] ")
                    "movie" -> buffer.append("[影视] ")
                    "music" -> buffer.append("[音乐] ")
                }
            }
            buffer.append(json.getString("title"))
            return SpannableString(prefix + buffer)
        }
        // Fixed invitation label with a trailing space; the text is ignored.
        if (type == "checkFace")
            return SpannableString(prefix + "[邀请认证] ")
        // Status posts always show the status label, followed directly by the comment when the key
        // exists, with no space between them.
        if (type == "opStatus") {
            val json = JSON.parseObject(messageContent.session.text)
            val buffer = StringBuilder()
            buffer.append("[限时状态]")
            if (json.containsKey("comment"))
                buffer.append(json.getString("comment"))
            return SpannableString(prefix + buffer)
        }
        // The label depends on "answer": the second label is used when the answer is present and
        // non-empty, and the first otherwise. The comment, when present, follows directly.
        if (type == "opInfo") {
            val json = JSON.parseObject(messageContent.session.text)
            val buffer = StringBuilder()
            val answer = if (json.containsKey("answer"))
                json.getString("answer") else null
            buffer.append(if (answer.isNullOrEmpty()) "[资料]" else "[问答]")
            if (json.containsKey("comment"))
                buffer.append(json.getString("comment"))
            return SpannableString(prefix + buffer)
        }
        // Helper messages prefer "title". Only when it is absent are "text" and "link"
        // concatenated, in that order and with no separator, and either of them may be missing.
        if (type == "helper") {
            val json = JSON.parseObject(messageContent.session.text)
            val buffer = StringBuilder()
            if (json.containsKey("title")) {
                buffer.append(json.getString("title"))
            } else {
                if (json.containsKey("text"))
                    buffer.append(json.getString("text"))
                if (json.containsKey("link"))
                    buffer.append(json.getString("link"))
            }
            return SpannableString(prefix + buffer)
        }
        // With no "action" key the buffer stays empty and the preview is the prefix alone. Action
        // "create" picks creation wording for own versus other messages. Any other action picks,
        // in order: the outgoing invite naming the other user, then text for a viewer whose
        // myGender is 1, then a fixed sentence for everyone else.
        if (type == "checkTags") {
            val json = JSON.parseObject(messageContent.session.text)
            val buffer = StringBuilder()
            if (json.containsKey("action")) {
                val action = json.getString("action")
                if (!action.isNullOrEmpty() && action == "create") {
                    // A missing user or gender is formatted as gender 1 here and in the gendered
                    // branches below.
                    if (messageContent.isOutMessage(myId)) buffer.append("你已创建故事标签")
                    else buffer.append(
                        String.format("%s已创建故事标签，快去查看吧！",
                            GenderFormatter.format(messageContent.user?.gender ?: 1))
                    )
                } else if (messageContent.isOutMessage(myId)) {
                    buffer.append(String.format("已邀请 “%s” 创建故事标签", messageContent.user?.name ?: ""))
                } else if (myGender == 1) {
                    buffer.append(
                        String.format("%s向你开放了很多隐藏小故事，快去看看吧！",
                            GenderFormatter.format(messageContent.user?.gender ?: 1))
                    )
                } else {
                    buffer.append("我们未曾相识的时间里，发生过相似的故事吗？")
                }
            }
            return SpannableString(prefix + buffer)
        }
        // The One events read "action" through Gson. asJsonObject throws if the text is not a JSON
        // object, and that exception leaves this method. An unknown action leaves the buffer
        // empty, giving the prefix alone.
        if (type == "theone") {
            val json = JsonParser.parseString(messageContent.session.text)
            val buffer = StringBuilder()
            if (json.asJsonObject.has("action")) {
                // asString throws when "action" holds an object or array rather than a primitive
                // value.
                val event = json.asJsonObject.get("action").asString
                when (event) {
                    "accept" -> {
                        if (messageContent.isOutMessage(myId)) {
                            buffer.append(String.format("你接受了%s的The One邀请",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        } else {
                            buffer.append(String.format("%s接受了你的The One邀请",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        }
                    }
                    "refuse" -> {
                        if (messageContent.isOutMessage(myId)) {
                            buffer.append(String.format("你拒绝了%S的The One邀请",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        } else {
                            buffer.append(String.format("%s婉拒了你的The One邀请",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        }
                    }
                    "invite" -> {
                        // A "mode" equal to 1 chooses the forever resource, and any other number
                        // chooses the day resource. Direction picks the out or in variant, each
                        // filled with the formatted gender. A missing "mode" makes get return
                        // null, so the call fails and the exception propagates.
                        if (messageContent.isOutMessage(myId)) {
                            buffer.append(
                                if (json.asJsonObject.get("mode").asInt == 1)
                                    context.getString(R.string.message_the_one_forever_invite_out_title,
                                        GenderFormatter.format(messageContent.user?.gender ?: 1))
                                else context.getString(R.string.message_the_one_day_invite_out_title,
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            )
                        } else {
                            buffer.append(
                                if (json.asJsonObject.get("mode").asInt == 1)
                                    context.getString(R.string.message_the_one_forever_invite_in_title,
                                        GenderFormatter.format(messageContent.user?.gender ?: 1))
                                else context.getString(R.string.message_the_one_day_invite_in_title,
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            )
                        }
                    }
                    "unsend" -> {
                        if (messageContent.isOutMessage(myId)) {
                            buffer.append(String.format("The One邀请已失效",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        } else {
                            buffer.append(String.format("The One邀请已失效",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        }
                    }
                    "quit" -> {
                        if (messageContent.isOutMessage(myId)) {
                            buffer.append(String.format("你已退出，The One模式已结束",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        } else {
                            buffer.append(String.format("对方已退出，The One模式已结束",
                                GenderFormatter.format(messageContent.user?.gender ?: 1)))
                        }
                    }
                }
            }
            return SpannableString(prefix + buffer)
        }
        // Same shape as The One: "create" and "invite" each choose between an outgoing and an
        // incoming string resource, all but the outgoing create filled with the other user's
        // formatted gender. Any other action, or none, leaves only the prefix.
        if (type == "privaTra") {
            val json = JsonParser.parseString(messageContent.session.text)
            val buffer = StringBuilder()
            if (json.asJsonObject.has("action")) {
                val event = json.asJsonObject.get("action").asString
                when (event) {
                    "create" -> {
                        buffer.append(
                            if (messageContent.isOutMessage(myId)) context.getString(R.string.message_soul_create_out_content)
                            else context.getString(R.string.message_soul_create_in_title,
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        )
                    }
                    "invite" -> {
                        buffer.append(
                            if (messageContent.isOutMessage(myId))
                                context.getString(R.string.message_soul_invite_out_title,
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            else context.getString(R.string.message_session_soul_in_title,
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        )
                    }
                }
            }
            return SpannableString(prefix + buffer)
        }
        // Outgoing messages select session_type_intention_continue_female and incoming ones
        // ..._male. The first pronoun is passed only when the other user's gender is exactly 0, so
        // a missing user or any other value gets the second.
        if (type == "intention") {
            val title = context.getString(
                if (messageContent.isOutMessage(myId)) R.string.session_type_intention_continue_female
                else R.string.session_type_intention_continue_male,
                if (messageContent.user?.gender == 0) "他" else "她"
            )
            return SpannableString(prefix + title)
        }
        // The preview text comes straight from the "text" field. A non-object payload, a missing
        // field or a non-string value fails, and getOrElse rethrows the failure to the caller.
        if (type == "helperMatch") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                SpannableString(prefix + json.asJsonObject.get("text").asString)
            }.getOrElse {
                SpannableString(prefix + "当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // Only action "accept" gives the agreed wording; any other action string gives the
        // declined wording, and a missing action throws.
        if (type == "helperAction") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                if (json.asJsonObject["action"].asString == "accept") {
                    SpannableString(prefix + "你同意了交友请求，匹配成功")
                } else {
                    SpannableString(prefix + "你委婉拒绝了交友请求")
                }
            }.getOrElse {
                SpannableString(prefix + "当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // Location previews append "name" when present and an empty string otherwise, so the
        // result is at least the location label with its trailing space.
        if (type == "geo") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                SpannableString(prefix + "[位置] " +
                        if (json.asJsonObject.has("name")) json.asJsonObject["name"].asString else "")
            }.getOrElse {
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // Same as geo, but the place text is read from "comment".
        if (type == "opMap") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                SpannableString(prefix + "[位置] " +
                        if (json.asJsonObject.has("comment")) json.asJsonObject["comment"].asString else "")
            }.getOrElse {
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // Each known action yields own-versus-other wording with the other user's formatted
        // gender. No "action" key, or an unknown action, leaves result null, and the trailing ?:
        // then returns the unsupported text without the prefix.
        if (type == "outlookTest") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                var result: SpannableString? = null
                if (json.asJsonObject.has("action")) {
                    when (json.asJsonObject["action"].asString) {
                        "create" -> {
                            result = if (messageContent.isOutMessage(myId)) {
                                SpannableString(prefix + "你已完成恋爱三观测试")
                            } else {
                                SpannableString(prefix + String.format("%s已完成恋爱三观测试",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "invite" -> {
                            result = if (messageContent.isOutMessage(myId)) {
                                SpannableString(prefix + String.format("已邀请%s去测试恋爱三观",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                SpannableString(prefix + String.format("%s邀请你去测试恋爱三观",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "unlock" -> {
                            result = if (messageContent.isOutMessage(myId)) {
                                SpannableString(prefix + String.format("你已同意和%s互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                SpannableString(prefix + String.format("%s已同意和你互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "apply" -> {
                            result = if (messageContent.isOutMessage(myId)) {
                                SpannableString(prefix + String.format("你已向%s申请互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                SpannableString(prefix + String.format("%s已申请和你互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                    }
                }
                result
            }.getOrElse {
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw it
            } ?: SpannableString("当前版本暂不支持查看，敬请期待更新！")
        }
        // The preview is the "comment" field alone; a missing field makes the lookup null, and the
        // call throws.
        if (type == "opGrouping") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                SpannableString(prefix + json.asJsonObject["comment"].asString)
            }.getOrElse {
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // Shown like plain text: trimmed at both ends, with null becoming empty.
        if (type == "qaAnswer")
            return SpannableString(prefix + (messageContent.session.text?.trim { it <= ' ' } ?: ""))
        // Exchange state: "mid" and "a2" both present means the answers were exchanged. Otherwise
        // an outgoing message waits for the other side and an incoming one waits for the viewer.
        if (type == "exchangeAnswer") {
            val json = JsonParser.parseString(messageContent.session.text)
            return runCatching {
                var result = ""
                if (json.asJsonObject.has("mid") && json.asJsonObject.has("a2")) result = "[交换答案] 已交换"
                else if (messageContent.isOutMessage(myId)) result = "[交换答案] 等待对方回答"
                else result = "[交换答案] 等待你回答"
                SpannableString(prefix + result)
            }.getOrElse {
                SpannableString("当前版本暂不支持查看，敬请期待更新！")
                throw it
            }
        }
        // profile and aiprofile have branches only in this method; buildPlainPreview sends both to
        // its unsupported text.
        if (type == "profile")
            return SpannableString(prefix + "[推荐用户]")
        // Uses the card's "title" when the text parses to a JSON object with a readable string
        // title. Empty text, a parse failure, a non-object, or a title that cannot be read as a
        // string all fall back to the default card label. Unlike the runCatching branches above,
        // this one keeps its own failures from leaving the method.
        if (type == "aiprofile") {
            val text =
                if (!messageContent.session.text.isNullOrEmpty()) {
                    try {
                        JsonParser.parseString(messageContent.session.text).asJsonObject.get("title")?.asString
                    } catch (e: Exception) {
                        null
                    }
                } else null
            return SpannableString(prefix + (if (text.isNullOrEmpty()) "[AI牵线资料卡]" else text))
        }
        // Unknown types, including a null type, end here with the prefix kept.
        return SpannableString(prefix + "当前版本暂不支持查看，敬请期待更新！")
    }

    /**
     * Plain-text counterpart of buildSessionPreview, with the same draft, recall and type order
     * but no team prefix and no image spans. The run block yields null for unknown types, for
     * checkTags without an action and for outlookTest without a known action, and that null
     * becomes the unsupported text. Post reactions show only the label and comment. Nothing is
     * caught here, so parse errors and missing JSON fields propagate to the caller.
     */
    fun buildPlainPreview(context: Context, myGender: Int, messageContent: MessageContent): String {
        val myId = AccountRuntimeServices.reader.userId()
        val sendName = messageContent.sendName()
        return run {
            // A reply-only draft yields an empty string, which is non-null and therefore is not
            // replaced by the fallback.
            if (!messageContent.session.draft?.draftContent.isNullOrEmpty()
                || !messageContent.session.draft?.beRepliedMessageId.isNullOrEmpty()) {
                messageContent.session.draft?.draftContent ?: ""
            }
            else if (messageContent.session.recalled) {
                if (messageContent.isOutMessage(myId)) "你撤回了一条消息"
                else String.format("\"%s\" 撤回了一条消息", sendName)
            }
            else if ("txt" == messageContent.session.type)
                messageContent.session.text?.trim { it <= ' ' } ?: ""
            else if ("img" == messageContent.session.type)
                "[图片]"
            else if ("video" == messageContent.session.type)
                "[视频]"
            else if ("audio" == messageContent.session.type)
                "[音频]"
            else if ("sticker" == messageContent.session.type) {
                if (!TextUtils.isEmpty(messageContent.session.text)) {
                    val fileName = getFileBaseName(messageContent.session.text)
                    if (fileName.isNotEmpty()) String.format("[%s]", fileName) else "[图片]"
                } else "[图片]"
            }
            else if ("start" == messageContent.session.type)
                getStartText(messageContent)
            else if ("aimatching" == messageContent.session.type)
                "在她说专属牵线官的撮合下，你们匹配成功啦"
            else if ("opPost" == messageContent.session.type) {
                // Unlike the span version, the emoji is ignored: the result is the label with its
                // trailing space, plus the comment when it is non-empty.
                val json = JSON.parseObject(messageContent.session.text)
                var result = "[动态] "
                if (json.containsKey("comment")) {
                    val comment = json.getString("comment")
                    if (!comment.isNullOrEmpty()) result += comment
                }
                result
            } else if ("hobby" == messageContent.session.type) {
                val json = JSON.parseObject(messageContent.session.text)
                val buffer = StringBuilder()
                if (json.containsKey("style")) {
                    when (json.getString("style")) {
                        "book" -> buffer.append("[图书] ")
                        "movie" -> buffer.append("[影视] ")
                        "music" -> buffer.append("[音乐] ")
                    }
                }
                buffer.append(json.getString("title")).toString()
            } else if ("checkFace" == messageContent.session.type)
                "[邀请认证] "
            else if ("opInfo" == messageContent.session.type) {
                val json = JSON.parseObject(messageContent.session.text)
                val buffer = StringBuilder()
                val answer = if (json.containsKey("answer"))
                    json.getString("answer") else null
                buffer.append(if (answer.isNullOrEmpty()) "[资料]" else "[问答]")
                if (json.containsKey("comment"))
                    buffer.append(json.getString("comment"))
                buffer.toString()
            } else if ("opStatus" == messageContent.session.type) {
                val json = JSON.parseObject(messageContent.session.text)
                val buffer = StringBuilder()
                buffer.append("[限时状态]")
                if (json.containsKey("comment"))
                    buffer.append(json.getString("comment"))
                buffer.toString()
            } else if ("helper" == messageContent.session.type) {
                val json = JSON.parseObject(messageContent.session.text)
                val buffer = StringBuilder()
                if (json.containsKey("title")) {
                    buffer.append(json.getString("title"))
                } else {
                    if (json.containsKey("text"))
                        buffer.append(json.getString("text"))
                    if (json.containsKey("link"))
                        buffer.append(json.getString("link"))
                }
                buffer.toString()
            } else if ("checkTags" == messageContent.session.type) {
                val json = JSON.parseObject(messageContent.session.text)
                // result stays null when "action" is absent, so the outer ?: returns the
                // unsupported text, whereas buildSessionPreview returns just the prefix for the
                // same input.
                var result: String? = null
                if (json.containsKey("action")) {
                    val action = json.getString("action")
                    result = if (!action.isNullOrEmpty()
                        && action == "create") {
                        if (messageContent.isOutMessage(myId)) "你已创建故事标签"
                        else String.format("%s已创建故事标签，快去查看吧！",
                            GenderFormatter.format(messageContent.user?.gender ?: 1))
                    } else {
                        if (messageContent.isOutMessage(myId)) String.format("已邀请 “%s” 创建故事标签", messageContent.user?.name ?: "")
                        else if (myGender == 1)
                            String.format("%s向你开放了很多隐藏小故事，快去看看吧！",
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        else "我们未曾相识的时间里，发生过相似的故事吗？"
                    }
                }
                result
            } else if ("theone" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                val buffer = StringBuilder()
                if (json.asJsonObject.has("action")) {
                    when (json.asJsonObject["action"].asString) {
                        "accept" -> {
                            if (messageContent.isOutMessage(myId)) {
                                buffer.append(String.format("你接受了%s的The One邀请",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                buffer.append(String.format("%s接受了你的The One邀请",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "refuse" -> {
                            if (messageContent.isOutMessage(myId)) {
                                buffer.append(String.format("你拒绝了%S的The One邀请",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                buffer.append(String.format("%s婉拒了你的The One邀请",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "invite" -> {
                            if (messageContent.isOutMessage(myId)) {
                                buffer.append(
                                    if (json.asJsonObject.get("mode").asInt == 1)
                                        context.getString(R.string.message_the_one_forever_invite_out_title,
                                            GenderFormatter.format(messageContent.user?.gender ?: 1))
                                    else context.getString(R.string.message_the_one_day_invite_out_title,
                                        GenderFormatter.format(messageContent.user?.gender ?: 1))
                                )
                            } else {
                                buffer.append(
                                    if (json.asJsonObject.get("mode").asInt == 1)
                                        context.getString(R.string.message_the_one_forever_invite_in_title,
                                            GenderFormatter.format(messageContent.user?.gender ?: 1))
                                    else context.getString(R.string.message_the_one_day_invite_in_title,
                                        GenderFormatter.format(messageContent.user?.gender ?: 1))
                                )
                            }
                        }
                        "unsend" -> {
                            if (messageContent.isOutMessage(myId)) {
                                buffer.append(String.format("The One邀请已失效",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                buffer.append(String.format("The One邀请已失效",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                        "quit" -> {
                            if (messageContent.isOutMessage(myId)) {
                                buffer.append(String.format("你已退出，The One模式已结束",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            } else {
                                buffer.append(String.format("对方已退出，The One模式已结束",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1)))
                            }
                        }
                    }
                }
                // An unknown or missing action yields an empty string, which, being non-null, is
                // shown as-is instead of being replaced by the fallback.
                buffer.toString()
            } else if ("privaTra" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                val buffer = StringBuilder()
                if (json.asJsonObject.has("action")) {
                    when (json.asJsonObject["action"].asString) {
                        "create" -> {
                            buffer.append(
                                if (messageContent.isOutMessage(myId)) context.getString(R.string.message_soul_create_out_content)
                                else context.getString(R.string.message_soul_create_in_title,
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            )
                        }
                        "invite" -> {
                            buffer.append(
                                if (messageContent.isOutMessage(myId))
                                    context.getString(R.string.message_soul_invite_out_title,
                                        GenderFormatter.format(messageContent.user?.gender ?: 1))
                                else context.getString(R.string.message_session_soul_in_title,
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            )
                        }
                    }
                }
                buffer.toString()
            } else if ("intention" == messageContent.session.type) {
                context.getString(
                    if (messageContent.isOutMessage(myId)) R.string.session_type_intention_continue_female
                    else R.string.session_type_intention_continue_male,
                    if (messageContent.user?.gender == 0) "他" else "她"
                )
            } else if ("helperMatch" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                json.asJsonObject.get("text").asString
            } else if ("helperAction" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                if (json.asJsonObject["action"].asString == "accept")
                    "你同意了交友请求，匹配成功" else "你委婉拒绝了交友请求"
            } else if ("geo" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                "[位置] " + (if (json.asJsonObject.has("name")) json.asJsonObject["name"].asString else "")
            } else if ("opMap" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                "[位置] " + (if (json.asJsonObject.has("comment")) json.asJsonObject["comment"].asString else "")
            } else if ("outlookTest" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                var result: String? = null
                if (json.asJsonObject.has("action")) {
                    when (json.asJsonObject["action"].asString) {
                        "create" -> {
                            result = if (messageContent.isOutMessage(myId)) "你已完成恋爱三观测试"
                            else String.format("%s已完成恋爱三观测试",
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        }
                        "invite" -> {
                            result = if (messageContent.isOutMessage(myId))
                                String.format("已邀请%s去测试恋爱三观",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            else String.format("%s邀请你去测试恋爱三观",
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        }
                        "unlock" -> {
                            result = if (messageContent.isOutMessage(myId))
                                String.format("你已同意和%s互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            else String.format("%s已同意和你互看三观问答",
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        }
                        "apply" -> {
                            result = if (messageContent.isOutMessage(myId))
                                String.format("你已向%s申请互看三观问答",
                                    GenderFormatter.format(messageContent.user?.gender ?: 1))
                            else String.format("%s已申请和你互看三观问答",
                                GenderFormatter.format(messageContent.user?.gender ?: 1))
                        }
                    }
                }
                // Null when no known action matched, which sends the preview to the fallback
                // below.
                result
            } else if ("opGrouping" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                json.asJsonObject["comment"].asString
            } else if ("qaAnswer" == messageContent.session.type) {
                messageContent.session.text?.trim { it <= ' ' } ?: ""
            } else if ("exchangeAnswer" == messageContent.session.type) {
                val json = JsonParser.parseString(messageContent.session.text)
                when {
                    json.asJsonObject.has("mid") && json.asJsonObject.has("a2") ->
                        "[交换答案] 已交换"
                    messageContent.isOutMessage(myId) ->
                        "[交换答案] 等待对方回答"
                    else ->
                        "[交换答案] 等待你回答"
                }
            } else null
        } ?: "当前版本暂不支持查看，敬请期待更新！"
    }

    // A single-character session text encodes how the session was started
    fun getStartText(messageContent: MessageContent): String {
        // Single-character texts map to fixed sentences. Codes 2 and 5 also vary by direction, and
        // code 2 additionally by the other user's gender, where 1 gives one pronoun and anything
        // else the other. An unrecognised single character gets the default sentence, longer text
        // is returned verbatim, and null or empty text gets the default. For example, "2" from the
        // current user gives the self wording, and "hello" is shown unchanged.
        val myId = AccountRuntimeServices.reader.userId()
        if (!messageContent.session.text.isNullOrEmpty() && messageContent.session.text!!.length == 1) {
            return if ("2" == messageContent.session.text) {
                if (messageContent.isOutMessage(myId)) "你已重启了匹配"
                else if (messageContent.user?.gender == 1) "她已重启了匹配" else "他已重启了匹配"
            } else if ("3" == messageContent.session.text) {
                "你们可以继续聊天啦"
            } else if ("5" == messageContent.session.text) {
                if (messageContent.isOutMessage(myId)) "匹配已被恢复，可以继续聊天啦"
                else String.format("%s不小心删除了会话，已恢复成功",
                    GenderFormatter.format(messageContent.user?.gender ?: 1))
            } else if ("7" == messageContent.session.text) {
                "你们通过找搭子成为了好友，继续聊天吧！"
            } else if ("8" == messageContent.session.text) {
                "你们通过盲盒局成为好友啦！"
            } else if ("a" == messageContent.session.text) {
                "在她说专属牵线官的撮合下，你们匹配成功啦"
            } else if ("b" == messageContent.session.text) {
                "匹配已通过心意直通卡挽回，可以继续聊天啦"
            } else {
                "你们已经可以进行会话了"
            }
        }
        return if (messageContent.session.text.isNullOrEmpty()) "你们已经可以进行会话了"
        else messageContent.session.text!!
    }

    // Keeps the part after the first "/" up to its first "."; empty when there is no "/"
    fun getFileBaseName(assetPath: String?): String {
        var name = ""
        if (!assetPath.isNullOrEmpty()) {
            // Only the first slash counts, and the dot search runs on what follows it:
            // "stickers/cat.v2.png" becomes "cat", and "a/b/c.png" becomes "b/c".
            val firstSlash = assetPath.indexOf("/")
            if (firstSlash >= 0) name = assetPath.substring(firstSlash + 1)
            val firstDot = name.indexOf(".")
            if (firstDot >= 0) name = name.substring(0, firstDot)
        }
        return name
    }

}
