// Stand-in for Tencent WCDB (com.tencent.wcdb): the served wcdb-android AAR holds only Android
// native libraries (libwcdb.so), which cannot load on the JVM host this app runs on here.
// The cipher settings are kept; the database they describe is the plain framework SQLite one.
package com.tencent.wcdb.database;

/** Page size and key derivation settings of an encrypted database. */
public class SQLiteCipherSpec {

    private int pageSize = 4096;
    private int kdfIteration = 64000;

    public SQLiteCipherSpec setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SQLiteCipherSpec setKDFIteration(int iteration) {
        this.kdfIteration = iteration;
        return this;
    }

    public int getKDFIteration() {
        return kdfIteration;
    }
}
