/*
 * Parses an offline performance response. The Result text is read as an object, its total and
 * amount are read leniently, and its storeOrderList array is turned into OffLinePerformanceBean
 * objects through JsonHelper.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.achievement.OffLinePerformanceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sylarix.module.network.JsonHelper;

public class OfflinePerformanceResponse extends BaseResponse {
	private int total;
	List<OffLinePerformanceBean> offlinePerformances = new ArrayList<OffLinePerformanceBean>();
	private double totalOutlineAmount;
	public OfflinePerformanceResponse(JSONObject json) {
		super(json);
		try {
			JSONObject container = new JSONObject(json.getString("Result"));
			// optInt gives 0 and optDouble gives NaN when the key is absent, instead of throwing.
			total = container.optInt("total");
			totalOutlineAmount = container.optDouble("totalOutlineAmount");
			
			JSONArray storeOrderList = container.optJSONArray("storeOrderList");
			// When the array is absent, the field keeps its empty default list.
			if (storeOrderList != null) {
				offlinePerformances = new JsonHelper<OffLinePerformanceBean>().fromJsonList(storeOrderList.toString(),OffLinePerformanceBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public int getTotal() {
		return total;
	}
	public List<OffLinePerformanceBean> getOfflinePerformances() {
		return offlinePerformances;
	}
	public double getTotalOutlineAmount() {
		return totalOutlineAmount;
	}
}
