/*
 * School tag as code and name, with a flag where 1 means active.
 */
package net.bradelia.api.bean;

public class ServerSchoolTagBean extends BaseServerBean {

    public long code;

    public String name;

    //0 普通    1 生效
    public int flag;

}
