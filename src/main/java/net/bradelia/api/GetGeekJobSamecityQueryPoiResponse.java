/*
 * Holds the list of map points for same-city jobs. Each PoiInfosBean has a job id, longitude and
 * latitude, a count and a logo URL. mock builds an instance from a fixed JSON string with Gson,
 * giving five sample points without a network call.
 */
package net.bradelia.api;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetGeekJobSamecityQueryPoiResponse extends HttpResponse {
  /**
   * One map point. Gson fills its fields by matching JSON key names to field names.
   */
  public static class PoiInfosBean extends BaseServerBean {
    public int jobId; // 岗位id
    public double longitude;
    public double latitude;
    public int countNum;
    public String brandLogo;

    /**
     * Being transient, this field is skipped by both Gson and Java serialization. It is never
     * filled from the reply and starts null until other code sets it.
     */
    public transient Bitmap bitmap;
  }

  /**
   * Stays null if the reply has no poiInfos key.
   */
  public List<PoiInfosBean> poiInfos;

  // 本地模拟数据
  public static GetGeekJobSamecityQueryPoiResponse mock() {
    // Creates a new Gson on each call. In the sample data, countNum runs from 1 up to 3333, so it
    // covers one-digit through four-digit counts.
    return new Gson().fromJson("{\"poiInfos\": [ {\"jobId\": 1, \"brandLogo\": \"https://img.example/logo/sample_s.jpg\", \"longitude\": 116.3974700000, \"latitude\": 39.9088230000, \"countNum\": 6},{\"jobId\": 2, \"brandLogo\": \"https://img.example/logo/sample_s.jpg\", \"longitude\": 116.4300000, \"latitude\": 39.920000, \"countNum\": 33},{\"jobId\": 3, \"brandLogo\": \"https://img.example/logo/sample_s.jpg\", \"longitude\": 116.440000, \"latitude\": 39.980000, \"countNum\": 128},{\"jobId\": 4, \"brandLogo\": \"https://img.example/logo/sample_s.jpg\", \"longitude\": 116.380000, \"latitude\": 40.980000, \"countNum\": 1},{\"jobId\": 5, \"brandLogo\": \"https://img.example/logo/sample_s.jpg\", \"longitude\": 116.450000, \"latitude\": 38.980000, \"countNum\": 3333}]}", GetGeekJobSamecityQueryPoiResponse.class);
  }
}
