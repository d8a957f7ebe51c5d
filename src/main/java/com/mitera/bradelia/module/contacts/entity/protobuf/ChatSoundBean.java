/*
 * Sound entity for the ChatSound table with a remote URL, duration, local path and a playing flag
 * that starts false; toString gives Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatSound")
public class ChatSoundBean extends BaseEntity {
  private static final long serialVersionUID = -1;

  public String url;
  public int duration;
  public String localUrl;

  public boolean playing = false;

  /**
   * Transient, so Java serialization skips it, as does Gson under its default exclusion of
   * transient fields.
   */
  public transient int progress;

  @Override
  public String toString() {
    return GsonUtils.getGson().toJson(this);
  }
}
