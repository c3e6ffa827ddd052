package org.branonor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import unnamed.ParseError;
import unnamed.ParseResult;
import unnamed.ParseSuccess;

public class ConfigEventParserTest {
    @Test
    public void malformedAndUnsupportedAreErrors() {
        assertEquals("malformed-json", ((ParseError) ConfigEventParser.parse("{nope")).reason);
        assertEquals("unsupported-version:2", ((ParseError) ConfigEventParser.parse("{\"version\":2}")).reason);
    }

    @Test
    public void acceptedConfigKeepsItsListsAndAmounts() {
        ParseResult r = ConfigEventParser.parse("{\"version\":1,\"future\":0,\"updatedAt\":9,"
                + "\"actions\":{\"noteSats\":5,\"replySats\":3,\"likeEmoji\":\"+\",\"likeEmojiUrl\":null,\"delaySeconds\":1},"
                + "\"lists\":{\"friends\":{\"replySats\":7}}}");
        ConfigEvent c = ((ParseSuccess) r).config;
        assertEquals(9L, c.updatedAt);
        assertEquals(new ListRule(true, null, 7L, null, null), c.lists.get("friends"));
        assertEquals(7L, c.zapAmountFor("friends", true));
        assertEquals(5L, c.zapAmountFor("friends", false));
        assertEquals(3L, c.zapAmountFor("other", true));
    }

    @Test
    public void listRuleRoundTripOmitsDefaults() {
        KSerializer ser = ListRule.Companion.serializer();
        ListRule rule = new ListRule(false, 10L, null, null, 4L);
        String json = Json.Default.encodeToString(ser, rule);
        assertEquals("{\"enabled\":false,\"noteSats\":10,\"perAuthorSats\":4}", json);
        assertEquals(rule, Json.Default.decodeFromString(ser, json));
        ListRule empty = (ListRule) Json.Default.decodeFromString(ser, "{}");
        assertTrue(empty.enabled);
        assertNull(empty.noteSats);
        assertEquals("{}", Json.Default.encodeToString(ser, empty));
    }
}
