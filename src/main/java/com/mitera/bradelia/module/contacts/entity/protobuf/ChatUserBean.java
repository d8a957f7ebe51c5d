/*
 * Chat user entity for the ChatUser table holding a display name, an avatar string and a friend
 * source code; toString serializes it to JSON with Gson.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatUser")
public class ChatUserBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public String name;
  public String avatar;
  public int friendSource;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
