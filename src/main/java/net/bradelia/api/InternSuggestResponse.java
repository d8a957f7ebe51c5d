package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.my.entity.LevelBean;
import java.util.List;

/**
 * Reply of InternSuggestRequest.
 */
public class InternSuggestResponse extends HttpResponse {
    /** Recommended intern positions. */
    public List<LevelBean> recommendInternPosition;
}
