/*
 * Builds and sends requests for publishing content, answering a question and saving profile info.
 * Each method copies fields from a body object into a request object and hands it to HttpExecutor.
 * Nothing is returned, so results reach the caller only through the supplied callback. Both
 * publishing entry points share sendContent and differ only by contentCategory: 0 for plain
 * content, 1 for a title plus description.
 */
package com.mitera.bradelia.get.helper;

import com.mitera.bradelia.get.net.request.GetAnswerQuestionRequest;
import com.mitera.bradelia.get.net.request.GetPostContentRequest;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.get.net.request.GetSaveUserInfoRequest;
import com.mitera.bradelia.utils.StringUtils2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.HttpResponse;

/**
 * 用于请求发布动态和发布问答的帮助类
 */

public class PostRequestHelper {

    public static void sendPostContent(PostContentBody postBody, HttpCallback<GetPostResponse> callback) {
        sendContent(postBody, 0, callback);
    }

    public static void sendTitledContent(PostContentBody postBody, HttpCallback<GetPostResponse> callback) {
        sendContent(postBody, 1, callback);
    }

    /**
     * For category 0 the formatted content goes into content. For category 1 the formatted title
     * goes into content and the body text into contentDesc. The category itself is always sent as
     * well.
     */
    private static void sendContent(PostContentBody postBody, int contentCategory, HttpCallback<GetPostResponse> callback) {
        GetPostContentRequest request = new GetPostContentRequest(callback);
        request.topicId = postBody.topicId;
        request.picUrls = postBody.picUrls;
        // A null course id is sent as an empty string, while the other copied fields are passed
        // through unchanged.
        request.courseId = postBody.courseId == null ? "" : postBody.courseId;
        if (contentCategory == 0) {
            request.content = StringUtils2.formatText(postBody.content);
        } else if (contentCategory == 1) {
            request.content = StringUtils2.formatText(postBody.title); //用户输入的标题
            request.contentDesc = StringUtils2.formatText(postBody.content); //用户输入的内容
        }
        request.contentCategory = contentCategory;
        request.lid = postBody.lid;
        HttpExecutor.execute(request);
    }

    public static void sendAnswer(AnswerQuestionBody answerBody, HttpCallback<GetPostResponse> callback) {
        GetAnswerQuestionRequest request = new GetAnswerQuestionRequest(callback);
        request.questionId = answerBody.questionId;
        request.picUrls = answerBody.picUrls;
        // Answers format their content the same way posts do, but they carry no title or topic.
        request.content = StringUtils2.formatText(answerBody.content);
        request.lid = answerBody.lid;
        HttpExecutor.execute(request);
    }

    public static void saveUserInfo(SaveUserInfoBody userBody, final HttpCallback<HttpResponse> httpCallback) {
        sendSaveUserInfo(userBody, httpCallback);
    }

    public static void saveUserInfo(String avatar, String name, final HttpCallback<HttpResponse> httpCallback) {
        // This overload sets only the avatar and nickname, so isReal and showRecruit are whatever
        // newInstance leaves in the body.
        SaveUserInfoBody userBody = SaveUserInfoBody.newInstance().setAvatarUrl(avatar).setNickname(name);
        sendSaveUserInfo(userBody, httpCallback);
    }

    /**
     * Both saveUserInfo overloads end here, copying the body's four fields into the request.
     */
    private static void sendSaveUserInfo(SaveUserInfoBody userBody, final HttpCallback<HttpResponse> httpCallback) {
        GetSaveUserInfoRequest request = new GetSaveUserInfoRequest(httpCallback);
        request.isReal = userBody.getIsReal();
        request.nickname = userBody.getNickname();
        request.avatar = userBody.getAvatarUrl();
        request.showRecruit = userBody.getShowRecruit();
        HttpExecutor.execute(request);
    }
}
