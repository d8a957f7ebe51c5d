/*
 * Holds a job summary with salary bounds, location strings, owner details and a deleted code.
 * parseJson returns null for null input, otherwise JsonHelper builds the bean from the JSON text.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import org.json.JSONObject;

public class ServerRelativeJobBean extends BaseServerBean {

    public long userId;
    /** 职位ID*/
    public long jobId;
    public String lid;
    public String title;
    public int lowSalary;
    public int highSalary;
    public String company;
    public String userAvatar;
    public String userName;
    public String businessDistrict;
    public String areaDistrict;
    public String city;
    public String degreeName;
    public String experienceName;
    public int certification;
    public String stageName;
    public String positionName;
    public String cityAndArea;
    public String brandLogo;
    public boolean showRelatedHead;
    public int deleted;


    /**
     * Only deleted == 1 counts as deleted; 0, 2 or -1 all read as not deleted.
     */
    public boolean isDeleted() {
        return deleted == 1;
    }

    public static ServerRelativeJobBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerRelativeJobBean.class);
    }
}
