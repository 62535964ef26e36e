/*
 * Turns a coupon's applicable categories into a {"CategoryInfo":[...]} JSON string, built by
 * string concatenation; it returns an empty string when no category qualifies.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import java.util.List;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 客户端优惠券的分类信息转json字符串
 */
public class CouponCategoryJsonBuilder {

	public String toCategoryInfoJson(List<CouponDetailBean.ApplicableCategory> applicableCategories) {
		StringBuffer sb = new StringBuffer();
		if (applicableCategories != null) {
			String thirdLevelId;
			for (CouponDetailBean.ApplicableCategory applicableCategory : applicableCategories) {
				// Entries missing a first or second level id are skipped, and an empty third level
				// id is sent as "0", so a kept entry always carries all three keys.
				if (StringUtils.isEmpty(applicableCategory.getFirstLevelId())
						|| StringUtils.isEmpty(applicableCategory.getSecondLevelId())) {
					continue;
				}
				thirdLevelId = applicableCategory.getThirdLevelId();
				if (StringUtils.isEmpty(thirdLevelId)) {
					thirdLevelId = "0";
				}
				sb.append("{\"FirstCategoryId\":\"" + applicableCategory.getFirstLevelId() + "\","
						+ "\"SecondCategoryId\":\"" + applicableCategory.getSecondLevelId() + "\","
						+ "\"ThirdCategoryId\":\"" + thirdLevelId + "\"},");
			}
		}
		String categoryJson = "";
		// Every object is followed by a comma, so the last comma is the trailing one and becomes
		// "]}". With no kept entries there is no comma, and the result stays "".
		int lastIndex = sb.lastIndexOf(",");
		if (lastIndex != -1) {
			sb.replace(lastIndex, lastIndex + 1, "]}");
			categoryJson = "{\"CategoryInfo\":[" + sb.toString();
		}
		return categoryJson;
	}
}
