/*
 * Keeps adverts in the app database from App.get().db() behind one eagerly built instance:
 * saveAdvert replaces whatever is stored, getValidAdvert picks the newest unshown advert whose
 * time window holds the current moment, and clearAdverts empties the table.
 */
package com.mitera.bradelia.module.contacts.entity.actions;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.util.List;

public class AdvertCache {
    private static AdvertCache __instances = new AdvertCache();


    private AdvertCache() {

    }

    public static AdvertCache getInstance() {
        return __instances;
    }

    /**
     * Returns -1 for null without touching the database, otherwise whatever db.save returns.
     */
    public long saveAdvert(AdvertBean advertBean) {
        if (advertBean == null)
            return -1;
        DataBase db = App.get().db();
        long count = db.queryCount(AdvertBean.class);
        // only one advert is kept at a time
        if (count > 0)
            db.deleteAll(AdvertBean.class);
        return db.save(advertBean);
    }

    public AdvertBean getValidAdvert() {
        AdvertBean advertBean = null;

        QueryBuilder queryBuilder = new QueryBuilder(AdvertBean.class);
        long now = System.currentTimeMillis();
        // Both bounds are strict: with startTime 1000 and endTime 2000, a now of 1500 matches but
        // 1000 or 2000 does not.
        queryBuilder.where("isShowed='false' AND startTime<" + now + " AND endTime>" + now, null);
        queryBuilder.appendOrderDescBy("id");

        DataBase db = App.get().db();
        List<AdvertBean> list = db.query(queryBuilder);
        if (list != null && list.size() > 0)
            advertBean = list.get(0);

        return advertBean;
    }

    public void clearAdverts() {
        App.get().db().deleteAll(AdvertBean.class);
    }
}
