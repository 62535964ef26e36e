/*
 * Parses a guider ranking response into summary figures and a list of per-guider entries stored in
 * generic BaseBean objects (id, logo, name, and sale amount as text). Defaults are set before
 * parsing. A JSONException stops parsing at the failing field, so fields read earlier keep their
 * parsed values while later ones, and the list, keep their defaults.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderRangeResponse extends BaseResponse {
	private ArrayList<BaseBean> guiderRanges;
	private int total;
	private int currentRange;
	private double currentSaleMoney;
	private double farFormerMoney;
	private int todayRange;

	public GuiderRangeResponse(JSONObject json) {
		super(json);
		guiderRanges = new ArrayList<>();
		total = 0;
		currentRange = 0;
		currentSaleMoney = 0;
		farFormerMoney = 0;
		todayRange = 1;
		try {
			JSONObject job = new JSONObject(json.getString("Result").toString());

			total = job.getInt("total");
			currentRange = job.getInt("currentRange");
			// optDouble returns NaN rather than 0 when the key is absent, so a missing amount
			// replaces the 0 default with NaN.
			currentSaleMoney = job.optDouble("currentSaleMoney");
			farFormerMoney = job.optDouble("farFormerMoney");
			// If this key is missing, todayRange stays at its default of 1 and the ranking list
			// stays empty.
			todayRange = job.getInt("todyRange");

			JSONArray rangeList = job.getJSONArray("guiderRangeList");

			for (int i = 0; i < rangeList.length(); i++) {
				BaseBean baseBean = new BaseBean();
				// An element that is not an object makes this cast throw ClassCastException, which
				// the JSONException catch does not handle.
				JSONObject rangeJson = ((JSONObject) rangeList.opt(i));
				baseBean.setId(rangeJson.getInt("rangeId"));
				baseBean.setPicUrl(rangeJson.optString("guiderLogo"));
				baseBean.setTitle(rangeJson.optString("guiderName"));
				baseBean.setContent(rangeJson.optString("guiderSaleMoney"));
				guiderRanges.add(baseBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<BaseBean> getGuiderRanges() {
		return guiderRanges;
	}

	public int getCurrentRange() {
		return currentRange;
	}

	public double getCurrentSaleMoney() {
		return currentSaleMoney;
	}

	public double getFarFormerMoney() {
		return farFormerMoney;
	}

	public int getTodayRange() {
		return todayRange;
	}

	public int getTotal() {
		return total;
	}
}
