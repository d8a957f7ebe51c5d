package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import java.util.List;

/**
 * Reply of GetThemeListRequest.
 */
public class GetThemeListResponse extends HttpResponse {
    /** The themes to ask under. */
    public List<GeekAtBoosBean> themeList;
}
