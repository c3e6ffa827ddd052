/*
 * Checks how NostrListParser turns decoded list events into mute lists, follow sets and follow
 * lists. Each is built from the event's public tags plus a second JSON string of extra tags. Every
 * event gets id "ev1", author A and created_at 1 from the helper, so only the kind and the tags
 * change between cases. The tests pin key checks, lower-casing, merging and de-duplication, the
 * fallbacks for a set with no d tag, how unparsable extras are handled, and the kind each parser
 * demands.
 */
package org.branonor.nostr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import org.junit.Test;
import unnamed.FollowSet;
import unnamed.MuteList;

public class NostrListParserTest {
    /**
     * Sixty-four repeats of a lowercase hex letter give keys with the length and characters of a
     * valid public key, unlike "XYZ" or "bad" below.
     */
    private static final String A = repeat('a');
    private static final String B = repeat('b');
    private static final String C = repeat('c');

    private static String repeat(char c) {
        return String.valueOf(c).repeat(64);
    }

    private static EventJson event(int kind, String tags) {
        // The raw KSerializer cast lets Java pass the companion serializer to decodeFromString.
        // The tags argument goes into the JSON unescaped, so it must itself be a JSON array.
        return (EventJson) EventJson.json.decodeFromString((KSerializer) EventJson.Companion.serializer(),
                "{\"id\":\"ev1\",\"pubkey\":\"" + A + "\",\"created_at\":1,\"kind\":" + kind + ",\"tags\":" + tags + "}");
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void muteListMergesExtrasLowercasesAndDropsInvalidKeys() {
        MuteList m = NostrListParser.parseMuteList(
                event(10000, "[[\"p\",\"" + A + "\"],[\"p\",\"XYZ\"],[\"t\",\"Zap\"],[\"word\",\"GM\"]]"),
                "[[\"p\",\"" + B + "\"],[\"t\",\"zap\"],[\"e\",\"Ev\"]]");
        // Trace: "XYZ" is dropped as a key, and "Zap" and "GM" are lower-cased. The extras' "zap"
        // merges into the same hashtag, while the event id "Ev" keeps its case.
        assertEquals(set(A, B), m.pubkeys);
        assertEquals(set("zap"), m.hashtags);
        assertEquals(set("gm"), m.words);
        assertEquals(set("Ev"), m.eventIds);
    }

    @Test
    public void followSetCountsPublicAndPrivateMembers() {
        FollowSet s = NostrListParser.parseFollowSet(
                event(30000, "[[\"d\",\"friends\"],[\"name\",\"Friends\"],[\"p\",\"" + A + "\"],[\"p\",\"" + B + "\"],[\"p\",\"bad\"]]"),
                "[[\"p\",\"" + B + "\"],[\"p\",\"" + C + "\"]]");
        assertEquals("friends", s.id);
        assertEquals("Friends", s.name);
        // Members are the union {A, B, C}, but each count covers only the valid keys on its own
        // side: public A and B (not "bad"), and private B and C. So B is counted on both sides.
        assertEquals(set(A, B, C), s.members);
        assertEquals(2, s.publicCount);
        assertEquals(2, s.privateCount);
        assertFalse(s.noDTag);
    }

    @Test
    public void followSetWithoutDTagFallsBackToEventIdAndUnnamed() {
        // Extras of "not json" are ignored rather than thrown on, leaving only the public member.
        FollowSet s = NostrListParser.parseFollowSet(event(30000, "[[\"p\",\"" + A + "\"]]"), "not json");
        assertEquals("ev1", s.id);
        assertEquals("(unnamed)", s.name);
        assertEquals(set(A), s.members);
        assertTrue(s.noDTag);
    }

    @Test
    public void followListTakesValidKeysFromBothAndIgnoresMalformedExtras() {
        // The tag ["p"] has no value and is skipped, and the upper-case copy of A adds nothing
        // new. The malformed "[1," extras below contribute nothing either.
        assertEquals(set(A, C), NostrListParser.parseFollowList(
                event(3, "[[\"p\",\"" + A + "\"],[\"p\"],[\"p\",\"" + A.toUpperCase() + "\"]]"),
                "[[\"p\",\"" + C + "\"]]"));
        assertEquals(set(A), NostrListParser.parseFollowList(event(3, "[[\"p\",\"" + A + "\"]]"), "[1,"));
    }

    @Test
    public void wrongKindsAreRejected() {
        // Each parser accepts only its own kind: 10000 for mute lists, 30000 for follow sets and 3
        // for follow lists. This holds even with null extras.
        assertThrows(IllegalArgumentException.class, () -> NostrListParser.parseMuteList(event(3, "[]"), null));
        assertThrows(IllegalArgumentException.class, () -> NostrListParser.parseFollowSet(event(10000, "[]"), null));
        assertThrows(IllegalArgumentException.class, () -> NostrListParser.parseFollowList(event(30000, "[]"), null));
    }
}
