/*
 * Image entity on the ChatImage table pairing a tiny and an original ChatImageInfoBean, each with
 * a URL and size; toString nests both in its Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatImage")
public class ChatImageBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public ChatImageInfoBean tinyImage;
  public ChatImageInfoBean originImage;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
