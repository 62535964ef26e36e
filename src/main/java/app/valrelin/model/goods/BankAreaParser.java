/*
 * Parses one response into a bank list and a two-level province and city lookup. Banks come
 * straight from the bankList array. Provinces are walked by hand, filling parallel name and code
 * lists, and each province's cities go into two maps keyed by province name. All state is built in
 * the constructor, and the getters return the same collections it filled.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.commission.BankBean;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAreaParser {

    private List<BankBean> bankList;
    private List<String> provinceNames;
    private List<String> provinceCodes;
    private Map<String, List<String>> cityCodesByProvince; //省份名称 -> 城市名称
    private Map<String, List<String>> cityNamesByProvince; //省份名称 -> 城市代码

    /**
     * data: {"bankList":[{bankId,bankName,bankPic}],
     * "provinceList":[{provinceCode,provinceName,cityList:[{cityCode,cityName}]}]}.
     * Both city maps are keyed by the province name. As the bind-card screen reads them,
     * cityCodesByProvince holds the city names shown on the wheel and cityNamesByProvince the
     * city codes that are submitted.
     */
    public BankAreaParser(JsonResult result) {
        // All five collections start empty, so every getter returns a non-null value even when
        // parsing fails.
        bankList = new ArrayList<BankBean>();
        provinceNames = new ArrayList<String>();
        provinceCodes = new ArrayList<String>();
        cityCodesByProvince = new HashMap<String, List<String>>();
        cityNamesByProvince = new HashMap<String, List<String>>();
        try {
            List<BankBean> banks = new JsonHelper<BankBean>().fromJsonList(result.getStringData("bankList"), BankBean.class);
            // A null result from the list parser keeps the empty bank list.
            if (banks != null) {
                bankList = banks;
            }
            JSONArray provinces = result.getDataJson().optJSONArray("provinceList");
            // A missing provinceList gives null, so the loop runs zero times and the province
            // lists stay empty.
            for (int i = 0; provinces != null && i < provinces.length(); i++) {
                JSONObject province = provinces.optJSONObject(i);
                // Non-object entries are skipped before either list is touched, so provinceNames
                // and provinceCodes stay the same length and aligned by index.
                if (province == null) {
                    continue;
                }
                String provinceName = province.optString("provinceName");
                provinceNames.add(provinceName);
                provinceCodes.add(province.optString("provinceCode"));
                List<String> cityNames = new ArrayList<String>();
                List<String> cityCodes = new ArrayList<String>();
                JSONArray cities = province.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject city = cities.optJSONObject(j);
                    // Name and code are added in the same branch, so the two city lists stay equal
                    // in length; three valid cities plus one null entry give two lists of three.
                    if (city != null) {
                        cityNames.add(city.optString("cityName"));
                        cityCodes.add(city.optString("cityCode"));
                    }
                }
                // A repeated province name overwrites the earlier city lists here, while
                // provinceNames keeps both copies; two entries with the same name yield two names
                // but one map entry.
                cityCodesByProvince.put(provinceName, cityNames);
                cityNamesByProvince.put(provinceName, cityCodes);
            }
        } catch (JSONException e) {
            // A JSONException can only come from the calls before the loop, because the opt
            // methods do not throw. In that case the province lists and maps stay empty, though
            // bankList may already be filled.
            e.printStackTrace();
        }
    }

    public List<BankBean> getBankList() {
        return bankList;
    }

    public List<String> getProvinceNames() {
        return provinceNames;
    }

    public List<String> getProvinceCodes() {
        return provinceCodes;
    }

    public Map<String, List<String>> getCityCodesByProvince() {
        return cityCodesByProvince;
    }

    public Map<String, List<String>> getCityNamesByProvince() {
        return cityNamesByProvince;
    }
}
