/*
 * Represents a job-card message whose JobBean holds job, company, salary and location fields plus
 * boss and geek contacts. toPBMessageBody writes a subset of the bean into a protobuf job
 * description and takes the boss from toPBTechwolfUser. fromPBMessageBody reads a wider set,
 * converting the boss and geek users through MessageFactory.convertContact and copying the label
 * list into skills. getSummary builds a sentence around the geek's name.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageJob extends ChatMessage<MessageJob.JobBean> {

    /**
     * A non-static inner class, so each JobBean holds a reference to the MessageJob that created
     * it; parseToDialogBean creates it from inside the instance.
     */
    public class JobBean implements Serializable {
        private static final long serialVersionUID = -1L;
        public ContactRecord geekInfo;
        public long jobId;
        public String title;
        public String company;
        public String salary;
        public String url;
        public String positionClassName;
        public String experience;
        public String education;
        public String city;
        public String bossPositionName;
        public ContactRecord bossInfo;
        public String lid;
        /**
         * After parsing, this is always a fresh list, empty when the body has no labels.
         */
        public List<String> skills;
        public String stage;
        public String positionDesc;
        public String bottomText;
        public String securityid;
        public String jobLabel;
        /**
         * Filled from the protobuf icon flag.
         */
        public long profileFlags;

        public String expectPosition;
        public String expectSalary;

        /**
         * Prints only part of the fields; jobId, geekInfo, skills and the expectation fields are
         * left out.
         */
        @Override
        public String toString() {
            return "JobBean{" +
                    "title='" + title + '\'' +
                    ", company='" + company + '\'' +
                    ", salary='" + salary + '\'' +
                    ", url='" + url + '\'' +
                    ", positionClassName='" + positionClassName + '\'' +
                    ", experience='" + experience + '\'' +
                    ", education='" + education + '\'' +
                    ", city='" + city + '\'' +
                    ", bossPositionName='" + bossPositionName + '\'' +
                    ", bossInfo=" + bossInfo +
                    ", lid='" + lid + '\'' +
                    '}';
        }
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        // Nothing is written when no payload is set.
        if (mExData != null) {
            ChatProtocol.TechwolfJobDesc.Builder builder2 = ChatProtocol.TechwolfJobDesc.newBuilder();
            // Each string goes in only when non-empty, so blank fields keep protobuf defaults;
            // jobId is always written, 0 included.
            if (!LText.empty(mExData.title)) builder2.setTitle(mExData.title);
            if (!LText.empty(mExData.company)) builder2.setCompany(mExData.company);
            if (!LText.empty(mExData.salary)) builder2.setSalary(mExData.salary);
            if (!LText.empty(mExData.url)) builder2.setUrl(mExData.url);
            builder2.setJobId(mExData.jobId);
            if (!LText.empty(mExData.positionClassName)) builder2.setPositionCategory(mExData.positionClassName);
            if (!LText.empty(mExData.experience)) builder2.setExperience(mExData.experience);
            if (!LText.empty(mExData.education)) builder2.setEducation(mExData.education);
            if (!LText.empty(mExData.city)) builder2.setCity(mExData.city);
            if (!LText.empty(mExData.bossPositionName))
                builder2.setBossTitle(mExData.bossPositionName);
            if (!LText.empty(mExData.lid)) builder2.setLid(mExData.lid);
            // The boss user comes from toPBTechwolfUser(), not from a field read here, and is
            // attached only when it is non-null.
            ChatProtocol.TechwolfUser pbU = toPBTechwolfUser();
            if (pbU != null) builder2.setBoss(pbU);
            if (!LText.empty(mExData.bottomText)) builder2.setBottomText(mExData.bottomText);
            if (!LText.empty(mExData.jobLabel)) builder2.setJobLabel(mExData.jobLabel);
            // geekInfo, stage, skills, positionDesc, securityid, profileFlags and the expectation
            // fields are read on parse but not written here.
            builder.setJobDesc(builder2);
        }
    }

    @Override
    public ChatMessage<JobBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        setExData(parseToDialogBean(pbBody));
        return this;
    }

    private JobBean parseToDialogBean(ChatProtocol.TechwolfMessageBody pbBody) {
        ChatProtocol.TechwolfJobDesc p = pbBody.getJobDesc();
        // A bean is returned even when the job description is null, with its fields left at
        // defaults.
        JobBean b = new JobBean();
        if (p != null) {
            b.geekInfo = MessageFactory.convertContact(p.getGeek());
            b.jobId = p.getJobId();
            b.title = p.getTitle();
            b.company = p.getCompany();
            b.salary = p.getSalary();
            b.url = p.getUrl();
            b.positionClassName = p.getPositionCategory();
            b.experience = p.getExperience();
            b.education = p.getEducation();
            b.city = p.getCity();
            b.bossPositionName = p.getBossTitle();
            b.bossInfo = MessageFactory.convertContact(p.getBoss());
            b.lid = p.getLid();
            b.stage = p.getStage();
            b.bottomText = p.getBottomText();
            b.jobLabel = p.getJobLabel();
            b.profileFlags = p.getIconFlag();
            b.positionDesc = p.getContent();
            b.securityid = p.getSecurityId();
            // The labels are copied into a new ArrayList, so skills does not share the protobuf
            // label list.
            b.skills = new ArrayList<>();
            if (p.getLabelsList() != null) b.skills.addAll(p.getLabelsList());
            b.expectPosition = p.getExpectPosition();
            b.expectSalary = p.getExpectSalary();
        }
        return b;
    }

    @Override
    public String getSummary() {
        // Example: a geek named X gives the fixed phrase wrapped around X; with no geek contact
        // the name part is empty. mExData is read directly, so a payload must be set before
        // calling.
        return "您正在与牛人" + (mExData.geekInfo != null ? mExData.geekInfo.getName() : "") + "沟通";
    }

    @Override
    public int getMediaType() {
        return 8;
    }
}
