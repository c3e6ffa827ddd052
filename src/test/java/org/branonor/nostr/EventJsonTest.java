package org.branonor.nostr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import org.junit.Test;

public class EventJsonTest {
    private static EventJson decode(String json) {
        return (EventJson) EventJson.json.decodeFromString((KSerializer) EventJson.Companion.serializer(), json);
    }

    @Test
    public void decodesWithDefaultsAndReadsTags() {
        EventJson e = decode("{\"id\":\"i\",\"pubkey\":\"p\",\"created_at\":5,\"kind\":1,\"extra\":true}");
        assertEquals(5L, e.createdAt);
        assertTrue(e.tags.isEmpty());
        assertEquals("", e.content);
        assertNull(e.sig);

        EventJson tagged = decode("{\"id\":\"i\",\"pubkey\":\"p\",\"created_at\":5,\"kind\":1,"
                + "\"tags\":[[\"d\"],[\"d\",\"x\"],[\"d\",\"y\"],[\"p\",\"k\"]],\"content\":\"c\",\"sig\":\"s\"}");
        assertEquals("x", tagged.findTagValue("d"));
        assertEquals(Arrays.asList(Arrays.asList("d", "x"), Arrays.asList("d", "y")), tagged.findTags("d"));
        assertNull(tagged.findTagValue("e"));
    }

    @Test
    public void missingRequiredFieldIsRejected() {
        assertThrows(SerializationException.class,
                () -> decode("{\"id\":\"i\",\"pubkey\":\"p\",\"kind\":1}"));
    }

    @Test
    public void encodingLeavesDefaultsOut() {
        EventJson e = decode("{\"id\":\"i\",\"pubkey\":\"p\",\"created_at\":5,\"kind\":7}");
        String json = EventJson.json.encodeToString((KSerializer) EventJson.Companion.serializer(), e);
        assertEquals("{\"id\":\"i\",\"pubkey\":\"p\",\"created_at\":5,\"kind\":7}", json);
        assertEquals(e, decode(json));
    }
}
