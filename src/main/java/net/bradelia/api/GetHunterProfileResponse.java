package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.boss.entity.server.HunterProfilePage;

/**
 * Reply of GetHunterProfileRequest.
 */
public class GetHunterProfileResponse extends HttpResponse {
    /** The headhunter's profile page. */
    public HunterProfilePage hunterProfile;
}
