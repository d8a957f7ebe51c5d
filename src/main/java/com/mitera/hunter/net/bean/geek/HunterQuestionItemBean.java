/*
 * Holds one question: encryptId, category code, title, note text and an int sort key.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterQuestionItemBean extends BaseServerBean {
    public String encryptId;    //问题ID
    public int category;        //分类
    public String title;        //标题
    public String answerNote;   //注意词
    public int sort;            //排序
}
