/*
 * Entity for the ChatMessageRead table holding a read time, friend source, user and message ids
 * and a sync flag; toString yields Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatMessageRead")
public class ChatMessageReadBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public long readTime;
  public int friendSource;
  public long userId;
  public long messageId;
  public boolean sync;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
