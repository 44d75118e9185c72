package com.xc.opal.base.web;

import com.fasterxml.jackson.databind.JavaType;

import java.lang.reflect.Type;

import org.springframework.core.ResolvableType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * The JSON converter of the controllers: a body is read as the raw class that the handler declares,
 * so that the values of a {@code Map} keep their JSON types (a list stays a list).
 */
public class RawClassJsonHttpMessageConverter extends MappingJackson2HttpMessageConverter {

	@Override
	protected JavaType getJavaType(Type type, Class<?> contextClass) {
		// The generics are dropped: a Map<String, String> parameter is read as a raw Map. A type
		// that can't be resolved falls back to Object.
		return super.getJavaType(ResolvableType.forType(type).resolve(Object.class), contextClass);
	}
}
