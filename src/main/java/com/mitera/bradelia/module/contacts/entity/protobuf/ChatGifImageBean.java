/*
 * Animated emoticon entity annotated with the ChatImage table: emoticon and pack ids, format and
 * pack name, plus a nested ChatImageBean; toString gives Gson JSON including the nested image.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatImage")
public class ChatGifImageBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public long emotionId;  // 表情ID
  public String format;   // 动态表情格式
  public String name;     // 表情包名称
  public long packageId;  // 表情包ID
  public ChatImageBean image;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
