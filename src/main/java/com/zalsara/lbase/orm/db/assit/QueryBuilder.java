package com.zalsara.lbase.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * A select on the table of one class: a where clause with its arguments, an order and a limit.
 */
public class QueryBuilder {

    private final Class<?> queryClass;
    private String where;
    private Object[] whereArgs;
    private final List<String> orders = new ArrayList<>();
    private String limit;

    public QueryBuilder(Class<?> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<?> getQueryClass() {
        return queryClass;
    }

    /** Sets the where clause; each "?" in it takes the next of args. */
    public QueryBuilder where(String where, Object[] args) {
        this.where = where;
        this.whereArgs = args;
        return this;
    }

    /** Adds "column = ?" to the where clause with AND. */
    public QueryBuilder whereEquals(String column, Object value) {
        String clause = column + "=?";
        if (where == null || where.length() == 0) {
            where = clause;
            whereArgs = new Object[]{value};
        } else {
            where = "(" + where + ") AND " + clause;
            Object[] old = whereArgs == null ? new Object[0] : whereArgs;
            Object[] args = new Object[old.length + 1];
            System.arraycopy(old, 0, args, 0, old.length);
            args[old.length] = value;
            whereArgs = args;
        }
        return this;
    }

    /** Orders by the column, ascending. */
    public QueryBuilder appendOrderAscBy(String column) {
        orders.add(column + " ASC");
        return this;
    }

    /** Orders by the column, descending. */
    public QueryBuilder appendOrderDescBy(String column) {
        orders.add(column + " DESC");
        return this;
    }

    /** Returns at most count rows. */
    public QueryBuilder limit(int count) {
        this.limit = String.valueOf(count);
        return this;
    }

    public String getWhere() {
        return where;
    }

    /** The where arguments as text, as SQLite takes them. */
    public String[] getWhereArgs() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            Object a = whereArgs[i];
            if (a instanceof Boolean) {
                args[i] = ((Boolean) a) ? "1" : "0";
            } else {
                args[i] = a == null ? null : String.valueOf(a);
            }
        }
        return args;
    }

    /** The ORDER BY text, null when there is no order. */
    public String getOrderBy() {
        if (orders.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String o : orders) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(o);
        }
        return sb.toString();
    }

    public String getLimit() {
        return limit;
    }
}
