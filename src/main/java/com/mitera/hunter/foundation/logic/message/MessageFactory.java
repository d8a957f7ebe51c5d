/*
 * Builds outgoing and decoded chat message objects from raw values, local files and protobuf
 * records, for callers elsewhere in the messaging layer. Each static method creates a fresh model
 * object, fills its typed payload with setExData, and returns it without storing or sending it.
 * createMessage maps an integer type to an empty model and falls back to an unknown-message model.
 * The action helpers build on createAction, and the four suggest IQ builders share one query path
 * and differ only in their action and parameters. The file also has small converters and a lenient
 * JSON parser.
 */
package com.mitera.hunter.foundation.logic.message;

import android.text.TextUtils;

import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.photoselect.utils.ImageSizeUtils;
import com.mitera.bradelia.utils.UriUtils;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageAction;
import com.mitera.hunter.foundation.model.chat.MessageArticle;
import com.mitera.hunter.foundation.model.chat.MessageArticleMulti;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.model.chat.MessageGifImage;
import com.mitera.hunter.foundation.model.chat.MessageHyperLink;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.model.chat.MessageInterview;
import com.mitera.hunter.foundation.model.chat.MessageJob;
import com.mitera.hunter.foundation.model.chat.MessageResume;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.model.chat.MessageText;
import com.mitera.hunter.foundation.model.chat.MessageUnkown;
import com.mitera.hunter.foundation.model.chat.MessageVideo;
import com.lordera.app.AppGlobals;
import com.techwolf.lib.tlog.TLog;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {
    /**
     * Returns an empty model that the caller then fills; for example type 6 has no case, so it
     * stays a MessageUnkown and an error is logged.
     */
    public static ChatMessage createMessage(int type) {
        // The default is assigned up front so that an unmatched type still returns a non-null
        // object.
        ChatMessage message = new MessageUnkown();
        switch (type) {
            case 20:
                message = new MessageGifImage();
                break;
            case 1:
                message = new MessageText();
                break;
            case 2:
                message = new MessageSound();
                break;
            case 3:
                message = new MessageImage();
                break;
            case 4:
                message = new MessageAction();
                break;
            case 5:
                message = new MessageArticle();
                break;
            case 7:
                message = new MessageDialog();
                break;
            case 8:
                message = new MessageJob();
                break;
            case 9:
                message = new MessageResume();
                break;
            case 12:
                message = new MessageHyperLink();
                break;
            case 13: //微聊视频
                message = new MessageVideo();
                break;
            case 14: //面试邀请
                message = new MessageInterview();
                break;
            case 15: //多图文
                message = new MessageArticleMulti();
                break;
            default:
                TLog.error("MessageFactory", "MessageFactory.create unknowMessage type=[%d]", type);
                break;
        }
        return message;
    }

    /**
     * Wraps a type code and an extend string, usually JSON, in an ActionBean. The action is not
     * marked visible here; createVisibleAction adds that.
     */
    public static MessageAction createAction(int type, String extend) {
        MessageAction messageAction = new MessageAction();
        MessageAction.ActionBean actionBean = new MessageAction.ActionBean();
        actionBean.type = type;
        actionBean.extend = extend;

        messageAction.setExData(actionBean);

        return messageAction;
    }

    public static MessageAction createVisibleAction(int type, String extend) {
        MessageAction messageAction = createAction(type, extend);
        messageAction.setShow(true);
        return messageAction;
    }

    /**
     * Concatenation is enough here because both values are numbers; msgId 42 and action 3 give
     * {"msg_id":42,"action":3}, sent with action type 20.
     */
    public static MessageAction createMsgAction(long msgId, int action) {
        String action_json = "{\"msg_id\":" + msgId + ",\"action\":" + action + "}";
        return createAction(20, action_json);
    }

    /**
     * JSONObject escapes the email value. If put throws, the catch builds the same single-key
     * object by string concatenation, and either way the result becomes a visible action of type
     * 37.
     */
    public static MessageAction createResumeEmailAction(String resumeEmail) {
        String action_json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("resumeEmail", resumeEmail);
            action_json = obj.toString();
        } catch (JSONException e) {
            action_json = "{\"resumeEmail\":\"" + resumeEmail + "\"}";
        }
        return createVisibleAction(37, action_json);
    }

    /**
     * The returned message comes from createTextWithTemplate with template id 1, so it matches
     * that method's output.
     */
    public static MessageText createText(String msg) {
        MessageText messageText = new MessageText();
        messageText.setTemplateId(1);
        messageText.setContent(msg);
        return createTextWithTemplate(1, msg);
    }

    public static MessageText createTextWithTemplate(int templateId, String msg) {
        MessageText messageText = new MessageText();
        messageText.setTemplateId(templateId);
        messageText.setContent(msg);
        return messageText;
    }

    /**
     * The gif payload is attached by reference as given, with template id 1.
     */
    public static MessageGifImage createGifImage(MessageGifImage.GifImage gifImage) {
        MessageGifImage messageGifImage = new MessageGifImage();
        messageGifImage.setTemplateId(1);
        messageGifImage.setExData(gifImage);
        return messageGifImage;
    }

    public static MessageImage createImage(File imgLocalUrl) {
        MessageImage messageImg = new MessageImage();

        messageImg.setExData(buildImage(imgLocalUrl));

        return messageImg;
    }

    /**
     * Both the thumbnail and the original entries point to the same local file URI and differ only
     * in the sizes that ImageSizeUtils computes for the file.
     */
    public static MessageImage.Image buildImage(File imgLocalUrl) {
        MessageImage.Image image = new MessageImage.Image();
        ImageSizeUtils.ImageSize tinySize = ImageSizeUtils.getThumbnailSize(imgLocalUrl);
        image.tinyImage = new MessageImage.ImageInfo();
        // Converts the path to a URI string, so the url field holds a file URI rather than a bare
        // path.
        image.tinyImage.url = UriUtils.fromFile(imgLocalUrl.getPath()).toString();
        image.tinyImage.width = tinySize.getWidth();
        image.tinyImage.height = tinySize.getHeight();

        ImageSizeUtils.ImageSize originSize = ImageSizeUtils.getOriginalSize(imgLocalUrl);
        image.originImage = new MessageImage.ImageInfo();
        image.originImage.url = UriUtils.fromFile(imgLocalUrl.getPath()).toString();
        image.originImage.width = originSize.getWidth();
        image.originImage.height = originSize.getHeight();
        return image;
    }

    /**
     * The duration is stored exactly as passed, and the sound's url field is not set here; only
     * localUrl gets the file URI.
     */
    public static MessageSound createSound(File soundLocalUrl, int duration) {
        MessageSound messageSound = new MessageSound();
        messageSound.setTemplateId(1);

        MessageSound.Sound sound = new MessageSound.Sound();
        sound.localUrl = UriUtils.fromFile(soundLocalUrl.getPath()).toString();
        sound.duration = duration;
        messageSound.setExData(sound);
        return messageSound;
    }

    /**
     * Copies the image id and both size variants out of the protobuf image into the local model
     * through convertImageInfo.
     */
    public static MessageImage.Image convertImage(ChatProtocol.TechwolfImage image) {
        MessageImage.Image result = new MessageImage.Image();
        result.id = image.getIid();
        result.tinyImage = convertImageInfo(image.getTinyImage());
        result.originImage = convertImageInfo(image.getOriginImage());
        return result;
    }

    public static MessageImage.ImageInfo convertImageInfo(ChatProtocol.TechwolfImageInfo info) {
        MessageImage.ImageInfo result = new MessageImage.ImageInfo();
        result.url = info.getUrl();
        result.width = info.getWidth();
        result.height = info.getHeight();
        return result;
    }

    public static MessageImage.ImageInfo createImageInfo(String url, int width, int height) {
        MessageImage.ImageInfo info = new MessageImage.ImageInfo();
        info.url = url;
        info.width = width;
        info.height = height;
        return info;
    }

    /**
     * Each suggest IQ takes its id from the current time in milliseconds, so two IQs built in the
     * same millisecond share an id. from_id is the logged-in account uid at the moment of the
     * call.
     */
    public static MessageIQ createSuggestQuery(long userId, long msgId) {
        MessageIQ iq = new MessageIQ();
        MessageIQ.IQResponseBean responseBean = new MessageIQ.IQResponseBean();
        responseBean.id = System.currentTimeMillis();
        responseBean.query = "/message/suggest";
        Map<String, String> param = new HashMap<>();
        responseBean.params = param;
        param.put("action", "query");
        param.put("from_id", String.valueOf(AppGlobals.getAccountUid()));
        param.put("to_id", String.valueOf(userId));
        param.put("msg_id", String.valueOf(msgId));
        param.put("chat_type", "0");
        iq.setExData(responseBean);
        return iq;
    }

    public static MessageIQ createSuggestAccept(long userId, long msgId, int suggestId) {
        MessageIQ iq = new MessageIQ();
        MessageIQ.IQResponseBean responseBean = new MessageIQ.IQResponseBean();
        responseBean.id = System.currentTimeMillis();
        responseBean.query = "/message/suggest";
        Map<String, String> param = new HashMap<>();
        responseBean.params = param;
        param.put("action", "accept");
        param.put("from_id", String.valueOf(AppGlobals.getAccountUid()));
        param.put("to_id", String.valueOf(userId));
        param.put("msg_id", String.valueOf(msgId));
        param.put("chat_type", "0");
        param.put("type", String.valueOf(suggestId));
        iq.setExData(responseBean);
        return iq;
    }

    /**
     * Unlike query, accept and delete, submit sends no msg_id, only the peer and the type.
     */
    public static MessageIQ createSuggestSubmit(long userId, int type) {
        MessageIQ iq = new MessageIQ();
        MessageIQ.IQResponseBean responseBean = new MessageIQ.IQResponseBean();
        responseBean.id = System.currentTimeMillis();
        responseBean.query = "/message/suggest";
        Map<String, String> param = new HashMap<>();
        responseBean.params = param;
        param.put("action", "submit");
        param.put("from_id", String.valueOf(AppGlobals.getAccountUid()));
        param.put("to_id", String.valueOf(userId));
        param.put("chat_type", "0");
        param.put("type", String.valueOf(type));
        iq.setExData(responseBean);
        return iq;
    }

    /**
     * Here the suggestion id is already a string and goes into "type" unchanged, while
     * createSuggestAccept converts its int id with String.valueOf.
     */
    public static MessageIQ createSuggestDelete(long userId, long msgId, String suggestId) {
        MessageIQ iq = new MessageIQ();
        MessageIQ.IQResponseBean responseBean = new MessageIQ.IQResponseBean();
        responseBean.id = System.currentTimeMillis();
        responseBean.query = "/message/suggest";
        Map<String, String> param = new HashMap<>();
        responseBean.params = param;
        param.put("action", "delete");
        param.put("from_id", String.valueOf(AppGlobals.getAccountUid()));
        param.put("to_id", String.valueOf(userId));
        param.put("msg_id", String.valueOf(msgId));
        param.put("chat_type", "0");
        param.put("type", suggestId);
        iq.setExData(responseBean);
        return iq;
    }

    /**
     * A null user gives a null record, and the other fields are copied one to one.
     */
    public static ContactRecord convertContact(ChatProtocol.TechwolfUser user) {
        if (user == null) return null;
        ContactRecord record = new ContactRecord();
        record.setId(user.getUid());
        record.setName(user.getName());
        record.setAvatar(user.getAvatar());
        record.setCompany(user.getCompany());
        record.setHeadDefaultImageIndex(user.getHeadImg());
        return record;
    }

    public static MessageHyperLink createHyperLink(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("text", text);
        // The tapped link opens a protocol URL that carries the repeated text as its "text"
        // parameter.
        String url = ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("hunterOpenCommonWords", params);

        MessageHyperLink message = new MessageHyperLink();
        MessageHyperLink.HyperLinkBean hyperLinkBean = new MessageHyperLink.HyperLinkBean();
        hyperLinkBean.linkType = 6;
        hyperLinkBean.text = "以上内容您经常发送，可添加为常用语";
        hyperLinkBean.url = url;
        // The highlight covers indices 11 through 16, the last six of the seventeen characters in
        // the fixed prompt text.
        hyperLinkBean.highlightStart = 11;
        hyperLinkBean.highlightLength = 6;
        message.setExData(hyperLinkBean);
        return message;
    }

    /**
     * Returns null for null or empty input and for text that does not parse.
     */
    public static JSONObject parseJson(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            // The input is URL-decoded first, so "%7B%22a%22%3A1%7D" parses as {"a":1}; URLDecoder
            // also turns '+' into a space. If decoding throws, the original text is parsed as it
            // is.
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
        }
        JSONObject result = null;
        try {
            result = new JSONObject(text);
        } catch (JSONException e) {
            MException.printError(e);
        }
        return result;
    }
}
