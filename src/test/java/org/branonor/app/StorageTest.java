package org.branonor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class StorageTest {
    @Test
    public void settingsRoundTripOmitsDefaults() {
        KSerializer ser = Storage.Settings.Companion.serializer();
        Storage.Settings defaults = (Storage.Settings) Json.Default.decodeFromString(ser, "{}");
        assertEquals(10000L, defaults.dailySats);
        assertEquals(4, defaults.relays.size());
        assertEquals("{}", Json.Default.encodeToString(ser, defaults));

        Storage.Settings changed = Storage.Settings.copy(defaults, 50L, 0, 0, 0, 0, null, "https://e/x.png", 0x3E);
        String json = Json.Default.encodeToString(ser, changed);
        assertEquals("{\"noteSats\":50,\"emojiUrl\":\"https://e/x.png\"}", json);
        assertEquals(changed, Json.Default.decodeFromString(ser, json));
    }

    @Test
    public void lastListRoundTripOmitsDefaultsAndNeedsItsMembers() {
        KSerializer ser = Storage.LastList.Companion.serializer();
        Storage.LastList list = new Storage.LastList("d", "Friends", Arrays.asList("a", "b"), Collections.emptyList(), 0L);
        String json = Json.Default.encodeToString(ser, list);
        assertEquals("{\"dTag\":\"d\",\"name\":\"Friends\",\"members\":[\"a\",\"b\"]}", json);
        assertEquals(list, Json.Default.decodeFromString(ser, json));
        assertThrows(SerializationException.class,
                () -> Json.Default.decodeFromString(ser, "{\"dTag\":\"d\",\"members\":[]}"));
    }
}
