/*
 * Turns the app's chat bean graph into the generated ChatProtocol protobuf messages, one envelope
 * per call, through a single shared instance. convert hands the ChatBean to buildProtocol, which
 * stamps the type and a fixed protocol version and then, by message type, fills in a chat message,
 * a presence, an IQ request or a batch of read receipts. The chat-message path fans out through
 * convertMessageBody, which calls one payload converter per body type; several of those share the
 * user and image converters. Each converter returns null for null input, and its callers then
 * leave the matching field unset, so a missing sub-bean gives a smaller message. The converter
 * keeps no fields of its own; the only state it touches is the input beans, whose user ids the two
 * user converters may rewrite in place.
 */
package com.mitera.bradelia.module.contacts.chatblock;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatClientInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserExperience;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.Map;

/**
 * 单例模式
 */
public class ChatProtoConverter {

    /**
     * Created eagerly when the class loads, so every getInstance call returns this one object; the
     * class has no other fields, so the instance carries nothing from one conversion to the next.
     */
    private static ChatProtoConverter instance = new ChatProtoConverter();

    /**
     * Private, so getInstance is the only way to reach a converter.
     */
    private ChatProtoConverter() {

    }

    /**
     * Only reads the field set at class load; the lock covers this read alone, and the conversion
     * methods themselves take no lock.
     */
    public static synchronized ChatProtoConverter getInstance() {
        return instance;
    }


    /**
     * Public entry point. A null bean yields null rather than an empty envelope, and any other
     * bean is built into an envelope by buildProtocol.
     */
    public ChatProtocol.TechwolfChatProtocol convert(ChatBean chatBean) {
        if (chatBean == null) {
            return null;
        }
        return buildProtocol(chatBean);
    }

    /**
     * Builds the envelope in two steps. The header (type and version) is written for every bean,
     * then the switch fills the one payload chosen by msgType: 1 adds a chat message, 2 sets a
     * presence, 3 sets an IQ and 6 appends read receipts. Any other msgType, such as 4 or 5,
     * matches no case and returns an envelope holding only type and version.
     */
    private ChatProtocol.TechwolfChatProtocol buildProtocol(ChatBean chatBean) {
        // Repeats the null guard of convert, so this method also returns null for null input.
        if (chatBean == null) {
            return null;
        }
        ChatProtocol.TechwolfChatProtocol.Builder builder = ChatProtocol.TechwolfChatProtocol.newBuilder();
        builder.setType(chatBean.msgType);
        // The version string is fixed here, so every envelope this class builds carries "1.3"
        // whatever the bean holds.
        builder.setVersion("1.3");
        switch (chatBean.msgType) {
            case 1: {
                // messages is a repeated field, yet this path adds at most one entry; a null
                // message bean leaves the list empty.
                ChatProtocol.TechwolfMessage message = convertMessage(chatBean.message);
                if (message != null)
                    builder.addMessages(message);
                break;
            }
            case 2: {
                ChatProtocol.TechwolfPresence presence = convertPresence(chatBean.presence);
                if (presence != null)
                    builder.setPresence(presence);
                break;
            }
            case 3: {
                ChatProtocol.TechwolfIq iq = convertIq(chatBean.iq);
                if (iq != null)
                    builder.setIq(iq);
                break;
            }
            // A null list leaves messageRead empty; otherwise each receipt is appended in list
            // order. For a list of three beans with the middle one null, two entries are added.
            case 6:
                if (chatBean.messageRead != null) {
                    for (ChatMessageReadBean chatMessageReadBean : chatBean.messageRead) {
                        ChatProtocol.TechwolfMessageRead read = convertMessageRead(chatMessageReadBean);
                        // convertMessageRead returns null only for a null bean; skipping it keeps
                        // null out of the repeated field.
                        if (read == null) {
                            continue;
                        }
                        builder.addMessageRead(read);
                    }
                }
                break;
        }
        // The builder is local to this call, so the built message cannot be changed by later calls
        // on the converter.
        return builder.build();
    }

    /**
     * Copies a message bean field by field: sender and receiver go through convertUser, which may
     * rewrite their ids, followed by the ids, type, time, body and flags. Optional parts (the
     * users, a non-empty bizId, the body and pushText) are set only when present, so the receiver
     * sees them as unset rather than as empty values.
     */
    private ChatProtocol.TechwolfMessage convertMessage(ChatMessageBean message) {
        if (message == null) {
            return null;
        }
        ChatProtocol.TechwolfMessage.Builder builder = ChatProtocol.TechwolfMessage.newBuilder();
        ChatProtocol.TechwolfUser techwolfUser = convertUser(message.fromUser);
        if (techwolfUser != null)
            builder.setFrom(techwolfUser);
        // The same local is reused for the receiver; a null toUser leaves the to field unset even
        // when from was set.
        techwolfUser = convertUser(message.toUser);
        if (techwolfUser != null)
            builder.setTo(techwolfUser);
        // bizId is skipped when LText.empty reports it empty, while bizType below is always
        // written, so a message can carry a type with no id.
        if (!LText.empty(message.bizId)) {
            builder.setBizId(message.bizId);
        }
        builder.setBizType(message.bizType);
        builder.setType(message.type);
        // The client's temporary id fills messageId here and clientTempMessageId again below, so
        // both fields carry the same value; a temp id of 42 appears as messageId 42 and
        // clientTempMessageId 42.
        builder.setMessageId(message.clientTempMessageId);
        builder.setTime(message.time);
        // The body goes through its own type switch; a null body leaves the message without a body
        // field.
        ChatProtocol.TechwolfMessageBody techwolfMessageBody = convertMessageBody(message.messageBody);
        if (techwolfMessageBody != null)
            builder.setBody(techwolfMessageBody);
        // pushText is checked only for null, unlike bizId, so an empty push text is still sent.
        if (message.pushText != null)
            builder.setPushText(message.pushText);
        // The remaining scalars are copied as they stand, so zero and false values are written
        // too.
        builder.setTaskId(message.taskId);
        builder.setOffline(message.isOffline);
        builder.setClientTempMessageId(message.clientTempMessageId);
        builder.setStatus(message.status);
        builder.setUncount(message.unCount);
        return builder.build();
    }

    /**
     * Maps a chat participant to the wire user with id, name and friend source. The id check
     * rewrites the bean itself, not only the output: a user with id 1000 leaves here with id 899
     * in both the protobuf and the caller's bean, and later conversions of that bean see 899. Any
     * other id passes unchanged.
     */
    private ChatProtocol.TechwolfUser convertUser(ChatUserBean user) {
        if (user == null) {
            return null;
        }
        ChatProtocol.TechwolfUser.Builder builder = ChatProtocol.TechwolfUser.newBuilder();
        if (user.id == 1000) {
            user.id = 899;
        }
        builder.setId(user.id);
        // The name is set only when non-empty; friendSource is copied even when it is zero.
        if (!LText.empty(user.name)) {
            builder.setName(user.name);
        }
        builder.setFriendSource(user.friendSource);
        return builder.build();
    }

    /**
     * Builds the same TechwolfUser type as convertUser but from the richer profile model, adding
     * avatar, company and the default head image index. It serves the share cards, the job card's
     * boss and the resume's user, and applies the same in-place rewrite of id 1000 to 899 on the
     * model it is given.
     */
    private ChatProtocol.TechwolfUser convertUserInfo(ChatUserInfoModel userInfo) {
        if (userInfo == null) {
            return null;
        }
        ChatProtocol.TechwolfUser.Builder builder = ChatProtocol.TechwolfUser.newBuilder();
        if (userInfo.id == 1000) {
            userInfo.id = 899;
        }
        builder.setId(userInfo.id);
        if (!LText.empty(userInfo.name)) {
            builder.setName(userInfo.name);
        }
        // Avatar and company are left unset when empty; the head image index is always copied, so
        // an index of zero is still sent.
        if (!LText.empty(userInfo.avatar)) {
            builder.setAvatar(userInfo.avatar);
        }
        if (!LText.empty(userInfo.company)) {
            builder.setCompany(userInfo.company);
        }
        builder.setHeadDefaultImageIndex(userInfo.headDefaultImageIndex);
        return builder.build();
    }

    /**
     * Writes the body header (type, template id and a non-empty title) for every body, then copies
     * only the payload that matches type. A type 3 body, for example, carries its image and
     * ignores any text, sound or article the bean also holds. Types that no case lists, such as 11
     * or 21, produce a body with just the header.
     */
    private ChatProtocol.TechwolfMessageBody convertMessageBody(ChatMessageBodyBean messageBody) {
        if (messageBody == null) {
            return null;
        }
        ChatProtocol.TechwolfMessageBody.Builder builder = ChatProtocol.TechwolfMessageBody.newBuilder();
        // These locals are declared once and reused across the cases; each case writes only the
        // one it needs.
        ChatProtocol.TechwolfAction action;
        ChatProtocol.TechwolfArticle article;
        ChatProtocol.TechwolfDialog dialog;
        ChatProtocol.TechwolfImage image;
        ChatProtocol.TechwolfJobDesc jobDesc;
        ChatProtocol.TechwolfNotify notify;
        ChatProtocol.TechwolfResume resume;
        ChatProtocol.TechwolfRedEnvelope redEnvelope;
        ChatProtocol.TechwolfSound sound;
        builder.setType(messageBody.type);
        builder.setTemplateId(messageBody.templateId);
        if (!LText.empty(messageBody.title)) {
            builder.setTitle(messageBody.title);
        }
        switch (messageBody.type) {
            case 1:
                // For text bodies the mention list is attached only when the text itself is
                // non-empty and the mention bean has at least one uid; a mention with empty text
                // is dropped together with the text.
                if (!LText.empty(messageBody.text)) {
                    builder.setText(messageBody.text);
                    if (messageBody.atBean != null && !LList.isEmpty(messageBody.atBean.uids)) {
                        // The AtInfo builder is passed directly and the generated setter builds
                        // it; the mention type written here is always 0.
                        builder.setAtInfo(ChatProtocol.AtInfo.newBuilder().addAllUids(messageBody.atBean.uids).setType(0));
                    }
                }
                break;
            case 2:
                // Voice bodies may also carry text, which is copied alongside the sound when it is
                // non-empty.
                sound = convertSound(messageBody.sound);
                if (sound != null)
                    builder.setSound(sound);
                if (!LText.empty(messageBody.text)) {
                    builder.setText(messageBody.text);
                }
                break;
            case 3:
                image = convertImage(messageBody.image);
                if (image != null)
                    builder.setImage(image);
                break;
            case 4:
                action = convertAction(messageBody.action);
                if (action != null)
                    builder.setAction(action);
                break;
            case 5:
                // Type 5 puts a single article into the repeated article field, while types 15 and
                // 16 below fill the same field from articleList; a null article leaves the list
                // empty.
                article = convertArticle(messageBody.article);
                if (article != null)
                    builder.addArticle(article);
                break;
            case 6:
                notify = convertNotify(messageBody.notify);
                if (notify != null)
                    builder.setNotify(notify);
                break;
            case 7:
                dialog = convertDialog(messageBody.dialog);
                if (dialog != null)
                    builder.setDialog(dialog);
                break;
            case 8:
                jobDesc = convertJob(messageBody.job);
                if (jobDesc != null)
                    builder.setJobDesc(jobDesc);
                break;
            case 9:
                resume = convertResume(messageBody.resume);
                if (resume != null)
                    builder.setResume(resume);
                break;
            case 10:
                redEnvelope = convertRedEnvelope(messageBody.redEnvelope);
                if (redEnvelope != null)
                    builder.setRedEnvelope(redEnvelope);
                break;
            case 12:
                ChatProtocol.TechwolfHyperLink techwolfHyperLink = convertHyperLink(messageBody.hyperLinkBean);
                if (techwolfHyperLink != null)
                    builder.setHyperLink(techwolfHyperLink);
                break;
            case 13:
                ChatProtocol.TechwolfVideo techwolfVideo = convertVideo(messageBody.videoBean);
                if (techwolfVideo != null)
                    builder.setVideo(techwolfVideo);
                break;
            case 14:
                ChatProtocol.TechwolfInterview techwolfInterview = convertInterview(messageBody.interviewBean);
                if (techwolfInterview != null)
                    builder.setInterview(techwolfInterview);
                break;
            case 15:
                // Types 15 and 16 run the same loop: each non-null article in articleList is
                // appended in order, and a null list adds none.
                if (messageBody.articleList != null) {
                    for (ChatArticleBean articleBean : messageBody.articleList) {
                        article = convertArticle(articleBean);
                        if (article != null)
                            builder.addArticle(article);
                    }
                }
                break;
            case 16:
                if (messageBody.articleList != null) {
                    for (ChatArticleBean chatArticleBean : messageBody.articleList) {
                        article = convertArticle(chatArticleBean);
                        if (article != null)
                            builder.addArticle(article);
                    }
                }
                break;
            case 17:
                // Type 17 carries plain text only, without the mention handling of type 1.
                if (!LText.empty(messageBody.text)) {
                    builder.setText(messageBody.text);
                }
                break;
            case 18:
                // The bean is checked here before conversion, and convertJobShare checks again;
                // either way a missing share leaves the field unset. Cases 19, 20 and 22 follow
                // the same pattern.
                if (messageBody.jobShareBean != null) {
                    ChatProtocol.TechwolfJobShare techwolfJobShare = convertJobShare(messageBody.jobShareBean);
                    if (techwolfJobShare != null)
                        builder.setJobShare(techwolfJobShare);
                }
                break;
            case 19:
                if (messageBody.resumeShareBean != null) {
                    ChatProtocol.TechwolfResumeShare techwolfResumeShare = convertResumeShare(messageBody.resumeShareBean);
                    if (techwolfResumeShare != null)
                        builder.setResumeShare(techwolfResumeShare);
                }
                break;
            case 20:
                if (messageBody.gifImageBean != null) {
                    ChatProtocol.TechwolfSticker techwolfSticker = convertSticker(messageBody.gifImageBean);
                    if (techwolfSticker != null)
                        builder.setSticker(techwolfSticker);
                }
                break;
            case 22:

                //分享消息链卡片
                if (messageBody.chatShareBean != null) {
                    ChatProtocol.TechwolfChatShare techwolfChatShare = convertChatShare(messageBody.chatShareBean);
                    if (techwolfChatShare != null) {
                        builder.setChatShare(techwolfChatShare);
                    }
                }
                break;
        }
        return builder.build();
    }

    /**
     * Copies a shared chat card: share id, title, each record in order, bottom text and url, plus
     * three optional people converted through convertUserInfo. shareId, title, bottomText and url
     * are copied without a null check, unlike the people.
     */
    private ChatProtocol.TechwolfChatShare convertChatShare(ChatShareBean chatShareBean) {

        if (chatShareBean == null) {
            return null;
        }

        ChatProtocol.TechwolfChatShare.Builder builder = ChatProtocol.TechwolfChatShare.newBuilder();
        builder.setShareId(chatShareBean.shareId);
        builder.setTitle(chatShareBean.title);

        // A null records list counts as size 0, so the loop adds nothing; a list of three adds
        // three records in index order.
        int size = chatShareBean.records == null ? 0 : chatShareBean.records.size();

        for (int i = 0; i < size; i++) {
            builder.addRecords(chatShareBean.records.get(i));
        }

        builder.setBottomText(chatShareBean.bottomText);
        builder.setUrl(chatShareBean.url);
        // Each person is checked before conversion, so a missing from, to or user stays unset; any
        // of them with id 1000 is rewritten to 899 by convertUserInfo.
        if (chatShareBean.from != null)
            builder.setFrom(convertUserInfo(chatShareBean.from));
        if (chatShareBean.to != null)
            builder.setTo(convertUserInfo(chatShareBean.to));
        if (chatShareBean.user != null)
            builder.setUser(convertUserInfo(chatShareBean.user));

        return builder.build();
    }

    /**
     * A sticker is an image plus its package and emotion ids. The image is converted only when
     * present, and the two ids are always copied.
     */
    private ChatProtocol.TechwolfSticker convertSticker(ChatGifImageBean gifImageBean) {
        if (gifImageBean == null) {
            return null;
        }
        ChatProtocol.TechwolfSticker.Builder builder = ChatProtocol.TechwolfSticker.newBuilder();
        if (gifImageBean.image != null)
            builder.setImage(convertImage(gifImageBean.image));
        builder.setPackageId(gifImageBean.packageId);
        builder.setEmotionId(gifImageBean.emotionId);
        return builder.build();
    }


    /**
     * Copies a shared resume card. Only the user is optional and goes through convertUserInfo; the
     * other fields, including the blurred flag and the display strings, are written as they stand
     * with no empty check.
     */
    private ChatProtocol.TechwolfResumeShare convertResumeShare(ChatResumeShareBean resumeShareBean) {
        if (resumeShareBean == null) {
            return null;
        }
        ChatProtocol.TechwolfResumeShare.Builder builder = ChatProtocol.TechwolfResumeShare.newBuilder();
        if (resumeShareBean.user != null)
            builder.setUser(convertUserInfo(resumeShareBean.user));
        builder.setExpectId(resumeShareBean.expectId);
        builder.setBlurred(resumeShareBean.isBlurred);
        builder.setExpectId(resumeShareBean.expectId);
        builder.setPosition(resumeShareBean.position);
        builder.setSalary(resumeShareBean.salary);
        builder.setLocation(resumeShareBean.location);
        builder.setApplyStatus(resumeShareBean.applyStatus);
        builder.setAge(resumeShareBean.age);
        builder.setExperience(resumeShareBean.experience);
        builder.setEducation(resumeShareBean.education);
        builder.setUrl(resumeShareBean.url);
        builder.setLid(resumeShareBean.lid);


        return builder.build();
    }

    /**
     * Copies a shared job card the same way: the user is optional and converted through
     * convertUserInfo, and the job id and display strings are copied without checks.
     */
    private ChatProtocol.TechwolfJobShare convertJobShare(ChatJobShareBean jobShareBean) {
        if (jobShareBean == null) {
            return null;
        }
        ChatProtocol.TechwolfJobShare.Builder builder = ChatProtocol.TechwolfJobShare.newBuilder();
        if (jobShareBean.user != null)
            builder.setUser(convertUserInfo(jobShareBean.user));
        builder.setJobId(jobShareBean.jobId);
        builder.setPosition(jobShareBean.position);
        builder.setSalary(jobShareBean.salary);
        builder.setLocation(jobShareBean.location);
        builder.setCompany(jobShareBean.company);
        builder.setStage(jobShareBean.stage);
        builder.setExperience(jobShareBean.experience);
        builder.setEducation(jobShareBean.education);
        builder.setUrl(jobShareBean.url);
        builder.setLid(jobShareBean.lid);
        return builder.build();
    }

    /**
     * id and duration are always written, so a zero duration is sent as zero; the url is skipped
     * when empty.
     */
    private ChatProtocol.TechwolfSound convertSound(ChatSoundBean soundBean) {
        if (soundBean == null) {
            return null;
        }
        ChatProtocol.TechwolfSound.Builder builder = ChatProtocol.TechwolfSound.newBuilder();
        builder.setId(soundBean.id);
        if (!LText.empty(soundBean.url)) {
            builder.setUrl(soundBean.url);
        }
        builder.setDuration(soundBean.duration);
        return builder.build();
    }

    /**
     * The tiny and original image infos are converted independently, so an image can carry either,
     * both or neither, while its id is always set.
     */
    private ChatProtocol.TechwolfImage convertImage(ChatImageBean imageBean) {
        if (imageBean == null) {
            return null;
        }
        ChatProtocol.TechwolfImage.Builder builder = ChatProtocol.TechwolfImage.newBuilder();
        builder.setId(imageBean.id);
        ChatProtocol.TechwolfImageInfo tiny = convertImageInfo(imageBean.tinyImage);
        if (tiny != null)
            builder.setTinyImage(tiny);
        ChatProtocol.TechwolfImageInfo origin = convertImageInfo(imageBean.originImage);
        if (origin != null)
            builder.setOriginImage(origin);
        return builder.build();
    }

    /**
     * The url is optional, while width and height are always copied, so a size the bean never
     * filled is sent with whatever default the bean holds.
     */
    private ChatProtocol.TechwolfImageInfo convertImageInfo(ChatImageInfoBean imageInfoBean) {
        if (imageInfoBean == null) {
            return null;
        }
        ChatProtocol.TechwolfImageInfo.Builder builder = ChatProtocol.TechwolfImageInfo.newBuilder();
        if (!LText.empty(imageInfoBean.url)) {
            builder.setUrl(imageInfoBean.url);
        }
        builder.setWidth(imageInfoBean.width);
        builder.setHeight(imageInfoBean.height);
        return builder.build();
    }

    /**
     * An action is its type plus an extend string, which is set only when non-empty.
     */
    private ChatProtocol.TechwolfAction convertAction(ChatActionBean actionBean) {
        if (actionBean == null) {
            return null;
        }
        ChatProtocol.TechwolfAction.Builder builder = ChatProtocol.TechwolfAction.newBuilder();
        builder.setType(actionBean.type);
        if (!LText.empty(actionBean.extend)) {
            builder.setExtend(actionBean.extend);
        }
        return builder.build();
    }

    /**
     * Copies an article card: the text fields and url are each set only when non-empty, templateId
     * always, and the highlight and dim ranges are appended in list order. A bean with one
     * highlight from 2 to 5 yields a single slice with start 2 and end 5.
     */
    private ChatProtocol.TechwolfArticle convertArticle(ChatArticleBean articleBean) {
        if (articleBean == null) {
            return null;
        }
        ChatProtocol.TechwolfArticle.Builder builder = ChatProtocol.TechwolfArticle.newBuilder();
        if (!LText.empty(articleBean.title)) {
            builder.setTitle(articleBean.title);
        }
        if (!LText.empty(articleBean.description)) {
            builder.setDescription(articleBean.description);
        }
        if (!LText.empty(articleBean.photoUrl)) {
            builder.setPhotoUrl(articleBean.photoUrl);
        }
        if (!LText.empty(articleBean.url)) {
            builder.setUrl(articleBean.url);
        }
        builder.setTemplateId(articleBean.templateId);
        if (!LText.empty(articleBean.buttonText)) {
            builder.setButtonText(articleBean.buttonText);
        }
        if (!LText.empty(articleBean.statisticParameters)) {
            builder.setStatisticParameters(articleBean.statisticParameters);
        }

        if (articleBean.highLightList != null) {
            //装配高亮部分
            for (HighLight highLight : articleBean.highLightList) {
                // Each range keeps its list position, so the receiver sees highlights in the order
                // the bean lists them.
                builder.addHighlight(convertSlice(highLight));
            }
        }

        // Dim parts use the same HighLight type and slice conversion as highlights but go into a
        // separate repeated field.
        if (articleBean.dimParts != null) {
            //装配暗淡部分
            for (HighLight dimPart : articleBean.dimParts) {
                builder.addDimPart(convertSlice(dimPart));
            }
        }

        if (!LText.empty(articleBean.subTitle)) {
            builder.setSubTitle(articleBean.subTitle);
        }
        return builder.build();
    }

    /**
     * A slice is just the start and end read from the getters; setting end before start does not
     * change the result.
     */
    private ChatProtocol.TechwolfSlice convertSlice(HighLight highLight) {
        if (highLight == null) {
            return null;
        }

        ChatProtocol.TechwolfSlice.Builder builder = ChatProtocol.TechwolfSlice.newBuilder();
        builder.setEnd(highLight.getEnd());
        builder.setStart(highLight.getStart());
        return builder.build();
    }

    /**
     * Text and url are both optional, so a notify bean with neither yields an empty notify
     * message.
     */
    private ChatProtocol.TechwolfNotify convertNotify(ChatNotifyBean notifyBean) {
        if (notifyBean == null) {
            return null;
        }
        ChatProtocol.TechwolfNotify.Builder builder = ChatProtocol.TechwolfNotify.newBuilder();
        if (!LText.empty(notifyBean.text)) {
            builder.setText(notifyBean.text);
        }
        if (!LText.empty(notifyBean.url)) {
            builder.setUrl(notifyBean.url);
        }
        return builder.build();
    }

    /**
     * Title and text are guarded against empty values. The fields after the buttons are copied as
     * they stand; the three strings among them are checked only for null.
     */
    private ChatProtocol.TechwolfDialog convertDialog(ChatDialogBean dialogBean) {
        if (dialogBean == null) {
            return null;
        }
        ChatProtocol.TechwolfDialog.Builder builder = ChatProtocol.TechwolfDialog.newBuilder();
        int i = 0;
        if (!LText.empty(dialogBean.title)) {
            builder.setTitle(dialogBean.title);
        }
        if (!LText.empty(dialogBean.text)) {
            builder.setText(dialogBean.text);
        }
        // Buttons are appended in list order, one per bean; a null list leaves the dialog without
        // buttons.
        if (dialogBean.buttons != null) {
            for (ChatDialogButtonBean buttonBean : dialogBean.buttons) {
                builder.addButtons(convertButton(buttonBean));
                i++;
            }
        }
        // These scalars are copied even when zero or false, so a timeout of 0 is sent as 0.
        builder.setOperated(dialogBean.operated);
        builder.setClickMore(dialogBean.clickMore);
        builder.setType(dialogBean.type);
        if (dialogBean.dialogTargetUrl != null)
            builder.setDialogTargetUrl(dialogBean.dialogTargetUrl);
        if (dialogBean.backgroundUrl != null)
            builder.setBackgroundUrl(dialogBean.backgroundUrl);
        builder.setTimeout(dialogBean.timeout);
        if (dialogBean.statisticParameters != null)
            builder.setStatisticParameters(dialogBean.statisticParameters);
        return builder.build();
    }

    /**
     * Text and url are set only when non-empty; templateId is always copied.
     */
    private ChatProtocol.TechwolfButton convertButton(ChatDialogButtonBean buttonBean) {
        if (buttonBean == null) {
            return null;
        }
        ChatProtocol.TechwolfButton.Builder builder = ChatProtocol.TechwolfButton.newBuilder();
        if (!LText.empty(buttonBean.text)) {
            builder.setText(buttonBean.text);
        }
        if (!LText.empty(buttonBean.url)) {
            builder.setUrl(buttonBean.url);
        }
        builder.setTemplateId(buttonBean.templateId);
        return builder.build();
    }

    /**
     * Copies a job card: each string is set only when non-empty, and the id is always written. The
     * boss goes through convertUserInfo, so a boss with id 1000 appears as 899, and a null boss
     * leaves the field unset.
     */
    private ChatProtocol.TechwolfJobDesc convertJob(ChatJobBean jobBean) {
        if (jobBean == null) {
            return null;
        }
        ChatProtocol.TechwolfJobDesc.Builder builder = ChatProtocol.TechwolfJobDesc.newBuilder();
        if (!LText.empty(jobBean.title)) {
            builder.setTitle(jobBean.title);
        }
        if (!LText.empty(jobBean.company)) {
            builder.setCompany(jobBean.company);
        }
        if (!LText.empty(jobBean.salary)) {
            builder.setSalary(jobBean.salary);
        }
        if (!LText.empty(jobBean.url)) {
            builder.setUrl(jobBean.url);
        }
        builder.setId(jobBean.id);
        if (!LText.empty(jobBean.positionClassName)) {
            builder.setPositionClassName(jobBean.positionClassName);
        }
        if (!LText.empty(jobBean.experience)) {
            builder.setExperience(jobBean.experience);
        }
        if (!LText.empty(jobBean.education)) {
            builder.setEducation(jobBean.education);
        }
        if (!LText.empty(jobBean.city)) {
            builder.setCity(jobBean.city);
        }
        if (!LText.empty(jobBean.bossPositionName)) {
            builder.setBossPositionName(jobBean.bossPositionName);
        }
        if (!LText.empty(jobBean.lid)) {
            builder.setLid(jobBean.lid);
        }
        ChatProtocol.TechwolfUser techwolfUser = convertUserInfo(jobBean.bossInfo);
        if (techwolfUser != null)
            builder.setBoss(techwolfUser);
        if (!LText.empty(jobBean.bottomText)) {
            builder.setBottomText(jobBean.bottomText);
        }
        if (!LText.empty(jobBean.jobLabel)) {
            builder.setJobLabel(jobBean.jobLabel);
        }
        return builder.build();
    }

    /**
     * Copies a resume card. The user and sex both come from userInfo, but sex is set on its own
     * because convertUserInfo does not copy it; with no userInfo, neither user nor sex is written.
     * Strings are set only when non-empty, and labels and experiences are appended in list order.
     */
    private ChatProtocol.TechwolfResume convertResume(ChatResumeBean resumeBean) {
        if (resumeBean == null) {
            return null;
        }
        ChatProtocol.TechwolfResume.Builder builder = ChatProtocol.TechwolfResume.newBuilder();
        ChatProtocol.TechwolfUser techwolfUser = convertUserInfo(resumeBean.userInfo);
        if (techwolfUser != null)
            builder.setUser(techwolfUser);
        builder.setId(resumeBean.id);
        if (!LText.empty(resumeBean.description)) {
            builder.setDescription(resumeBean.description);
        }
        if (!LText.empty(resumeBean.city)) {
            builder.setCity(resumeBean.city);
        }
        if (!LText.empty(resumeBean.positionName)) {
            builder.setPositionName(resumeBean.positionName);
        }
        if (!LText.empty(resumeBean.advantage)) {
            builder.setAdvantage(resumeBean.advantage);
        }
        if (!LText.empty(resumeBean.lid)) {
            builder.setLid(resumeBean.lid);
        }
        if (resumeBean.userInfo != null)
            builder.setSex(resumeBean.userInfo.sex);
        if (!LText.empty(resumeBean.expSalary)) {
            builder.setExpSalary(resumeBean.expSalary);
        }
        if (!LText.empty(resumeBean.workAge)) {
            builder.setWorkAge(resumeBean.workAge);
        }
        if (!LText.empty(resumeBean.firstText)) {
            builder.setFirstText(resumeBean.firstText);
        }
        if (!LText.empty(resumeBean.secondText)) {
            builder.setSecondText(resumeBean.secondText);
        }
        if (!LText.empty(resumeBean.age)) {
            builder.setAge(resumeBean.age);
        }
        if (resumeBean.labels != null) {
            //装配标签
            for (String label : resumeBean.labels) {
                // Labels are copied as they are, with no empty check, so an empty label is kept.
                builder.addLabel(label);
            }
        }
        if (resumeBean.experiences != null) {
            //经历
            for (ChatUserExperience chatUserExperience : resumeBean.experiences) {
                // Each experience is converted on its own, with all of its fields copied
                // unchecked.
                builder.addExperience(convertExperience(chatUserExperience));
            }
        }
        if (!LText.empty(resumeBean.positionCategory)) {
            builder.setPositionCategory(resumeBean.positionCategory);
        }
        if (!LText.empty(resumeBean.jobSalary)) {
            builder.setJobSalary(resumeBean.jobSalary);
        }
        if (!LText.empty(resumeBean.bottomText)) {
            builder.setBottomText(resumeBean.bottomText);
        }
        if (!LText.empty(resumeBean.applyStatus)) {
            builder.setApplyStatus(resumeBean.applyStatus);
        }
        if (!LText.empty(resumeBean.jobId)) {
            builder.setJobId(resumeBean.jobId);
        }
        return builder.build();
    }

    /**
     * The id is always copied; text, title and url only when non-empty.
     */
    private ChatProtocol.TechwolfRedEnvelope convertRedEnvelope(ChatRedEnvelopeBean convertRedEnvelope) {
        if (convertRedEnvelope == null) {
            return null;
        }
        ChatProtocol.TechwolfRedEnvelope.Builder builder = ChatProtocol.TechwolfRedEnvelope.newBuilder();
        builder.setId(convertRedEnvelope.id);
        if (!LText.empty(convertRedEnvelope.text)) {
            builder.setText(convertRedEnvelope.text);
        }
        if (!LText.empty(convertRedEnvelope.title)) {
            builder.setTitle(convertRedEnvelope.title);
        }
        if (!LText.empty(convertRedEnvelope.url)) {
            builder.setUrl(convertRedEnvelope.url);
        }
        return builder.build();
    }

    /**
     * Builds a presence from its type, id, optional client info, the two client timers and the
     * last seen message ids.
     */
    private ChatProtocol.TechwolfPresence convertPresence(ChatPresenceBean presenceBean) {
        if (presenceBean == null) {
            return null;
        }
        ChatProtocol.TechwolfPresence.Builder builder = ChatProtocol.TechwolfPresence.newBuilder();
        builder.setType(presenceBean.type);
        // The cast narrows the bean's id to the int that the protobuf field takes.
        builder.setId((int) presenceBean.id);
        ChatProtocol.TechwolfClientInfo clientInfo = convertClientInfo(presenceBean.clientInfo);
        if (clientInfo != null)
            builder.setClientInfo(clientInfo);
        // The client time is always attached, even when both timers are zero; the builder is
        // passed directly and built by the setter.
        ChatProtocol.TechwolfClientTime.Builder builder1 = ChatProtocol.TechwolfClientTime.newBuilder();
        builder1.setStartTimer(presenceBean.startTimer);
        builder1.setResumeTimer(presenceBean.resumeTimer);
        builder.setClientTime(builder1);
        // The last message ids for single and group chats are copied unconditionally, zero
        // included.
        builder.setLastMessageId(presenceBean.lastMessageId);
        builder.setLastGroupMessageId(presenceBean.lastGroupMessageId);
        return builder.build();
    }

    /**
     * Each string of the device description is optional and set only when non-empty. appId and the
     * coordinates are always written, so a device without a location sends the bean's default
     * coordinates.
     */
    private ChatProtocol.TechwolfClientInfo convertClientInfo(ChatClientInfoBean clientInfoBean) {
        if (clientInfoBean == null) {
            return null;
        }
        ChatProtocol.TechwolfClientInfo.Builder builder = ChatProtocol.TechwolfClientInfo.newBuilder();
        if (!LText.empty(clientInfoBean.version)) {
            builder.setVersion(clientInfoBean.version);
        }
        if (!LText.empty(clientInfoBean.system)) {
            builder.setSystem(clientInfoBean.system);
        }
        if (!LText.empty(clientInfoBean.systemVersion)) {
            builder.setSystemVersion(clientInfoBean.systemVersion);
        }
        if (!LText.empty(clientInfoBean.model)) {
            builder.setModel(clientInfoBean.model);
        }
        if (!LText.empty(clientInfoBean.uniqid)) {
            builder.setUniqid(clientInfoBean.uniqid);
        }
        if (!LText.empty(clientInfoBean.network)) {
            builder.setNetwork(clientInfoBean.network);
        }
        builder.setAppId(clientInfoBean.appId);
        if (!LText.empty(clientInfoBean.platform)) {
            builder.setPlatform(clientInfoBean.platform);
        }
        if (!LText.empty(clientInfoBean.channel)) {
            builder.setChannel(clientInfoBean.channel);
        }
        if (!LText.empty(clientInfoBean.ssid)) {
            builder.setSsid(clientInfoBean.ssid);
        }
        if (!LText.empty(clientInfoBean.bssid)) {
            builder.setBssid(clientInfoBean.bssid);
        }
        builder.setLongitude(clientInfoBean.longitude);
        builder.setLatitude(clientInfoBean.latitude);
        return builder.build();
    }

    /**
     * The id is always set and the query only when non-empty; each map entry becomes one key-value
     * entry.
     */
    private ChatProtocol.TechwolfIq convertIq(ChatIQBean iqBean) {
        if (iqBean == null) {
            return null;
        }
        ChatProtocol.TechwolfIq.Builder builder = ChatProtocol.TechwolfIq.newBuilder();
        builder.setId(iqBean.id);
        if (!LText.empty(iqBean.query)) {
            builder.setQuery(iqBean.query);
        }

        // A null or empty map adds no params. Entries follow the map's own key iteration order, so
        // a HashMap gives no fixed order on the wire.
        Map<String, String> params = iqBean.params;
        if (params != null && params.size() > 0) {
            ChatProtocol.TechwolfKVEntry.Builder kv;
            for (String key : params.keySet()) {
                kv = ChatProtocol.TechwolfKVEntry.newBuilder();
                kv.setKey(key);
                // The key comes from keySet, so this check holds for each entry and the value is
                // copied.
                if (params.containsKey(key)) {
                    kv.setValue(params.get(key));
                }
                builder.addParams(kv);
            }
        }

        return builder.build();
    }

    /**
     * A read receipt is made only of scalars copied as they stand: user, message id, read time,
     * sync flag and friend source.
     */
    private ChatProtocol.TechwolfMessageRead convertMessageRead(ChatMessageReadBean messageReadBean) {
        if (messageReadBean == null) {
            return null;
        }
        ChatProtocol.TechwolfMessageRead.Builder builder = ChatProtocol.TechwolfMessageRead.newBuilder();
        builder.setUserId(messageReadBean.userId);
        builder.setMessageId(messageReadBean.messageId);
        builder.setReadTime(messageReadBean.readTime);
        builder.setSync(messageReadBean.sync);
        builder.setFriendSource(messageReadBean.friendSource);
        return builder.build();
    }

    /**
     * Text and url are copied without empty checks, unlike most string fields in this class.
     */
    private ChatProtocol.TechwolfHyperLink convertHyperLink(ChatHyperLinkBean techwolfHyperLinkBean) {
        if (techwolfHyperLinkBean == null) {
            return null;
        }
        ChatProtocol.TechwolfHyperLink.Builder builder = ChatProtocol.TechwolfHyperLink.newBuilder();
        builder.setText(techwolfHyperLinkBean.text);
        builder.setTemplateId(techwolfHyperLinkBean.templateId);
        builder.setUrl(techwolfHyperLinkBean.url);
        return builder.build();
    }

    /**
     * Only type, status and duration are carried; a zero duration is sent as zero.
     */
    private ChatProtocol.TechwolfVideo convertVideo(ChatVideoBean videoBean) {
        if (videoBean == null) {
            return null;
        }
        ChatProtocol.TechwolfVideo.Builder builder = ChatProtocol.TechwolfVideo.newBuilder();
        builder.setType(videoBean.type);
        builder.setStatus(videoBean.status);
        builder.setDuration(videoBean.duration);
        return builder.build();
    }

    /**
     * condition is always written; text, url and extend only when non-empty.
     */
    private ChatProtocol.TechwolfInterview convertInterview(ChatInterviewBean interviewBean) {
        if (interviewBean == null) {
            return null;
        }
        ChatProtocol.TechwolfInterview.Builder builder = ChatProtocol.TechwolfInterview.newBuilder();
        builder.setCondition(interviewBean.condition);
        if (!LText.empty(interviewBean.text)) {
            builder.setText(interviewBean.text);
        }
        if (!LText.empty(interviewBean.url)) {
            builder.setUrl(interviewBean.url);
        }
        if (!LText.empty(interviewBean.extend)) {
            builder.setExtend(interviewBean.extend);
        }
        return builder.build();
    }

    /**
     * All five fields are copied as they stand, including the start and end dates.
     */
    private ChatProtocol.UserExperience convertExperience(ChatUserExperience userExperience) {
        if (userExperience == null) {
            return null;
        }
        ChatProtocol.UserExperience.Builder builder = ChatProtocol.UserExperience.newBuilder();
        builder.setEndDate(userExperience.endDate);
        builder.setOrganization(userExperience.organization);
        builder.setOccupation(userExperience.occupation);
        builder.setStartDate(userExperience.startDate);
        builder.setType(userExperience.type);
        return builder.build();
    }

}
