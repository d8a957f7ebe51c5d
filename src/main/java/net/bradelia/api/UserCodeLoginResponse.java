/*
 * Holds the code login reply, filled by Gson from keys matching the field names. The hunter flags
 * arrive as ints, and the two helpers turn them into booleans.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class UserCodeLoginResponse extends HttpResponse {

    public String t;
    public String tel;
    public String miniPath;
    public String link;
    public int identity;
    public String secretKey;

    public boolean isRegister;
    public String originID;

    public String wt;
    public int isHunter;
    public int isSwitchHunter;
    public long uid;

    /**
     * True only for 1. A value of 0, 2 or any other number gives false.
     */
    public boolean isHunter() {
        return isHunter == 1;
    }

    public boolean isSwitchHunter() {
        return isSwitchHunter == 1;
    }

    /**
     * Transient, so Gson skips it and it stays -1 until code sets it.
     */
    public transient long id = -1;
}
