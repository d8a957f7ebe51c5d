/*
 * Stores one Account in SharedPreferences under five fixed keys and reads it back. loadAccount
 * rebuilds an Account only when the stored uid is positive and otherwise returns null. saveAccount
 * and clearAccount apply their edits with a synchronous commit, so the data is written before they
 * return.
 */
package com.lordera.app;

import android.content.SharedPreferences;

/*package*/ class AccountStore {
    /**
     * 从SharedPreferences中读取账号信息
     */
    public static Account loadAccount(SharedPreferences sp) {
        Account account = null;
        // A missing uid reads as -1, and a stored 0 also fails the check, so both cases yield
        // null.
        long uid = sp.getLong(_ACC_UID, -1);
        if (uid > 0) {
            // When the uid is valid but other keys are missing, identity falls back to -1 and the
            // three strings fall back to "".
            int identity = sp.getInt(_ACC_IDENTITY, -1);
            String name = sp.getString(_ACC_T, "");
            String wt = sp.getString(_ACC_WT, "");
            String secretKey = sp.getString(_ACC_SECRETKEY, "");
            account = new Account(uid, identity, name, wt, secretKey);
        }
        return account;
    }

    /**
     * 将账号信息保存到SharedPreferences
     */
    public static void saveAccount(SharedPreferences sp, Account account) {
        // These keys must match the ones loadAccount reads, and the values go in the same order
        // that loadAccount passes them to the constructor: getName, getAvatarUrl, getToken.
        sp.edit().putLong(_ACC_UID, account.getUid())
                .putInt(_ACC_IDENTITY, account.getIdentity())
                .putString(_ACC_T, account.getName())
                .putString(_ACC_WT, account.getAvatarUrl())
                .putString(_ACC_SECRETKEY, account.getToken())
                .commit();
    }

    /**
     * 清空SharedPreferences中的所有账号信息
     */
    public static void clearAccount(SharedPreferences sp) {
        sp.edit().remove(_ACC_UID)
                .remove(_ACC_IDENTITY)
                .remove(_ACC_T)
                .remove(_ACC_WT)
                .remove(_ACC_SECRETKEY)
                .commit();
    }

    //账号UID
    private static final String _ACC_UID = "acc_uid";
    //当前身份ID
    private static final String _ACC_IDENTITY = "acc_identity";
    private static final String _ACC_T = "acc_t";
    private static final String _ACC_WT = "acc_wt";
    private static final String _ACC_SECRETKEY = "acc_secretkey";
}
