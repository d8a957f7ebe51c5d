/*
 * Persisted chat action entity mapped to the ChatAction table, holding a numeric type and an
 * extend string; toString renders its fields as Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatAction")
public class ChatActionBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public int type;

  public String extend;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
