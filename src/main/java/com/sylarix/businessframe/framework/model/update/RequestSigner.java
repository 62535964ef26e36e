/*
 * Builds signed request parameters. addSignParams and buildSignedUrl add method, format and user
 * entries, either to a map or to a JSON object that is then turned into a query string. sign
 * derives a signature from a JSON object: it adds postTime, joins each key with its value, and
 * appends the secret and the user's key from SignKeys. It then strips spaces, lowercases, sorts
 * the characters and takes an MD5 hex digest. Because the characters are sorted, the order of the
 * JSON keys does not change the signature.
 */
package com.sylarix.businessframe.framework.model.update;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.util.codec.SignKeys;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名方法
 */
public class RequestSigner {
	/** 用户名 */
	private static final String USER_NAME = "demouser";
	/** token的Key */
	public static final String TOKEN_KEY = "token";
	/** 时间格式 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 添加method、format、user参数
	 */
	public Map<String, String> addSignParams(String method, Map<String, String> params) {	
		try {
			// Mutates and returns the same map. If put or toUrlParam throws, the exception is
			// printed and the entries added before it stay.
			params.put("method", StringUtils.toUrlParam(method));
			params.put("format", StringUtils.toUrlParam("json"));
			params.put("user", StringUtils.toUrlParam(USER_NAME));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 添加method、format、user参数后构建请求url
	 */
	public String buildSignedUrl(String domain, String method, JSONObject json) {
		try {
			json.put("method", StringUtils.toUrlParam(method));
			json.put("format", StringUtils.toUrlParam("json"));
			json.put("user", StringUtils.toUrlParam(USER_NAME));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JSON object passed in keeps the three added entries.
		return domain + "?" + buildQueryString(json);
	}

	/**
	 * 构建请求串
	 */
	private String buildQueryString(JSONObject json) {
		StringBuffer sb = new StringBuffer();
		try {
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Each value goes through toUrlParam here; the method, format and user values
				// already went through it once when they were added.
				sb.append("&" + key + "=" + StringUtils.toUrlParam(json.getString(key)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Drops the "&" before the first pair, e.g. "&a=1&b=2" becomes "a=1&b=2".
		return sb.toString().substring(1, sb.toString().length());
	}

	/**
	 * 根据json串，构建签名源字符串
	 * 
	 * @return 签名源字符串
	 * @throws JSONException
	 */
	private StringBuffer buildSignSource(JSONObject jo) throws JSONException {
		// Adds postTime to the caller's object, so the JSON passed to sign still carries it
		// afterwards, and the signature changes from one second to the next.
		putPostTime(jo);
		StringBuffer buffer = new StringBuffer();
		try {
			Iterator<String> iterator = jo.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				buffer.append(key);
				buffer.append(jo.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * 在json中添加"postTime"键
	 * 
	 * @throws JSONException
	 */
	private void putPostTime(JSONObject jo) throws JSONException {
		Date nowTime = new Date();
		jo.put("postTime", dateFormat.format(nowTime));
	}

	/**
	 * 返回签名
	 * 
	 * @throws JSONException
	 */
	public String sign(JSONObject jo, String sk) throws JSONException {
		return StringUtils
				.toUrlParam(md5OfSortedSource(buildSignSource(jo).append(sk).append(SignKeys.fromUser(USER_NAME))));
	}

	/**
	 * 去掉空格，全部小写，排序后取md5
	 */
	private String md5OfSortedSource(StringBuffer source) {
		// Stays an empty string if MD5 is unavailable.
		String md5src = "";
		try {
			md5src = md5(sortChars(source.toString().trim().replace(" ", "")
					.toLowerCase()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5src;
	}

	/**
	 * 字符串按字符从小到大排序
	 */
	private String sortChars(String srcStr) {
		// For example, "cab1" becomes "1abc", since digits sort before lowercase letters.
		char[] chars = srcStr.toCharArray();
		Arrays.sort(chars);
		String sortedStr = "";
		for (char c : chars) {
			sortedStr += c;
		}

		return sortedStr;
	}

	/**
	 * 做MD5操作
	 * 
	 * @throws NoSuchAlgorithmException
	 */
	private static String md5(String str) throws NoSuchAlgorithmException {
		StringBuffer sb = new StringBuffer(32);
		byte[] buffer = null;
		MessageDigest digest = MessageDigest.getInstance("MD5");
		try {
			buffer = digest.digest(str.getBytes("UTF-8"));
			for (int i = 0; i < buffer.length; i++) {
				// Each byte becomes two hex digits, with leftPad restoring a leading zero: 0x0a
				// gives "0a", not "a". The 16 digest bytes give 32 characters.
				sb.append(org.apache.commons.lang.StringUtils.leftPad(
						Integer.toHexString(0xFF & buffer[i]), 2, '0'));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

}
