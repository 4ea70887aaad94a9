/*
 * A Jackson deserializer that reads a JSON array of strings into a new ArrayList. Each element
 * passes through StringUtils.convertApiSpecialCharacter, and array order is kept.
 */
package com.selrefen.webtoon.network.deserialType;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.selrefen.webtoon.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The list form of SpecialCharacterDeserializer: each element is converted the same way.
 */
public class SpecialCharacterArrayDeserializer extends JsonDeserializer<List<String>> {
	@Override
	public List<String> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
			throws IOException {
		// The value is read as a tree first, so its elements can be walked as JsonNodes.
		JsonNode node = jsonParser.readValueAsTree();
		List<String> list = new ArrayList<>();
		// A non-array node is walked too: an object yields its values, and a scalar yields
		// nothing, which gives an empty list.
		for (JsonNode element : node) {
			// textValue() is null for a non-text element such as a number, so the converter
			// receives null in that case.
			list.add(StringUtils.convertApiSpecialCharacter(element.textValue()));
		}
		return list;
	}
}
