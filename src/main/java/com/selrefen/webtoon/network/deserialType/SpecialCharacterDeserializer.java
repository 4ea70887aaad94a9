/*
 * A Jackson deserializer for String values: it reads the current JSON value as a tree and passes
 * the node's text through StringUtils.convertApiSpecialCharacter.
 */
package com.selrefen.webtoon.network.deserialType;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.selrefen.webtoon.util.StringUtils;

import java.io.IOException;

public class SpecialCharacterDeserializer extends JsonDeserializer<String> {
	@Override
	public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
			throws IOException {
		JsonNode node = jsonParser.readValueAsTree();
		// textValue returns null for nodes that are not text, such as numbers, so those reach the
		// converter as null.
		return StringUtils.convertApiSpecialCharacter(node.textValue());
	}
}
