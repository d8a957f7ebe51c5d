/*
 * Holds the home profile reply: identity, avatar and background image URLs, view count, expected
 * job and several flags. It extends HttpResponse, can act as an AdapterItem, and is Serializable.
 * Getters and setters exist only for part of the fields; expectJobId, openProfile, securityId and
 * showMyTrendTv are read as public fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.common.adapter.AdapterItem;

import java.io.Serializable;

import net.bradelia.base.HttpResponse;

/**
 * Because the class is Serializable, any field added here must be serializable itself or be marked
 * transient. Otherwise Java serialization of the object fails with NotSerializableException.
 */
public class GetGeekHomeProfileResponse extends HttpResponse implements AdapterItem, Serializable {
  public int geekId; // 牛人ID
  public String nickname; // 牛人姓名
  public int gender; // 性别
  public String geekTitle; // 标题信息
  public String signIntroduce;// 个人介绍
  public String personalityLabels; // 个性标签
  public String backgroundImg; // 头像背景图
  public String large; // 头像（大图）
  public String tiny; // 头像（小图）
  /**
   * This is an int count and stays 0 when the reply leaves it out.
   */
  public int viewNumber;// 谁看过我人数
  /**
   * A primitive boolean, so a missing value reads as false.
   */
  public boolean perfect; // 是否完善了信息

  public String expectJobName; // 意向职位名称
  public int expectJobId; // 意向职位id

  public boolean openProfile;// 是否开放简历
  public String securityId;// 安全id

  @Expose
  public boolean showMyTrendTv;// 是否显示我的动态显示入口

  public String getExpectJobName() {
    return expectJobName;
  }

  public void setExpectJobName(String expectJobName) {
    this.expectJobName = expectJobName;
  }

  public int getGeekId() {
    return geekId;
  }

  public void setGeekId(int geekId) {
    this.geekId = geekId;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public String getGeekTitle() {
    return geekTitle;
  }

  public void setGeekTitle(String geekTitle) {
    this.geekTitle = geekTitle;
  }

  public String getSignIntroduce() {
    return signIntroduce;
  }

  public void setSignIntroduce(String signIntroduce) {
    this.signIntroduce = signIntroduce;
  }

  public String getPersonalityLabels() {
    return personalityLabels;
  }

  public void setPersonalityLabels(String personalityLabels) {
    this.personalityLabels = personalityLabels;
  }

  public String getBackgroundImg() {
    return backgroundImg;
  }

  public void setBackgroundImg(String backgroundImg) {
    this.backgroundImg = backgroundImg;
  }

  public String getLarge() {
    return large;
  }

  public void setLarge(String large) {
    this.large = large;
  }

  public String getTiny() {
    return tiny;
  }

  public void setTiny(String tiny) {
    this.tiny = tiny;
  }

  public int getViewNumber() {
    return viewNumber;
  }

  public void setViewNumber(int viewNumber) {
    this.viewNumber = viewNumber;
  }

  public boolean isPerfect() {
    return perfect;
  }

  public void setPerfect(boolean perfect) {
    this.perfect = perfect;
  }
}
