/*
 * Maps a résumé card chat message between the protobuf TechwolfResume inside a TechwolfMessageBody
 * and the serializable ChatResumeBean held as the message's extra data. Sending goes through
 * toPBMessageBody, which copies bean fields into a builder and skips empty strings. Receiving goes
 * through fromPBMessageBody, which builds a fresh bean with parseToResumeBean and stores it with
 * setExData. The two directions cover different field sets: id is only written, while expectId,
 * education, thirdText and securityid are only read, so a decode-then-encode round trip does not
 * carry all of them.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Its extra data type is ChatResumeBean, and the methods here that read mExData expect setExData
 * to have supplied a bean first.
 */
public class MessageResume extends ChatMessage<MessageResume.ChatResumeBean> {
    /**
     * Encodes the bean into the body's resume field and needs a non-null bean, because its fields
     * are read without a check. String fields are set only when LText.empty says they hold text,
     * which also keeps null away from the protobuf setters, since they reject null.
     */
    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        ChatProtocol.TechwolfResume.Builder builder = ChatProtocol.TechwolfResume.newBuilder();
        // The user block comes from the base class and is attached only when that call returns
        // one.
        ChatProtocol.TechwolfUser user = toPBTechwolfUser();
        if (user != null) {
            builder.setUser(user);
        }
        // id is a primitive long, so it is always written, including 0.
        builder.setId(mExData.id);
        if (!LText.empty(mExData.description)) {
            builder.setDescription(mExData.description);
        }
        if (!LText.empty(mExData.city)) {
            builder.setCity(mExData.city);
        }
        if (!LText.empty(mExData.positionName)) {
            builder.setPosition(mExData.positionName);
        }
        // advantage goes out as a single keyword. Parsing joins several keywords with "#&#", so a
        // decoded multi-keyword value is re-sent as one keyword that contains the separators.
        if (!LText.empty(mExData.advantage)) {
            builder.addKeywords(mExData.advantage);
        }
        if (!LText.empty(mExData.lid)) {
            builder.setLid(mExData.lid);
        }
        // Gender is written on the resume itself and taken from the contact record, not from the
        // encoded user block.
        if (mExData.userInfo != null) {
            builder.setGender(mExData.userInfo.getSex());
        }
        if (!LText.empty(mExData.expSalary)) {
            builder.setSalary(mExData.expSalary);
        }
        if (!LText.empty(mExData.workAge)) {
            builder.setWorkYear(mExData.workAge);
        }
        if (!LText.empty(mExData.firstText)) {
            builder.setContent1(mExData.firstText);
        }
        if (!LText.empty(mExData.secondText)) {
            builder.setContent2(mExData.secondText);
        }
        if (!LText.empty(mExData.age)) {
            builder.setAge(mExData.age);
        }
        // Lists are copied element by element in order; a null or empty list adds nothing.
        if (mExData.labels != null) {
            for (String str : mExData.labels) {
                builder.addLabels(str);
            }
        }
        if (mExData.experiences != null) {
            for (ChatUserExperience experience : mExData.experiences) {
                builder.addExperiences(parseUserExperienceToPB(experience));
            }
        }
        if (!LText.empty(mExData.positionCategory)) {
            builder.setPositionCategory(mExData.positionCategory);
        }
        if (!LText.empty(mExData.jobSalary)) {
            builder.setJobSalary(mExData.jobSalary);
        }
        if (!LText.empty(mExData.bottomText)) {
            builder.setBottomText(mExData.bottomText);
        }
        if (!LText.empty(mExData.applyStatus)) {
            builder.setApplyStatus(mExData.applyStatus);
        }
        if (!LText.empty(mExData.jobId)) {
            builder.setJobId(mExData.jobId);
        }
        body.setResume(builder.build());
    }

    /**
     * Builds one protobuf experience and returns null for a null input. The four string fields are
     * set without guards, so each must be non-null for the protobuf setters.
     */
    private ChatProtocol.UserExperience parseUserExperienceToPB(ChatUserExperience chatUserExperience) {
        if (chatUserExperience == null) {
            return null;
        }
        ChatProtocol.UserExperience.Builder builder = ChatProtocol.UserExperience.newBuilder();
        builder.setEndDate(chatUserExperience.endDate);
        builder.setOrganization(chatUserExperience.organization);
        builder.setOccupation(chatUserExperience.occupation);
        builder.setStartDate(chatUserExperience.startDate);
        builder.setType(chatUserExperience.type);
        return builder.build();
    }

    /**
     * Replaces the extra data with a bean rebuilt from body, discarding any earlier bean, and
     * returns this for chaining.
     */
    @Override
    public ChatMessage<ChatResumeBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToResumeBean(body));
        return this;
    }

    @Override
    public int getMediaType() {
        return 9;
    }

    /**
     * The summary embeds the contact's name, so it needs extra data with a non-null userInfo.
     */
    @Override
    public String getSummary() {
        return "您正在与牛人" + mExData.userInfo.getName() + "沟通";
    }

    /**
     * Fills a new bean from the body's resume. Protobuf getters return defaults for unset fields,
     * so an absent string arrives as an empty string and an absent number as 0, not null.
     */
    private ChatResumeBean parseToResumeBean(ChatProtocol.TechwolfMessageBody body) {
        ChatProtocol.TechwolfResume resume = body.getResume();
        ChatResumeBean chatResumeBean = new ChatResumeBean();
        if (resume != null) {
            chatResumeBean.userInfo = MessageFactory.convertContact(resume.getUser());
            chatResumeBean.expectId = resume.getExpectId();
            chatResumeBean.description = resume.getDescription();
            chatResumeBean.city = resume.getCity();
            chatResumeBean.positionName = resume.getPosition();
            // The separator goes only between items: keywords A, B, C give "A#&#B#&#C". With zero
            // keywords, advantage stays null.
            int advCount = resume.getKeywordsCount();
            if (advCount > 0) {
                StringBuffer adv = new StringBuffer();
                for (int i = 0; i < advCount; i++) {
                    adv.append(resume.getKeywords(i));
                    if (i != advCount - 1) {
                        adv.append("#&#");
                    }
                }
                chatResumeBean.advantage = adv.toString();
            }
            chatResumeBean.lid = resume.getLid();
            // Runs after convertContact, so the resume's gender overwrites the sex on the
            // converted contact.
            if (chatResumeBean.userInfo != null) {
                chatResumeBean.userInfo.setSex(resume.getGender());
            }
            chatResumeBean.expSalary = resume.getSalary();
            chatResumeBean.workAge = resume.getWorkYear();
            chatResumeBean.firstText = resume.getContent1();
            chatResumeBean.secondText = resume.getContent2();
            chatResumeBean.education = resume.getEducation();
            chatResumeBean.thirdText = resume.getContent3();
            chatResumeBean.age = resume.getAge();
            // Copies into a new ArrayList so the bean holds a list it can modify, not the
            // message's unmodifiable list.
            List<String> labelsList = resume.getLabelsList();
            if (labelsList != null) {
                chatResumeBean.labels = new ArrayList<>();
                for (String s : labelsList) {
                    chatResumeBean.labels.add(s);
                }
            }
            List<ChatProtocol.UserExperience> experiencesList = resume.getExperiencesList();
            if (experiencesList != null) {
                chatResumeBean.experiences = new ArrayList<>();
                for (ChatProtocol.UserExperience userExperience : experiencesList) {
                    // Each protobuf experience maps field by field to a new ChatUserExperience,
                    // keeping its order.
                    ChatUserExperience chatUserExperience = new ChatUserExperience();
                    chatUserExperience.endDate = userExperience.getEndDate();
                    chatUserExperience.occupation = userExperience.getOccupation();
                    chatUserExperience.organization = userExperience.getOrganization();
                    chatUserExperience.startDate = userExperience.getStartDate();
                    chatUserExperience.type = userExperience.getType();
                    chatResumeBean.experiences.add(chatUserExperience);
                }
            }
            chatResumeBean.positionCategory = resume.getPositionCategory();
            chatResumeBean.jobSalary = resume.getJobSalary();
            chatResumeBean.bottomText = resume.getBottomText();
            chatResumeBean.applyStatus = resume.getApplyStatus();
            chatResumeBean.jobId = resume.getJobId();
            chatResumeBean.securityid = resume.getSecurityId();
        }
        return chatResumeBean;
    }

    /**
     * Serializable holder of the résumé fields. All fields are public and are filled directly, by
     * parseToResumeBean on receipt or by callers before encoding.
     */
    public static class ChatResumeBean implements Serializable {

        private static final long serialVersionUID = -1L;

        public ContactRecord userInfo;
        public long expectId;
        public String description;
        public String city;
        public String positionName;
        public String advantage;
        public String lid;
        public String expSalary;//期望薪资
        public String workAge;//已工作经验
        public String firstText;
        public String secondText;
        public long id;
        public String education;
        public String thirdText;
        public String age;
        public List<String> labels;
        public List<ChatUserExperience> experiences;
        public String positionCategory;
        public String jobSalary;
        public String bottomText;
        public String applyStatus;
        public long jobId;
        public String securityid;


        /**
         * Prints only some fields, with userInfo labelled geekInfo; ids, ages, lists and job
         * fields are left out.
         */
        @Override
        public String toString() {
            return "ChatResumeBean{" +
                    "geekInfo=" + userInfo +
                    ", description='" + description + '\'' +
                    ", city='" + city + '\'' +
                    ", positionName='" + positionName + '\'' +
                    ", advantage='" + advantage + '\'' +
                    ", lid='" + lid + '\'' +
                    ", expSalary='" + expSalary + '\'' +
                    ", workAge='" + workAge + '\'' +
                    ", firstText='" + firstText + '\'' +
                    ", secondText='" + secondText + '\'' +
                    ", education='" + education + '\'' +
                    '}';
        }
    }

    /**
     * One experience entry, copied field for field to and from ChatProtocol.UserExperience, with
     * type passed through unchanged.
     */
    public static class ChatUserExperience implements Serializable {

        private static final long serialVersionUID = -1L;

        public String endDate;
        public String occupation;
        public String organization;
        public String startDate;
        public int type;

    }
}
