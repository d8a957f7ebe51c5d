/*
 * Turns filter selections into a JSON object string that maps each parameter name to its value,
 * skipping entries whose name or value is empty. A later entry with the same name overwrites an
 * earlier one, and an age value of "-1,-1" is replaced by "36,-1".
 */
package com.mitera.hunter.component.recommend.viewmodel;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import org.json.JSONObject;

public class RecommendFilterParams {

    public static String toFilterJson(List<FilterBean> filters) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.clear();
        if (!LList.isEmpty(filters)) {
            for (FilterBean bean : filters) {
                String code = bean.paramName;
                String targetCode = StringUtils2.getParamValue(bean);
                if (LText.empty(code) || LText.empty(targetCode)) continue;
                if (code.equals("age") && targetCode.equals("-1,-1")) {
                    targetCode = "36,-1";
                }
                map.put(code, targetCode);
            }
        }
        // An empty or null filter list, or one whose entries are all skipped, produces "{}".
        JSONObject obj = new JSONObject(map);
        L.e(obj.toString());
        return obj.toString();
    }
}
