/*
 * Parses a shop category response into first-level categories and their second-level children. The
 * constructor reads Code and Message through the inherited getStringField, and isSuccess and
 * getMessage later use these values. It then walks the oneTypes array inside the Result text. Each
 * first-level entry becomes a bean with category "0". Its twoTypes become beans with category "1"
 * that carry the parent's id, and these are grouped in a map keyed by the parent's name.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.store.ShopCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sylarix.androidframe.common.text.StringUtils;

public class ShopCategoryResponse extends BaseResponse {

	private JSONObject json;

	private String code = "";
	private String message = "";

	private List<ShopCategoryBean> shopCategories;
	private Map<String, List<ShopCategoryBean>> categoriesByParent;

	public ShopCategoryResponse(JSONObject json) {
		super(json);
		this.json = json;
		code = getStringField("Code");
		message = getStringField("Message");
		// 一级分类放在shopCategories中, 二级分类按一级分类名称分组
		shopCategories = new ArrayList<ShopCategoryBean>();
		categoriesByParent = new HashMap<String, List<ShopCategoryBean>>();
		try {
			JSONArray resultArray = new JSONObject(json.getString("Result").toString()).getJSONArray("oneTypes");

			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) resultArray.opt(i);
				ShopCategoryBean bean = new ShopCategoryBean();
				bean.setCategory("0");
				bean.setTypeId(jsonObject.getString("id"));
				bean.setTypeName(jsonObject.getString("name"));
				shopCategories.add(bean);

				// getString throws when twoTypes is absent, which ends the whole loop through the
				// catch below and keeps only the entries built so far. An empty string means the
				// entry has no children.
				JSONArray twoTypes = StringUtils.isEmpty(jsonObject.getString("twoTypes")) ? null
						: jsonObject.getJSONArray("twoTypes");

				if (twoTypes != null && twoTypes.length() > 0) {
					List<ShopCategoryBean> beanList = new ArrayList<ShopCategoryBean>();
					for (int j = 0; j < twoTypes.length(); j++) {
						JSONObject childJson = (JSONObject) twoTypes.opt(j);
						// Children named 全部 are dropped. A parent whose children are all dropped
						// gets no map entry.
						if (!childJson.getString("name").equals("全部")) {
							ShopCategoryBean childBean = new ShopCategoryBean();
							childBean.setCategory("1");
							childBean.setParentId(bean.getTypeId());
							childBean.setTypeId(childJson.getString("id"));
							childBean.setTypeName(childJson.getString("name"));
							beanList.add(childBean);
						}
					}
					// The key is the parent's name, not its id, so two parents with the same name
					// leave only the later list in the map.
					if (beanList.size() > 0)
						categoriesByParent.put(bean.getTypeName(), beanList);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSuccess() {
		// Success means the Code field equals "000" exactly.
		return "000".equals(code);
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	public List<ShopCategoryBean> getShopCategories() {
		return shopCategories;
	}

	public Map<String, List<ShopCategoryBean>> getCategoriesByParent() {
		return categoriesByParent;
	}

}
