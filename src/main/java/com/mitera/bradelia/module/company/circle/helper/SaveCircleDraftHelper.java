/*
 * Keeps circle drafts per user and role: one persistent draft stored as JSON in SP, and
 * per-question text drafts in a static in-memory map that lasts only as long as the process. Every
 * key starts with the class name, the current uid and the role. Each method rebuilds its key
 * because the static initial values are fixed when the class loads.
 */
package com.mitera.bradelia.module.company.circle.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SaveCircleDraftHelper {

  /**
   * Keys are the prefix plus questionId, "_" and createTime; the map is null until the first
   * putTempDraft.
   */
  public static HashMap<Object, String> drafts;
  private static String draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get();
  private static String draftPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get() + "_";

  /**
   * Empty content and null or empty media keep the DraftBean defaults, so the stored JSON always
   * has both text and list.
   */
  public static void saveDraft(String content, ArrayList media) {
    draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    T.ss("保存成功");
    DraftBean draft = new DraftBean();
    if (!TextUtils.isEmpty(content)) {
      draft.text = content;
    }
    if (media != null && media.size() > 0) {
      draft.list = media;
    }
    String json = new Gson().toJson(draft);
    SP.get().putString(draftKey, json);
  }

  /**
   * Gson returns null for a null or empty string, which is what clearDraft leaves behind, so
   * callers get an empty DraftBean instead of null.
   */
  public static DraftBean loadDraft() {
    draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    String json = SP.get().getString(draftKey);
    DraftBean bean = new Gson().fromJson(json, DraftBean.class);
    return bean == null ? new DraftBean() : bean;
  }

  /**
   * Writes an empty string instead of removing the key; any exception from the store is ignored.
   */
  public static void clearDraft() {
    draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    try {
      SP.get().putString(draftKey, "");
    } catch (Exception e) {
    }
  }

  public static class DraftBean implements Serializable {

    public String text = "";
    public ArrayList<String> list = new ArrayList<>();
  }

  /**
   * For example, uid 42, role value 1, question 7 and time 100 give the key
   * SaveCircleDraftHelper_42_1_7_100.
   */
  public static void putTempDraft(String questionId, String createTime, String text) {
    draftPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get() + "_";
    if (drafts == null) {
      drafts = new HashMap<>();
    }
    drafts.put(draftPrefix + questionId + "_" + createTime, text);
  }

  public static String getTempDraft(String questionId, String createTime) {
    if (drafts == null) {
      return "";
    }
    draftPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get() + "_";
    return drafts.get(draftPrefix + questionId + "_" + createTime) != null ? drafts.get(draftPrefix + questionId + "_" + createTime) : "";
  }

  public static void removeTempDraft(String questionId, String createTime) {
    if (drafts == null) {
      return;
    }
    draftPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getRole().get() + "_";
    if (drafts.get(draftPrefix + questionId + "_" + createTime) != null) {
      drafts.remove(draftPrefix + questionId + "_" + createTime);
    }
  }
}
