/*
 * Holds media state: a room id, an integer status, and add, update, start and end times stored as
 * longs.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class MediaStatusResponse extends HttpResponse {
    public long addTime;
    public long mediaEndTime;
    public String mediaRoomId;
    public long mediaStartTime;
    public int mediaStatus;
    public long updateTime;
}
