/*
 * Server data for one experience entry: start and end dates, two title strings, an int type, a
 * logo and two ids.
 */
package net.bradelia.api.bean;

public class Experience extends BaseServerBean {

    public String startDate;
    public String endDate;
    public String positionOrMajor;
    public String companyOrSchool;
    public int type;
    public String logo;
    public long brandIdOrSchoolId;
    public long experienceId;
}
