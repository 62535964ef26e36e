/*
 * URL-encodes a string as UTF-8 with URLEncoder, falling back to a given value, or the input
 * itself, if encoding fails.
 */
package com.sylarix.module.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * @Description: URL encoder
 *
 */
@Deprecated
public class UrlEncodeUtil 
{
	public static String encode(String value) {		
		return encodeWithDefault(value,null);
	}
	
	// defaultValue 仅在编码失败时作为返回值，为空时返回原值
	public static String encodeWithDefault(String value, String defaultValue){		
		try {
			defaultValue = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// A null fallback makes a failed encode return the input unchanged.
			if(defaultValue == null){
				defaultValue = value;
			}
		}
		return defaultValue;
	}
  
	

}
