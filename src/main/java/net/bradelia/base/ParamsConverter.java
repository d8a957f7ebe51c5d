package net.bradelia.base;

import com.lordera.http.config.RequestParams;
import com.zalsara.lbase.net.Params;

import java.util.Map;

/**
 * Turns the old request parameters (Params) into the network layer's RequestParams.
 */
public class ParamsConverter {

    /** The same keys and values, in the same order; null gives empty parameters. */
    public static RequestParams convert(Params params) {
        RequestParams result = new RequestParams();
        if (params != null && params.getMap() != null) {
            for (Map.Entry<String, String> entry : params.getMap().entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
