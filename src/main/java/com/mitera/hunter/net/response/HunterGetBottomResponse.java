/*
 * Carries a showBtns flag and a list of HunterButton entries.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterButton;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:获取底部按钮
 */
public class HunterGetBottomResponse extends HttpResponse {

    /**
     * showBtns : true
     * btnList : [{"btnType":2,"btnName":"求简历","btnIcon":"图标","btnAction":"43"},{"btnType":2,"btnName":"求简历","btnIcon":"图标","btnAction":"43"},{"btnType":2,"btnName":"求简历","btnIcon":"图标","btnAction":"43"}]
     */

    public boolean showBtns;
    /**
     * In the sample, each entry has a type, name, icon and action. showBtns is sent separately
     * from this list, not derived from whether it is empty.
     */
    public List<HunterButton> btnList;
}
