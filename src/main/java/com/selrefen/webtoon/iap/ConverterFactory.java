package com.selrefen.webtoon.iap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 서버 Request를 만들때 객체를 Json string 으로 변환을 해줘야 하는데
 * 이때 사용하는 객체
 * Factory pattern
 */
public final class ConverterFactory {
	
	public static final String GSON = "gson";
	public static final String JSON_SIMPLE = "json";
	
	private static final Map<String, Converter> converterMap;
	static {
		Map<String, Converter> lookup = new HashMap<String, Converter>();
		lookup.put(GSON, new GsonConverter());
		lookup.put(JSON_SIMPLE, new JsonConverter());
		
		// The map is read-only after class initialization, so the converter instances are shared
		// by all callers.
		converterMap = Collections.unmodifiableMap(lookup);
	}
	
	public static Converter getConverter() {
		// Gson is the default converter.
		return getConverter(GSON);
	}
	
	public static Converter getConverter(String type) {
		// A type other than GSON or JSON_SIMPLE returns null.
		return converterMap.get(type);
	}

}
