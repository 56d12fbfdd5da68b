/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls; messages go between accounts through the
 * backend stand-in when the setting nim.standin.server names it (NimLink), else stay on this device. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.NosServiceObserve;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every service of the stand-in in one object: a message store of this device, and the observers
 * that hear of sent, changed and received messages. With the IM server (NimLink), a sent message
 * goes to it, and while an account is logged in, what the server keeps for it is fetched every
 * tenth of a second and told to the receive (custom notification, revoke) observers on the main thread,
 * as the SDK tells them.
 * Teams and friends are not kept: no team is known and every account notifies.
 */
final class NimStandIn implements MsgService, MsgServiceObserve, NosService, NosServiceObserve, TeamService, FriendService {
    static final NimStandIn INSTANCE = new NimStandIn();

    private final Map<String, IMMessage> messages = new LinkedHashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private LoginInfo online;
    private Object process;
    private Thread fetcher;
    private MsgAttachmentParser customParser;

    private NimStandIn() {
    }

    Object service(Class<?> service) {
        if (!service.isInstance(this)) {
            throw new IllegalArgumentException("no service " + service.getName());
        }
        return this;
    }

    private void store(IMMessage message) {
        synchronized (messages) {
            messages.put(message.getUuid(), message);
        }
    }

    private List<IMMessage> all() {
        synchronized (messages) {
            return new ArrayList<>(messages.values());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void notify(String kind, T event) {
        List<Observer<?>> list;
        synchronized (observers) {
            list = observers.get(kind);
        }
        if (list != null) {
            for (Observer<?> observer : list) {
                ((Observer<T>) observer).onEvent(event);
            }
        }
    }

    private void observe(String kind, Observer<?> observer, boolean register) {
        synchronized (observers) {
            List<Observer<?>> list = observers.get(kind);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                observers.put(kind, list);
            }
            if (register) {
                list.add(observer);
            } else {
                list.remove(observer);
            }
        }
    }

    /** The application whose process runs the SDK now: another one's observers are gone with it. */
    void process(Object application) {
        synchronized (observers) {
            if (application != process) {
                process = application;
                observers.clear();
            }
        }
    }

    /** The account logged in on this device, or null: while there is one, its messages are fetched from the server. */
    synchronized void online(LoginInfo info) {
        online = info;
        if (info != null && fetcher == null && NimLink.configured()) {
            fetcher = new Thread(this::fetch, "nim-stand-in");
            fetcher.setDaemon(true);
            fetcher.start();
        }
    }

    private void fetch() {
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            LoginInfo me;
            synchronized (this) {
                if (online == null) {
                    fetcher = null;
                    return;
                }
                me = online;
            }
            try {
                List<CustomNotification> notices = new ArrayList<>();
                List<String> revoked = new ArrayList<>();
                List<IMMessage> received = NimLink.receive(me, notices, revoked);
                if (!received.isEmpty()) {
                    for (IMMessage message : received) {
                        store(message);
                    }
                    // The server keeps them oldest first; the receive observers take a batch newest first.
                    Collections.reverse(received);
                    main.post(() -> notify("receive", received));
                }
                for (CustomNotification notice : notices) {
                    main.post(() -> notify("notification", notice));
                }
                // A revoked message leaves this device's store; its revoke observers get it, as the SDK tells them.
                for (String uuid : revoked) {
                    IMMessage message;
                    synchronized (messages) {
                        message = messages.remove(uuid);
                    }
                    if (message != null) {
                        main.post(() -> notify("revoke", new RevokeMsgNotification(message, 0)));
                    }
                }
                Thread.sleep(100);
            } catch (IOException | InterruptedException e) {
                // the server is away for now: the next round asks again
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        LoginInfo me;
        synchronized (this) {
            me = online;
        }
        // The file's url (on this device) goes with the message, as the SDK sends the url it uploaded to.
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            if (attachment.getUrl() == null && attachment.getPath() != null) {
                attachment.setUrl(new File(attachment.getPath()).toURI().toString());
            }
        }
        if (message instanceof MessageRecord && NimLink.configured()) {
            try {
                if (me == null) {
                    throw new NimLink.Refused(1000, "not logged in");
                }
                NimLink.send(me, (MessageRecord) message);
            } catch (IOException e) {
                message.setStatus(MsgStatusEnum.fail);
                new Handler(Looper.getMainLooper()).post(() -> notify("status", message));
                return e instanceof NimLink.Refused ? ResultFuture.failure(((NimLink.Refused) e).code) : ResultFuture.error(e);
            }
        } else if (message instanceof MessageRecord) {
            ((MessageRecord) message).setDelivery(message.getUuid(), me == null ? null : me.getAccount(), MsgDirectionEnum.Out, System.currentTimeMillis());
        }
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        message.setStatus(MsgStatusEnum.success);
        store(message);
        // As the SDK does, the send's outcome reaches the status observers on the main thread, after the call.
        new Handler(Looper.getMainLooper()).post(() -> notify("status", message));
        return ResultFuture.success(null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        synchronized (messages) {
            if (messages.containsKey(message.getUuid())) {
                messages.put(message.getUuid(), message);
            }
        }
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return ResultFuture.failure(414);
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // A thumbnail is asked for into thumbPath, the file into path; here the thumbnail is the file's copy.
        String local = thumb ? attachment.getThumbPath() : attachment.getPath();
        if (local == null || !new File(local).isFile()) {
            if (attachment.getUrl() == null) {
                return ResultFuture.failure(404);
            }
            File target = new File(new File(System.getProperty("java.io.tmpdir"), "nim"), message.getUuid() + (thumb ? ".thumb" : ""));
            try {
                copy(attachment.getUrl(), target);
            } catch (IOException e) {
                message.setAttachStatus(AttachStatusEnum.fail);
                notify("status", message);
                return ResultFuture.error(e);
            }
            local = target.getPath();
            if (thumb) {
                attachment.setThumbPath(local);
            } else {
                attachment.setPath(local);
            }
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        long size = new File(local).length();
        notify("attachment", new AttachmentProgress(message.getUuid(), size, size));
        notify("status", message);
        return ResultFuture.success(null);
    }

    private static void copy(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return ResultFuture.success(queryMessageListByUuidBlock(uuids));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : all()) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }

    @Override
    public List<IMMessage> queryMessageListByServerIdBlock(List<String> serverIds) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : all()) {
            if (message.getServerId() != null && serverIds.contains(message.getServerId())) {
                found.add(message);
            }
        }
        return found;
    }

    @Override
    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        IMMessage last = null;
        for (IMMessage message : all()) {
            if (message.getSessionId() != null && message.getSessionId().equals(account) && message.getSessionType() == sessionType
                    && (last == null || message.getTime() >= last.getTime())) {
                last = message;
            }
        }
        return last;
    }

    /**
     * The messages in the session of the anchor, on one side of it, the nearest first, at most limit,
     * back to (or up to) toTime when that is not 0; asc turns the result to oldest first.
     */
    private List<IMMessage> history(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit, boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : all()) {
            long time = message.getTime();
            boolean side = old ? time <= anchor.getTime() && (toTime == 0 || time >= toTime)
                    : time >= anchor.getTime() && (toTime == 0 || time <= toTime);
            if (side && !message.getUuid().equals(anchor.getUuid()) && message.getSessionType() == anchor.getSessionType()
                    && message.getSessionId() != null && message.getSessionId().equals(anchor.getSessionId())) {
                found.add(message);
            }
        }
        Comparator<IMMessage> byTime = Comparator.comparingLong(IMMessage::getTime);
        found.sort(old ? byTime.reversed() : byTime);
        List<IMMessage> page = new ArrayList<>(found.subList(0, Math.min(Math.max(limit, 0), found.size())));
        page.sort(asc ? byTime : byTime.reversed());
        return page;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return ResultFuture.success(history(anchor, 0, direction, limit, asc));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        return ResultFuture.success(history(anchor, toTime, direction, limit, false));
    }

    /**
     * Like queryMessageListExTime, but only messages of the given types count toward the limit.
     */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByTypesV2(List<MsgTypeEnum> types, IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit, boolean persist) {
        List<IMMessage> page = new ArrayList<>();
        for (IMMessage message : history(anchor, toTime, direction, Integer.MAX_VALUE, direction != QueryDirectionEnum.QUERY_OLD)) {
            if (page.size() < limit && types.contains(message.getMsgType())) {
                page.add(message);
            }
        }
        page.sort(Comparator.comparingLong(IMMessage::getTime).reversed());
        return ResultFuture.success(page);
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return ResultFuture.success(history(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        return ResultFuture.success(history(anchor, toTime, direction, limit, false));
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message, String content, Map<String, Object> pushPayload, boolean shouldUpdate, String postscript, String attach) {
        LoginInfo me;
        synchronized (this) {
            me = online;
        }
        synchronized (messages) {
            if (!messages.containsKey(message.getUuid())) {
                return ResultFuture.failure(404);
            }
        }
        // With the IM server, the revoke goes to it for the message's receivers.
        if (NimLink.configured()) {
            try {
                if (me == null) {
                    throw new NimLink.Refused(1000, "not logged in");
                }
                NimLink.revoke(me, message);
            } catch (IOException e) {
                return e instanceof NimLink.Refused ? ResultFuture.failure(((NimLink.Refused) e).code) : ResultFuture.error(e);
            }
        }
        synchronized (messages) {
            messages.remove(message.getUuid());
        }
        return ResultFuture.success(null);
    }

    /** With the IM server, the notice goes to it for its receiver; else no other account lives on this device to reach. */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        LoginInfo me;
        synchronized (this) {
            me = online;
        }
        if (NimLink.configured()) {
            try {
                if (me == null) {
                    throw new NimLink.Refused(1000, "not logged in");
                }
                NimLink.send(me, notification);
            } catch (IOException e) {
                return e instanceof NimLink.Refused ? ResultFuture.failure(((NimLink.Refused) e).code) : ResultFuture.error(e);
            }
        }
        return ResultFuture.success(null);
    }

    /** A read receipt goes to the message's sender, who is not on this device: it has nobody to reach. */
    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return ResultFuture.success(null);
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        final IMMessage last = queryLastMessage(account, sessionType);
        if (last == null) {
            return null;
        }
        return new RecentContact() {
            @Override
            public String getContactId() {
                return last.getSessionId();
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return last.getSessionType();
            }

            @Override
            public String getRecentMessageId() {
                return last.getUuid();
            }
        };
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        this.customParser = customParser;
    }

    /**
     * A received message's attachment from what the server carried: a custom one as the app's
     * registered parser reads it, a voice message's url and duration, a photo's url, width, height
     * and extension, a video's with its duration too; null for the other kinds.
     */
    MsgAttachment attachment(MsgTypeEnum type, String attach) {
        if (type == MsgTypeEnum.custom) {
            return customParser == null ? null : customParser.parse(attach);
        }
        try {
            JSONObject json = new JSONObject(attach);
            FileAttachment file;
            if (type == MsgTypeEnum.audio) {
                AudioAttachment audio = new AudioAttachment();
                audio.setDuration(json.optLong("dur"));
                file = audio;
            } else if (type == MsgTypeEnum.image) {
                ImageAttachment image = new ImageAttachment();
                image.setWidth(json.optInt("w"));
                image.setHeight(json.optInt("h"));
                file = image;
            } else if (type == MsgTypeEnum.video) {
                VideoAttachment video = new VideoAttachment();
                video.setWidth(json.optInt("w"));
                video.setHeight(json.optInt("h"));
                video.setDuration(json.optLong("dur"));
                file = video;
            } else {
                return null;
            }
            file.setUrl(json.isNull("url") ? null : json.getString("url"));
            file.setDisplayName(json.isNull("name") ? null : json.getString("name"));
            file.setExtension(json.isNull("ext") ? null : json.getString("ext"));
            return file;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe("receive", observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe("status", observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe("revoke", observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe("receipt", observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe("notification", observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        observe("attachment", observer, register);
    }

    /** Files stay on this device: the url handed back is the file itself. */
    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return ResultFuture.failure(404);
        }
        notify("nos", new NosTransferProgress(file.getPath(), file.length(), file.length()));
        return ResultFuture.success(file.toURI().toString());
    }

    @Override
    public AbortableFuture<Void> download(String url, Object thumbParam, String path) {
        try {
            copy(url, new File(path));
        } catch (IOException e) {
            return ResultFuture.error(e);
        }
        return ResultFuture.success(null);
    }

    @Override
    public void observeNosTransferProgress(Observer<NosTransferProgress> observer, boolean register) {
        observe("nos", observer, register);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return null;
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return true;
    }
}
