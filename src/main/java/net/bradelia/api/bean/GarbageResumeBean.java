/*
 * Result of a server check on resume content. status and reasonCode summarize the verdict.
 * Per-field Message objects and per-entry ArrayMessage lists carry messages keyed by the CODE_
 * constants. isGabageResume and is3001 turn two of the int fields into booleans for callers.
 */
package net.bradelia.api.bean;

import java.util.List;

public class GarbageResumeBean extends BaseServerBean {

    /**
     * Two-digit string codes: the first digit groups basic info (1x), work (2x), project (3x) and
     * education (4x), and the second picks the field. For example, "24" is work content.
     */
    public static final String CODE_BASIC_NAME = "11";
    public static final String CODE_BASIC_BIRTH = "12";
    public static final String CODE_BASIC_ADVANTAGE = "13";

    public static final String CODE_WORK_COMPANY_NAME = "21";
    public static final String CODE_WORK_POSITION_NAME = "22";
    public static final String CODE_WORK_DEPARTMENT = "23";
    public static final String CODE_WORK_CONTENT = "24";
    public static final String CODE_WORK_SKILL = "25";

    public static final String CODE_PROJECT_NAME = "31";
    public static final String CODE_PROJECT_DESC = "32";

    public static final String CODE_EDU_SCHOOL = "41";
    public static final String CODE_EDU_ACADEMIC = "42";
    public static final String CODE_EDU_MAJOR = "43";
    public static final String CODE_EDU_TIME = "44";
    public static final String CODE_EDU_EXP = "45";

    /**
     * Findings for one experience entry: its int id plus the messages for each of its fields.
     */
    public static class ArrayMessage extends BaseServerBean {
        public List<Message> fieldList;
        public int id;
    }

    /**
     * Messages for one field, matched against the CODE_ constants through code; one field may
     * carry several messages.
     */
    public static class Message extends BaseServerBean {
        public String code;
        public List<String> message;
    }

    public int status; // 1，有无意义内容
    public int reasonCode; // 不合规情况，比如2 图片；3非中文；4 乱码; 5 语义无意义; 6 字数过少；
    public Message birthDay;
    public Message geekName;
    public Message userDesc;
    public List<ArrayMessage> workExp;
    public List<ArrayMessage> projectExp;
    public List<ArrayMessage> eduExp;
    public int resumeDetailStatus;
    // 是否为无意义简历
    public boolean isGabageResume() {
        // Only status 1 counts. Any other value, including the default 0 when the server omits it,
        // yields false.
        return status == 1;
    }

    /**
     * True only when resumeDetailStatus equals exactly 3001; the default 0 gives false.
     */
    public boolean is3001() {
        return resumeDetailStatus == 3001;
    }
}
