package net.bradelia.api.bean;

public class ChatNoticeListBean extends BaseServerBean {
    /**
     *   "type": 3,
     *   "qId": 3,
     *   "question": "当前职位在你的地区薪酬范围是？",
     *   "answer": "您提供的薪酬范围已确保超过99%用户接受",
     *   "query": "",
     *   "score": 100,
     *   "jumpUrl": "",
     *   "prompt": ""
     */

    public int type;
    public int qId;
    public String question;
    public String answer;
    public String query;
    public int score;
    /**
     * Typed Object so Gson accepts any JSON shape here. Callers must check the runtime type before
     * use.
     */
    public Object jumpUrl;
    public Object prompt;
}
