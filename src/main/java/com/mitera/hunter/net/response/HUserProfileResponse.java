/*
 * Carries one HunterProfileBean in hunterProfile.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.hunter.HunterProfileBean;

import net.bradelia.base.HttpResponse;

public class HUserProfileResponse extends HttpResponse {

    public HunterProfileBean hunterProfile;
}
