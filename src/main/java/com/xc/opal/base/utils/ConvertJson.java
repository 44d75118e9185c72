package com.xc.opal.base.utils;

import com.xc.opal.model.json.RestServerResult;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * JSON conversions of REST results.
 */
public class ConvertJson {

	/**
	 * Unknown properties are ignored, so a returnObject with extra fields still converts.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * The result's returnObject converted to the type, null when it can't be.
	 */
	public static Object convertValueWithoutException(RestServerResult result, TypeReference<?> typeRef) {
		try {
			return MAPPER.convertValue(result.getReturnObject(), typeRef);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
