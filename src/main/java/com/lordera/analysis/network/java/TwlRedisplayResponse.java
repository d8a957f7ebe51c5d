/*
 * Parsed settings for one screen; TwlRedisplayManager caches it only when element_data holds at
 * least one entry.
 */
package com.lordera.analysis.network.java;

import com.lordera.analysis.network.java.bean.ElementDataBean;
import com.lordera.analysis.network.java.bean.ParameterDataBean;
import com.lordera.analysis.network.java.bean.ScreenDataBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class TwlRedisplayResponse extends HttpResponse {

    public ScreenDataBean screen_data;
    public ParameterDataBean parameter_data;
    public List<ElementDataBean> element_data;


}
