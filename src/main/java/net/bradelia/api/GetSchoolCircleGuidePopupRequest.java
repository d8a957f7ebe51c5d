/*
 * Picks one of two guide-popup addresses from the current user's role each time the address is
 * read. Only the implicit no-argument constructor exists, so no callback is handed in here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolCircleGuidePopupRequest extends BaseApiRequest<GetSchoolCircleGuidePopupResponse> {

    @Override
    public String getUrl() {
        // The role is checked on every call to getUrl, not at construction, so a role change
        // before sending changes the address.
        if (UserManager.isBoss()) {
            return AppConfig2.URL_BOSS_SCHOOL_CIRCLE_GUIDE_POPUP;
        } else {
            return AppConfig2.URL_SCHOOL_CIRCLE_GUIDE_POPUP;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
