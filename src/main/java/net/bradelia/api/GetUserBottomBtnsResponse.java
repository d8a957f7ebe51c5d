package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.BottomButtons;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetUserBottomBtnsRequest.
 */
public class GetUserBottomBtnsResponse extends HttpResponse {
    /** Whether the my tab shows its bottom buttons at all. */
    public boolean showBtns;
    public List<BottomButtons.Button> btnList;
}
