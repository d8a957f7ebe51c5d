/*
 * Request entity for the ChatIQ table holding a query string and string parameters; toString
 * renders it as Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

@Table("ChatIQ")
public class ChatIQBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public String query;    // API 链接
  /**
   * Starts as an empty HashMap, so a newly created bean can take parameters without a null check.
   */
  public Map<String, String> params = new HashMap<>();

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
