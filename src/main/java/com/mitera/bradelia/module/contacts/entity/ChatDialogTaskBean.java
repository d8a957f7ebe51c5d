package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * A dialog the server asked to show while the app was not in front, stored in the app database
 * until the app comes back (see DialogTaskHelper). Type 9 is a settings dialog, 10 a location
 * dialog.
 */
@Table("ChatDialogTask")
public class ChatDialogTaskBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long uid;
    public int role;
    public int type;
    public String title;
    public String desc;
    public String leftButton;
    public String leftProtocol;
    public String rightButton;
    public String rightProtocol;
    /** After this time, in milliseconds, the dialog is no longer shown. */
    public long endTime;
    /** Statistics parameters reported when the dialog is shown. */
    public String pointStatics;

    public static long save(ChatDialogTaskBean task) {
        if (task == null) {
            return -1;
        }
        return App.get().db().save(task);
    }

    /**
     * The stored tasks of the user in the role of the given type, oldest first.
     */
    public static List<ChatDialogTaskBean> queryAll(long uid, int role, int type) {
        QueryBuilder builder = new QueryBuilder(ChatDialogTaskBean.class);
        builder.where("uid=? AND role=? AND type=?", new Object[]{uid, role, type});
        builder.appendOrderAscBy("id");
        return App.get().db().query(builder);
    }

    public static void deleteAll(List<ChatDialogTaskBean> tasks) {
        if (tasks == null) {
            return;
        }
        for (ChatDialogTaskBean task : tasks) {
            App.get().db().delete(task);
        }
    }
}
