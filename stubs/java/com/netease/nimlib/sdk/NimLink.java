/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: the link from this device to the IM server, which the backend stand-in
 * plays (stubs/server: backend.BackendStandIn). */
package com.netease.nimlib.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM server's address is the setting nim.standin.server (its endpoints' base, which
 * BackendStandIn.start() sets); without it the stand-in keeps to this device. An account and its
 * token log in; a sent message (or custom notification, or revoke) goes to the server, which keeps it for its
 * receiver until the receiver's device fetches it. Files stay on the sending device: the receiver
 * gets the message's kind, text and extensions, and its attachment's description (a custom
 * message's whole, a voice message's duration, a photo's size), with the file's url on the sending
 * device.
 */
final class NimLink {
    private static final Gson GSON = new Gson();

    private NimLink() {
    }

    /** A refusal of the server, with the code that it gave. */
    static final class Refused extends IOException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static boolean configured() {
        return System.getProperty("nim.standin.server") != null;
    }

    static void login(LoginInfo info) throws IOException {
        call("imlogin", auth(info));
    }

    /** Sends the message as the logged-in account; the message takes the server's id and time. */
    static void send(LoginInfo info, MessageRecord message) throws IOException {
        JsonObject body = auth(info);
        body.addProperty("uuid", message.getUuid());
        body.addProperty("to", message.getSessionId());
        body.addProperty("sessionType", message.getSessionType().name());
        body.addProperty("msgType", message.getMsgType().name());
        body.addProperty("content", message.getContent());
        body.add("remoteExtension", GSON.toJsonTree(message.getRemoteExtension()));
        body.addProperty("pushContent", message.getPushContent());
        body.add("pushPayload", GSON.toJsonTree(message.getPushPayload()));
        body.addProperty("attach", message.getAttachment() == null ? null : message.getAttachment().toJson(true));
        JsonObject answer = call("imsend", body);
        message.setDelivery(answer.get("serverId").getAsString(), info.getAccount(), MsgDirectionEnum.Out,
                answer.get("time").getAsLong());
    }

    /** Sends the custom notification as the logged-in account, outside the message history. */
    static void send(LoginInfo info, CustomNotification notice) throws IOException {
        JsonObject body = auth(info);
        body.addProperty("to", notice.getSessionId());
        body.addProperty("sessionType", notice.getSessionType().name());
        body.addProperty("content", notice.getContent());
        body.addProperty("env", notice.getEnv());
        body.addProperty("apnsText", notice.getApnsText());
        body.add("pushPayload", GSON.toJsonTree(notice.getPushPayload()));
        body.addProperty("sendToOnlineUserOnly", notice.isSendToOnlineUserOnly());
        call("imnotify", body);
    }

    /** Tells the server that the logged-in account revoked its sent message, for the message's receivers. */
    static void revoke(LoginInfo info, IMMessage message) throws IOException {
        JsonObject body = auth(info);
        body.addProperty("uuid", message.getUuid());
        body.addProperty("to", message.getSessionId());
        body.addProperty("sessionType", message.getSessionType().name());
        call("imrevoke", body);
    }

    /**
     * The messages that the server kept for the account since its last fetch, oldest first; the
     * custom notifications kept for it go into notices, the uuids of messages revoked since into revoked.
     */
    static List<IMMessage> receive(LoginInfo info, List<CustomNotification> notices, List<String> revoked) throws IOException {
        JsonObject answer = call("imreceive", auth(info));
        for (JsonElement item : answer.getAsJsonArray("revokes")) {
            revoked.add(text(item.getAsJsonObject(), "uuid"));
        }
        for (JsonElement item : answer.getAsJsonArray("notifications")) {
            JsonObject n = item.getAsJsonObject();
            CustomNotification notice = new CustomNotification();
            notice.setSessionType(SessionTypeEnum.valueOf(n.get("sessionType").getAsString()));
            // As a message's: a one-to-one notice stands in the sender's session, a team's in the team's.
            notice.setSessionId(notice.getSessionType() == SessionTypeEnum.P2P ? text(n, "from") : text(n, "to"));
            notice.setFromAccount(text(n, "from"));
            notice.setTime(n.get("time").getAsLong());
            notice.setContent(text(n, "content"));
            notice.setEnv(text(n, "env"));
            notice.setApnsText(text(n, "apnsText"));
            notice.setPushPayload(map(n.get("pushPayload")));
            notice.setSendToOnlineUserOnly(n.get("sendToOnlineUserOnly").getAsBoolean());
            notices.add(notice);
        }
        List<IMMessage> received = new ArrayList<>();
        for (JsonElement item : answer.getAsJsonArray("messages")) {
            JsonObject m = item.getAsJsonObject();
            SessionTypeEnum sessionType = SessionTypeEnum.valueOf(m.get("sessionType").getAsString());
            // A one-to-one message stands in the sender's session on this side; a team's in the team's.
            String session = sessionType == SessionTypeEnum.P2P ? m.get("from").getAsString() : m.get("to").getAsString();
            MessageRecord message = new MessageRecord(m.get("uuid").getAsString(), session, sessionType,
                    MsgTypeEnum.valueOf(m.get("msgType").getAsString()), m.get("time").getAsLong());
            message.setDelivery(m.get("serverId").getAsString(), m.get("from").getAsString(), MsgDirectionEnum.In,
                    m.get("time").getAsLong());
            message.setContent(text(m, "content"));
            message.setRemoteExtension(map(m.get("remoteExtension")));
            message.setPushContent(text(m, "pushContent"));
            message.setPushPayload(map(m.get("pushPayload")));
            if (text(m, "attach") != null) {
                message.setAttachment(NimStandIn.INSTANCE.attachment(message.getMsgType(), text(m, "attach")));
            }
            message.setStatus(MsgStatusEnum.success);
            received.add(message);
        }
        return received;
    }

    private static JsonObject auth(LoginInfo info) {
        JsonObject body = new JsonObject();
        body.addProperty("account", info.getAccount());
        body.addProperty("token", info.getToken());
        return body;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** An extension as the sender's map had it: JSON keeps no number types, so whole numbers come back as Integer or Long. */
    private static Map<String, Object> map(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        map.replaceAll((key, value) -> whole(value));
        return map;
    }

    private static Object whole(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            double d = (Double) value;
            return d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE ? (Object) (int) d : (Object) (long) d;
        }
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> inner = (Map<String, Object>) value;
            inner.replaceAll((key, v) -> whole(v));
        } else if (value instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) value;
            list.replaceAll(NimLink::whole);
        }
        return value;
    }

    private static JsonObject call(String endpoint, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("nim.standin.server") + endpoint).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(30_000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer;
        try (InputStream in = connection.getInputStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
        if (!answer.has("success") || !answer.get("success").getAsBoolean()) {
            throw new Refused(answer.has("errCode") ? answer.get("errCode").getAsInt() : 1000, text(answer, "err"));
        }
        return answer;
    }
}
