/*
 * Converts decoded chat protocol packets into ChatBean objects for the rest of the chat module.
 * Each public entry method reads one part of a packet: the message list, an iq response, message
 * syncs, reads or a data sync. None of them checks the packet's type field, so the caller must
 * pick the method that fits. Every bean first gets the packet header through newBean, and then the
 * private static to* helpers build its part, working down the message body into users, images,
 * articles, dialogs and cards. Wherever a packet offers two fields for one value, the helpers use
 * the field that is set (or the list that is non-empty) and otherwise fall back to the other.
 */
package com.mitera.bradelia.module.contacts.chatblock;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatAtBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSync;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncProfile;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGroupSync;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQResponseBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserExperience;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns received protocol packets into {@link ChatBean}s, the reverse of
 * {@link ChatProtoConverter}. Each method reads the part its packet type carries: messages
 * (type 1), an iq response with the messages it brings (4), message syncs (5), reads (6) and
 * data syncs (7). Parts the packet lacks stay null.
 */
public class ChatProtocolParser {
    /**
     * The single shared instance handed out by getInstance. The constructor is private, so no
     * other instance can be made.
     */
    private static final ChatProtocolParser INSTANCE = new ChatProtocolParser();

    private ChatProtocolParser() {
    }

    public static ChatProtocolParser getInstance() {
        return INSTANCE;
    }

    /**
     * The messages of a packet, one bean each, in packet order. Never null.
     */
    public List<ChatBean> parse(ChatProtocol.TechwolfChatProtocol protocol) {
        // Delegates to parseBeans and returns its LinkedList under the List type.
        return parseBeans(protocol);
    }

    /**
     * The messages of a type 1 packet; empty for a null packet.
     */
    public LinkedList<ChatBean> parseBeans(ChatProtocol.TechwolfChatProtocol protocol) {
        // A fresh list is returned on every call, including for a null packet, so callers never
        // get null.
        LinkedList<ChatBean> list = new LinkedList<>();
        if (protocol == null) {
            return list;
        }
        for (ChatProtocol.TechwolfMessage message : protocol.getMessagesList()) {
            // Each message gets its own bean with the packet's type, domain and version copied in.
            // msgType is then overwritten with 1, whatever the packet's own type was.
            ChatBean bean = newBean(protocol);
            bean.msgType = 1;
            bean.message = toMessage(message);
            // These three copies must come after toMessage, because they read the converted
            // message. id and clientTempMessageId already hold the fallback values chosen there: a
            // message carrying only mid 42 gives msgId 42.
            bean.msgId = bean.message.id;
            bean.clientTempMessageId = bean.message.clientTempMessageId;
            bean.time = bean.message.time;
            list.add(bean);
        }
        return list;
    }

    /**
     * Fills chatBean with the iq response of a type 4 packet and returns the messages that came
     * with it (history pages, sync results).
     */
    public LinkedList<ChatBean> parseWithBean(ChatProtocol.TechwolfChatProtocol protocol, ChatBean chatBean) {
        // A null packet leaves chatBean untouched and yields an empty list.
        if (protocol == null) {
            return new LinkedList<>();
        }
        // The header is written into the caller's own bean, not a new one, so the caller reads the
        // result through the reference it passed in. A null chatBean skips this step, and only the
        // messages are parsed.
        if (chatBean != null) {
            chatBean.msgType = protocol.getType();
            chatBean.domain = protocol.getDomain();
            chatBean.version = protocol.getVersion();
            // Without an iq response, chatBean.iqResponse keeps whatever value it had before the
            // call.
            if (protocol.hasIqResponse()) {
                ChatProtocol.TechwolfIqResponse response = protocol.getIqResponse();
                ChatIQResponseBean bean = new ChatIQResponseBean();
                bean.id = response.getQid();
                bean.query = response.getQuery();
                // Each key/value entry of the response is put into results in packet order.
                for (ChatProtocol.TechwolfKVEntry entry : response.getResultsList()) {
                    bean.results.put(entry.getKey(), entry.getValue());
                }
                chatBean.iqResponse = bean;
            }
        }
        // The same packet's messages are parsed as in parseBeans. Each returned bean therefore has
        // msgType 1, even though chatBean got the packet's own type.
        return parseBeans(protocol);
    }

    /**
     * One bean per message sync of a type 5 packet.
     */
    public LinkedList<ChatBean> parseList(ChatProtocol.TechwolfChatProtocol protocol) {
        LinkedList<ChatBean> list = new LinkedList<>();
        if (protocol == null) {
            return list;
        }
        // Only the client and server message ids of each sync are carried over, and no message
        // body is built for these beans.
        for (ChatProtocol.TechwolfMessageSync sync : protocol.getMessageSyncList()) {
            ChatBean bean = newBean(protocol);
            ChatMessageSyncBean syncBean = new ChatMessageSyncBean();
            syncBean.clientId = sync.getClientMid();
            syncBean.serverId = sync.getServerMid();
            bean.messageSync = syncBean;
            list.add(bean);
        }
        return list;
    }

    /**
     * The reads of a type 6 packet, in one bean.
     */
    public ChatBean parseBean(ChatProtocol.TechwolfChatProtocol protocol) {
        // Unlike the list methods, this one returns null for a null packet rather than an empty
        // result.
        if (protocol == null) {
            return null;
        }
        ChatBean bean = newBean(protocol);
        // The list is created even when the packet holds no reads, so for a non-null packet
        // messageRead is never null, only possibly empty.
        bean.messageRead = new ArrayList<>();
        for (ChatProtocol.TechwolfMessageRead read : protocol.getMessageReadList()) {
            ChatMessageReadBean readBean = new ChatMessageReadBean();
            readBean.userId = read.getUserId();
            readBean.messageId = read.getMessageId();
            readBean.readTime = read.getReadTime();
            readBean.sync = read.getSync();
            // friendSource falls back to userSource when the read lacks it. If both are unset, the
            // protobuf getter's default value is used.
            readBean.friendSource = read.hasFriendSource() ? read.getFriendSource() : read.getUserSource();
            bean.messageRead.add(readBean);
        }
        return bean;
    }

    /**
     * The data sync of a type 7 packet; null when the packet has none.
     */
    public ChatBean parseSyncBean(ChatProtocol.TechwolfChatProtocol protocol) {
        // A null packet and a packet without a data sync part both give null, so callers cannot
        // tell the two cases apart from the result.
        if (protocol == null || !protocol.hasDataSync()) {
            return null;
        }
        ChatProtocol.TechwolfDataSync dataSync = protocol.getDataSync();
        ChatBean bean = newBean(protocol);
        ChatDataSync sync = new ChatDataSync();
        sync.type = dataSync.getType();
        // sync.type is always copied, while syncProfile and groupSync are each assigned only when
        // the sync carries that part.
        if (dataSync.hasUserSync()) {
            ChatProtocol.TechwolfUserSync userSync = dataSync.getUserSync();
            ChatDataSyncProfile profile = new ChatDataSyncProfile();
            profile.uid = userSync.getUid();
            profile.role = userSync.getRole();
            // The same friendSource-or-userSource fallback as for reads applies to the synced
            // user.
            profile.friendSource = userSync.hasFriendSource() ? userSync.getFriendSource() : userSync.getUserSource();
            profile.extraJson = userSync.getExtraJson();
            sync.syncProfile = profile;
        }
        if (dataSync.hasGroupSync()) {
            ChatGroupSync groupSync = new ChatGroupSync();
            groupSync.gid = dataSync.getGroupSync().getGid();
            groupSync.version = dataSync.getGroupSync().getVersion();
            sync.groupSync = groupSync;
        }
        bean.messageDataSync = sync;
        return bean;
    }

    /**
     * Copies the packet header that all beans built from one packet share. The caller must already
     * have checked the packet for null.
     */
    private static ChatBean newBean(ChatProtocol.TechwolfChatProtocol protocol) {
        ChatBean bean = new ChatBean();
        bean.msgType = protocol.getType();
        bean.domain = protocol.getDomain();
        bean.version = protocol.getVersion();
        return bean;
    }

    /**
     * Builds the message part field by field. Optional sub-parts are converted only when present
     * and are null otherwise.
     */
    private static ChatMessageBean toMessage(ChatProtocol.TechwolfMessage message) {
        ChatMessageBean bean = new ChatMessageBean();
        // Where two fields can hold the id, the one that is set wins: messageId 7 with mid 3 gives
        // 7, and mid 3 alone gives 3.
        bean.id = message.hasMessageId() ? message.getMessageId() : message.getMid();
        bean.clientTempMessageId = message.hasClientTempMessageId() ? message.getClientTempMessageId() : message.getCmid();
        bean.fromUser = message.hasFrom() ? toUser(message.getFrom()) : null;
        bean.toUser = message.hasTo() ? toUser(message.getTo()) : null;
        bean.type = message.getType();
        bean.time = message.getTime();
        bean.messageBody = message.hasBody() ? toBody(message.getBody()) : null;
        bean.pushText = message.hasPushText() ? message.getPushText() : null;
        bean.soundUri = message.hasPushSound() ? message.getPushSound() : null;
        bean.taskId = message.getTaskId();
        bean.isOffline = message.getOffline();
        bean.status = message.getStatus();
        bean.unCount = message.getUncount();
        bean.bizId = message.hasBizId() ? message.getBizId() : null;
        bean.bizType = message.getBizType();
        // An absent flag becomes -1, which keeps it distinct from a flag that was sent as 0.
        bean.flag = message.hasFlag() ? message.getFlag() : -1;
        // toByteArray copies the bytes out of the protobuf ByteString into a new array.
        bean.encryptedBody = message.hasEncryptedBody() ? message.getEncryptedBody().toByteArray() : null;
        return bean;
    }

    /**
     * Builds the sender/receiver form of a user: id, name, avatar and friend source, each set
     * field taking precedence over its fallback.
     */
    private static ChatUserBean toUser(ChatProtocol.TechwolfUser user) {
        ChatUserBean bean = new ChatUserBean();
        bean.id = user.hasId() ? user.getId() : user.getUid();
        bean.name = user.getName();
        bean.avatar = user.getAvatar();
        bean.friendSource = user.hasFriendSource() ? user.getFriendSource() : user.getSource();
        return bean;
    }

    /**
     * Builds the card form of a user, used by resumes, job cards and shares. It carries the
     * company and a head image index instead of the friend source.
     */
    private static ChatUserInfoModel toUserInfo(ChatProtocol.TechwolfUser user) {
        ChatUserInfoModel bean = new ChatUserInfoModel();
        bean.id = user.hasId() ? user.getId() : user.getUid();
        bean.name = user.getName();
        bean.avatar = user.getAvatar();
        bean.company = user.getCompany();
        bean.headDefaultImageIndex = user.hasHeadDefaultImageIndex() ? user.getHeadDefaultImageIndex() : user.getHeadImg();
        return bean;
    }

    /**
     * Converts every part of the body that is present, so one body can carry several parts at
     * once, such as text together with an image. Parts that are absent are not assigned.
     */
    private static ChatMessageBodyBean toBody(ChatProtocol.TechwolfMessageBody body) {
        ChatMessageBodyBean bean = new ChatMessageBodyBean();
        bean.type = body.getType();
        bean.templateId = body.getTemplateId();
        bean.title = body.hasTitle() ? body.getTitle() : null;
        bean.text = body.hasText() ? body.getText() : null;
        // The mentioned uids are copied into a new ArrayList instead of keeping the protobuf list.
        if (body.hasAtInfo()) {
            bean.atBean = new ChatAtBean();
            bean.atBean.uids = new ArrayList<>(body.getAtInfo().getUidsList());
        }
        if (body.hasSound()) {
            ChatProtocol.TechwolfSound sound = body.getSound();
            ChatSoundBean soundBean = new ChatSoundBean();
            soundBean.id = sound.hasId() ? sound.getId() : sound.getSid();
            soundBean.url = sound.getUrl();
            soundBean.duration = sound.getDuration();
            bean.sound = soundBean;
        }
        if (body.hasImage()) {
            bean.image = toImage(body.getImage());
        }
        if (body.hasAction()) {
            ChatActionBean action = new ChatActionBean();
            action.type = body.getAction().hasType() ? body.getAction().getType() : body.getAction().getAid();
            action.extend = body.getAction().getExtend();
            bean.action = action;
        }
        // For repeated fields the choice is made by count, not by presence. article is used when
        // it has any entry, else articles. For example, an empty article list with two entries in
        // articles gives an articleList of two.
        List<ChatProtocol.TechwolfArticle> articles = body.getArticleCount() > 0 ? body.getArticleList() : body.getArticlesList();
        if (!articles.isEmpty()) {
            bean.articleList = new ArrayList<>();
            for (ChatProtocol.TechwolfArticle article : articles) {
                bean.articleList.add(toArticle(article));
            }
            // article points to the first entry of articleList, so single-article and list views
            // share the same object.
            bean.article = bean.articleList.get(0);
        }
        if (body.hasNotify()) {
            ChatNotifyBean notify = new ChatNotifyBean();
            notify.title = body.getNotify().getTitle();
            notify.text = body.getNotify().getText();
            notify.url = body.getNotify().getUrl();
            bean.notify = notify;
        }
        if (body.hasDialog()) {
            bean.dialog = toDialog(body.getDialog());
        }
        if (body.hasJobDesc()) {
            bean.job = toJob(body.getJobDesc());
        }
        if (body.hasResume()) {
            bean.resume = toResume(body.getResume());
        }
        if (body.hasRedEnvelope()) {
            ChatProtocol.TechwolfRedEnvelope envelope = body.getRedEnvelope();
            ChatRedEnvelopeBean envelopeBean = new ChatRedEnvelopeBean();
            envelopeBean.id = envelope.getId();
            envelopeBean.text = envelope.getText();
            envelopeBean.title = envelope.getTitle();
            envelopeBean.url = envelope.getUrl();
            bean.redEnvelope = envelopeBean;
        }
        if (body.hasHyperLink()) {
            ChatProtocol.TechwolfHyperLink link = body.getHyperLink();
            ChatHyperLinkBean linkBean = new ChatHyperLinkBean();
            linkBean.text = link.getText();
            linkBean.templateId = link.getTemplateId();
            linkBean.url = link.getUrl();
            bean.hyperLinkBean = linkBean;
        }
        if (body.hasVideo()) {
            ChatProtocol.TechwolfVideo video = body.getVideo();
            ChatVideoBean videoBean = new ChatVideoBean();
            videoBean.type = video.getType();
            videoBean.status = video.getStatus();
            videoBean.duration = video.getDuration();
            videoBean.text = video.getText();
            bean.videoBean = videoBean;
        }
        if (body.hasInterview()) {
            ChatProtocol.TechwolfInterview interview = body.getInterview();
            ChatInterviewBean interviewBean = new ChatInterviewBean();
            interviewBean.condition = interview.getCondition();
            interviewBean.text = interview.getText();
            interviewBean.url = interview.getUrl();
            interviewBean.extend = interview.getExtend();
            bean.interviewBean = interviewBean;
        }
        if (body.hasJobShare()) {
            bean.jobShareBean = toJobShare(body.getJobShare());
        }
        if (body.hasResumeShare()) {
            bean.resumeShareBean = toResumeShare(body.getResumeShare());
        }
        // A sticker without an image still yields a gif bean, whose image is null. The package and
        // emotion ids fall back to packId and sid.
        if (body.hasSticker()) {
            ChatProtocol.TechwolfSticker sticker = body.getSticker();
            ChatGifImageBean gif = new ChatGifImageBean();
            gif.image = sticker.hasImage() ? toImage(sticker.getImage()) : null;
            gif.packageId = sticker.hasPackageId() ? sticker.getPackageId() : sticker.getPackId();
            gif.emotionId = sticker.hasEmotionId() ? sticker.getEmotionId() : sticker.getSid();
            gif.format = sticker.getFormat();
            gif.name = sticker.getName();
            bean.gifImageBean = gif;
        }
        if (body.hasChatShare()) {
            ChatProtocol.TechwolfChatShare share = body.getChatShare();
            ChatShareBean shareBean = new ChatShareBean();
            shareBean.shareId = share.getShareId();
            shareBean.title = share.getTitle();
            // records are copied into a new list. from, to and user are each null when the share
            // lacks them.
            shareBean.records = new ArrayList<>(share.getRecordsList());
            shareBean.bottomText = share.getBottomText();
            shareBean.url = share.getUrl();
            shareBean.from = share.hasFrom() ? toUserInfo(share.getFrom()) : null;
            shareBean.to = share.hasTo() ? toUserInfo(share.getTo()) : null;
            shareBean.user = share.hasUser() ? toUserInfo(share.getUser()) : null;
            bean.chatShareBean = shareBean;
        }
        return bean;
    }

    /**
     * tinyImage and originImage are each null when the packet lacks that size, so a bean can have
     * one, both or neither.
     */
    private static ChatImageBean toImage(ChatProtocol.TechwolfImage image) {
        ChatImageBean bean = new ChatImageBean();
        bean.id = image.hasId() ? image.getId() : image.getIid();
        bean.tinyImage = image.hasTinyImage() ? toImageInfo(image.getTinyImage()) : null;
        bean.originImage = image.hasOriginImage() ? toImageInfo(image.getOriginImage()) : null;
        return bean;
    }

    private static ChatImageInfoBean toImageInfo(ChatProtocol.TechwolfImageInfo info) {
        ChatImageInfoBean bean = new ChatImageInfoBean();
        bean.url = info.getUrl();
        bean.width = info.getWidth();
        bean.height = info.getHeight();
        return bean;
    }

    private static ChatArticleBean toArticle(ChatProtocol.TechwolfArticle article) {
        ChatArticleBean bean = new ChatArticleBean();
        bean.title = article.getTitle();
        bean.description = article.getDescription();
        bean.photoUrl = article.hasPhotoUrl() ? article.getPhotoUrl() : article.getPicUrl();
        bean.url = article.getUrl();
        bean.templateId = article.getTemplateId();
        bean.buttonText = article.hasButtonText() ? article.getButtonText() : article.getBottomText();
        bean.statisticParameters = article.getStatisticParameters();
        bean.subTitle = article.getSubTitle();
        bean.timeout = article.getTimeout();
        // Highlight and dim ranges use the same count-first choice between two repeated fields as
        // the article list does.
        bean.highLightList = toSlices(article.getHighlightCount() > 0 ? article.getHighlightList() : article.getHighlightPartsList());
        bean.dimParts = toSlices(article.getDimPartCount() > 0 ? article.getDimPartList() : article.getDimPartsList());
        return bean;
    }

    private static List<HighLight> toSlices(List<ChatProtocol.TechwolfSlice> slices) {
        List<HighLight> list = new ArrayList<>();
        for (ChatProtocol.TechwolfSlice slice : slices) {
            // A slice uses start/end when either one is set, taking the protobuf default 0 for the
            // other: a slice with only end 5 gives the range 0 to 5. Only when neither is set does
            // it read startIndex/endIndex.
            if (slice.hasStart() || slice.hasEnd()) {
                list.add(new HighLight(slice.getStart(), slice.getEnd()));
            } else {
                list.add(new HighLight(slice.getStartIndex(), slice.getEndIndex()));
            }
        }
        return list;
    }

    private static ChatDialogBean toDialog(ChatProtocol.TechwolfDialog dialog) {
        ChatDialogBean bean = new ChatDialogBean();
        bean.title = dialog.getTitle();
        bean.text = dialog.getText();
        // Buttons are appended to the bean's buttons in packet order.
        for (ChatProtocol.TechwolfButton button : dialog.getButtonsList()) {
            ChatDialogButtonBean buttonBean = new ChatDialogButtonBean();
            buttonBean.text = button.getText();
            buttonBean.url = button.getUrl();
            buttonBean.templateId = button.getTemplateId();
            bean.buttons.add(buttonBean);
        }
        bean.operated = dialog.getOperated();
        bean.clickMore = dialog.getClickMore();
        bean.type = dialog.getType();
        // dialogTargetUrl falls back to url when the dialog lacks it.
        bean.dialogTargetUrl = dialog.hasDialogTargetUrl() ? dialog.getDialogTargetUrl() : dialog.getUrl();
        bean.backgroundUrl = dialog.getBackgroundUrl();
        bean.timeout = dialog.getTimeout();
        bean.statisticParameters = dialog.getStatisticParameters();
        return bean;
    }

    /**
     * Several fields are renamed on the way: iconFlag becomes profileFlags, content becomes
     * positionDesc and labels become skills. bossInfo is null when the job has no boss.
     */
    private static ChatJobBean toJob(ChatProtocol.TechwolfJobDesc job) {
        ChatJobBean bean = new ChatJobBean();
        bean.id = job.hasId() ? job.getId() : job.getJobId();
        bean.title = job.getTitle();
        bean.company = job.getCompany();
        bean.salary = job.getSalary();
        bean.url = job.getUrl();
        bean.positionClassName = job.hasPositionClassName() ? job.getPositionClassName() : job.getPositionCategory();
        bean.experience = job.getExperience();
        bean.education = job.getEducation();
        bean.city = job.getCity();
        bean.bossPositionName = job.hasBossPositionName() ? job.getBossPositionName() : job.getBossTitle();
        bean.lid = job.getLid();
        bean.bossInfo = job.hasBoss() ? toUserInfo(job.getBoss()) : null;
        bean.bottomText = job.getBottomText();
        bean.jobLabel = job.getJobLabel();
        bean.securityid = job.getSecurityId();
        bean.stage = job.getStage();
        bean.profileFlags = job.getIconFlag();
        bean.positionDesc = job.getContent();
        bean.skills = new ArrayList<>(job.getLabelsList());
        bean.expectPosition = job.getExpectPosition();
        bean.expectSalary = job.getExpectSalary();
        return bean;
    }

    private static ChatResumeBean toResume(ChatProtocol.TechwolfResume resume) {
        ChatResumeBean bean = new ChatResumeBean();
        bean.userInfo = resume.hasUser() ? toUserInfo(resume.getUser()) : null;
        // sex is stored only on the user part, so a resume without a user drops its sex or gender
        // value.
        if (bean.userInfo != null) {
            bean.userInfo.sex = resume.hasSex() ? resume.getSex() : resume.getGender();
        }
        bean.id = resume.getId();
        bean.description = resume.getDescription();
        bean.city = resume.getCity();
        bean.positionName = resume.hasPositionName() ? resume.getPositionName() : resume.getPosition();
        bean.advantage = resume.getAdvantage();
        bean.lid = resume.getLid();
        bean.expSalary = resume.hasExpSalary() ? resume.getExpSalary() : resume.getSalary();
        bean.workAge = resume.hasWorkAge() ? resume.getWorkAge() : resume.getWorkYear();
        bean.firstText = resume.hasFirstText() ? resume.getFirstText() : resume.getContent1();
        bean.secondText = resume.hasSecondText() ? resume.getSecondText() : resume.getContent2();
        bean.age = resume.getAge();
        // Labels and experiences choose between their two repeated fields by count, as articles
        // do. Each experience becomes its own item, in packet order.
        bean.labels = new ArrayList<>(resume.getLabelCount() > 0 ? resume.getLabelList() : resume.getLabelsList());
        bean.experiences = new ArrayList<>();
        for (ChatProtocol.UserExperience experience
                : resume.getExperienceCount() > 0 ? resume.getExperienceList() : resume.getExperiencesList()) {
            ChatUserExperience item = new ChatUserExperience();
            item.startDate = experience.getStartDate();
            item.endDate = experience.getEndDate();
            item.organization = experience.getOrganization();
            item.occupation = experience.getOccupation();
            item.type = experience.getType();
            bean.experiences.add(item);
        }
        bean.positionCategory = resume.getPositionCategory();
        bean.jobSalary = resume.getJobSalary();
        bean.bottomText = resume.getBottomText();
        bean.applyStatus = resume.getApplyStatus();
        bean.jobId = resume.getJobId();
        bean.education = resume.getEducation();
        // Unlike firstText and secondText, thirdText reads content3 directly, with no other field
        // to prefer.
        bean.thirdText = resume.getContent3();
        return bean;
    }

    /**
     * Copies a job share field by field. user is null when the share has none.
     */
    private static ChatJobShareBean toJobShare(ChatProtocol.TechwolfJobShare share) {
        ChatJobShareBean bean = new ChatJobShareBean();
        bean.user = share.hasUser() ? toUserInfo(share.getUser()) : null;
        bean.jobId = share.getJobId();
        bean.position = share.getPosition();
        bean.salary = share.getSalary();
        bean.location = share.getLocation();
        bean.company = share.getCompany();
        bean.stage = share.getStage();
        bean.experience = share.getExperience();
        bean.education = share.getEducation();
        bean.url = share.getUrl();
        bean.lid = share.getLid();
        return bean;
    }

    /**
     * Follows the same pattern as toJobShare for a resume share, with blurred copied into
     * isBlurred.
     */
    private static ChatResumeShareBean toResumeShare(ChatProtocol.TechwolfResumeShare share) {
        ChatResumeShareBean bean = new ChatResumeShareBean();
        bean.user = share.hasUser() ? toUserInfo(share.getUser()) : null;
        bean.expectId = share.getExpectId();
        bean.isBlurred = share.getBlurred();
        bean.position = share.getPosition();
        bean.salary = share.getSalary();
        bean.location = share.getLocation();
        bean.applyStatus = share.getApplyStatus();
        bean.age = share.getAge();
        bean.experience = share.getExperience();
        bean.education = share.getEducation();
        bean.url = share.getUrl();
        bean.lid = share.getLid();
        return bean;
    }
}
