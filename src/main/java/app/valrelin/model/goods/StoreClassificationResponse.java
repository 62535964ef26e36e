/*
 * Reads the data text of a JsonResult and converts it into StorePrimaryClassificationBean objects
 * with JsonHelper. Unlike the other responses, it does not extend BaseResponse.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;

import java.util.ArrayList;
import java.util.List;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

public class StoreClassificationResponse{
	private String rawData = "";
	private String message = "";
	private List<StorePrimaryClassificationBean> classifications = new ArrayList<StorePrimaryClassificationBean>();

	public StoreClassificationResponse(JsonResult jsonResult) {
		try {
			// An exception from either step is caught, so the list keeps its empty default. If
			// only the conversion fails, rawData still holds the text.
			this.rawData = jsonResult.getJson().getString("data");
			this.classifications = (new JsonHelper<StorePrimaryClassificationBean>())
					.fromJsonList(rawData, StorePrimaryClassificationBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<StorePrimaryClassificationBean> getClassifications() {
		return classifications;
	}

	public void setClassifications(List<StorePrimaryClassificationBean> classifications) {
		this.classifications = classifications;
	}
}
