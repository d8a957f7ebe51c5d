/*
 * Single image variant stored in the ChatImageInfo table: its URL with integer width and height,
 * printed as Gson JSON by toString.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatImageInfo")
public class ChatImageInfoBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public String url;
  public int width;
  public int height;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
