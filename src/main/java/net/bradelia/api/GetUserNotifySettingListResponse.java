/*
 * Holds the notification setting list answering GetUserNotifySettingListRequest.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.HttpResponse;

public class GetUserNotifySettingListResponse extends HttpResponse {

    public List<ServerSettingBean> userNotifySettingList;
}
