package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.my.entity.ComName;
import java.util.List;

/**
 * Reply of SuggestMaskComNameRequest.
 */
public class SuggestMaskComNameResponse extends HttpResponse {
    /** Suggested company names. */
    public List<ComName> itemList;
}
