/*
 * Describes one interview result: the geek's avatar and name, position, salary, time, the boss's
 * question and the interview id.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class InterviewResultListBean extends BaseServerBean {
    public String geekAvatar;
    public String geekName;
    public String position;
    public String salary;
    public String interviewTime;
    public QuestionsBean bossQuestion;
    public long interviewId;
}
