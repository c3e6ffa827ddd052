/*
 * Turns list events into typed results: kind 10000 into a MuteList, kind 30000 into a FollowSet,
 * and kind 3 into a set of pubkeys. Each method passes any other kind to Errors2.fail and returns
 * null if that call returns. Otherwise it reads tag values from the event and from an optional
 * JSON array of extra tags, which parseTags decodes through EventJson's shared json. Pubkeys are
 * kept only when Pubkeys.isValid accepts them, and the collected values are deduplicated into
 * sets.
 */
package org.branonor.nostr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import unnamed.MuteList;
import unnamed.Pubkeys;
import unnamed.Strings;
import unnamed.Failure;
import unnamed.Equality;
import unnamed.Errors2;
import unnamed.FollowSet;

public final class NostrListParser {
    public static final NostrListParser INSTANCE = new NostrListParser();

    // The event's own tags are combined with extra tags given as a JSON array.
    public static MuteList parseMuteList(EventJson eventJson, String extraTagsJson) {
        if (eventJson.kind != 10000) {
            Errors2.fail("not a mute list: kind " + eventJson.kind);
            return null;
        }
        // The extra tags are appended after the event's tags, so all four tag families are read
        // from both sources alike.
        List allTags = CollectionsKt.plus(eventJson.tags, parseTags(extraTagsJson));
        // tagValues keeps the second entry of each p tag, deduplicated, before the pubkeys are
        // validated.
        Set pubkeyValues = tagValues(allTags, "p");
        ArrayList validPubkeys = new ArrayList();
        for (Object value : pubkeyValues) {
            if (Pubkeys.isValid((String) value)) {
                validPubkeys.add(value);
            }
        }
        Set pubkeys = CollectionsKt.toSet(validPubkeys);
        Set hashtagValues = tagValues(allTags, "t");
        ArrayList hashtagList = new ArrayList(CollectionsKt.collectionSizeOrDefault(hashtagValues, 10));
        for (String value : (Iterable<String>) hashtagValues) {
            // Hashtags and words are lowercased with Locale.ROOT before being deduplicated. For
            // example, [t,Bitcoin] and [t,bitcoin] collapse to the single entry bitcoin.
            hashtagList.add(value.toLowerCase(Locale.ROOT));
        }
        Set hashtags = CollectionsKt.toSet(hashtagList);
        Set wordValues = tagValues(allTags, "word");
        ArrayList wordList = new ArrayList(CollectionsKt.collectionSizeOrDefault(wordValues, 10));
        for (String value : (Iterable<String>) wordValues) {
            wordList.add(value.toLowerCase(Locale.ROOT));
        }
        Set words = CollectionsKt.toSet(wordList);
        // Event ids are kept as given: they are neither validated nor lowercased.
        Set eventIds = CollectionsKt.toSet(tagValues(allTags, "e"));
        return new MuteList(pubkeys, hashtags, words, eventIds);
    }

    public static FollowSet parseFollowSet(EventJson eventJson, String extraTagsJson) {
        if (eventJson.kind != 30000) {
            Errors2.fail("not a follow set: kind " + eventJson.kind);
            return null;
        }
        // The d tag identifies the set. findTagValue skips tags that have no value entry.
        String identifier = eventJson.findTagValue("d");
        ArrayList pubkeys = new ArrayList();
        for (Object tag : eventJson.findTags("p")) {
            String value = (String) CollectionsKt.getOrNull((List) tag, 1);
            if (value != null) {
                pubkeys.add(value);
            }
        }
        ArrayList validPubkeys = new ArrayList();
        for (Object pubkey : pubkeys) {
            if (Pubkeys.isValid((String) pubkey)) {
                validPubkeys.add(pubkey);
            }
        }
        List extraTags = parseTags(extraTagsJson);
        ArrayList extraPTags = new ArrayList();
        for (Object tag : extraTags) {
            // The extra tags are filtered with firstOrNull, so an empty tag is skipped instead of
            // throwing.
            if (Equality.areEqual(CollectionsKt.firstOrNull((List) tag), "p")) {
                extraPTags.add(tag);
            }
        }
        ArrayList extraPubkeys = new ArrayList();
        for (Object tag : extraPTags) {
            String value = (String) CollectionsKt.getOrNull((List) tag, 1);
            if (value != null) {
                extraPubkeys.add(value);
            }
        }
        ArrayList validExtraPubkeys = new ArrayList();
        for (Object pubkey : extraPubkeys) {
            if (Pubkeys.isValid((String) pubkey)) {
                validExtraPubkeys.add(pubkey);
            }
        }
        // Without a d tag, the event id serves as the set id and the last FollowSet argument is
        // true. For example, no d tag and no name tag gives the name "(unnamed)", while d=friends
        // with no name tag gives the name friends.
        String setId = identifier == null ? eventJson.id : identifier;
        String name = eventJson.findTagValue("name");
        if (name == null) {
            name = identifier == null ? "(unnamed)" : identifier;
        }
        // Each count is taken with distinct before the lists are merged, so a pubkey present in
        // both sources is counted in each count but appears once in the set. For example, event
        // [a,a,b] and extras [b] give the set {a,b} with counts 2 and 1.
        return new FollowSet(setId, name, CollectionsKt.toSet(CollectionsKt.plus(validPubkeys, validExtraPubkeys)), CollectionsKt.distinct(validPubkeys).size(), CollectionsKt.distinct(validExtraPubkeys).size(), identifier == null);
    }

    public static Set<String> parseFollowList(EventJson eventJson, String extraTagsJson) {
        if (eventJson.kind != 3) {
            Errors2.fail("not a follow list: kind " + eventJson.kind);
            return null;
        }
        // Uses the same collection steps as parseFollowSet, but without the d and name handling or
        // the counts.
        ArrayList pubkeys = new ArrayList();
        for (Object tag : eventJson.findTags("p")) {
            String value = (String) CollectionsKt.getOrNull((List) tag, 1);
            if (value != null) {
                pubkeys.add(value);
            }
        }
        ArrayList validPubkeys = new ArrayList();
        for (Object pubkey : pubkeys) {
            if (Pubkeys.isValid((String) pubkey)) {
                validPubkeys.add(pubkey);
            }
        }
        List extraTags = parseTags(extraTagsJson);
        ArrayList extraPTags = new ArrayList();
        for (Object tag : extraTags) {
            if (Equality.areEqual(CollectionsKt.firstOrNull((List) tag), "p")) {
                extraPTags.add(tag);
            }
        }
        ArrayList extraPubkeys = new ArrayList();
        for (Object tag : extraPTags) {
            String value = (String) CollectionsKt.getOrNull((List) tag, 1);
            if (value != null) {
                extraPubkeys.add(value);
            }
        }
        ArrayList validExtraPubkeys = new ArrayList();
        for (Object pubkey : extraPubkeys) {
            if (Pubkeys.isValid((String) pubkey)) {
                validExtraPubkeys.add(pubkey);
            }
        }
        return CollectionsKt.toSet(CollectionsKt.plus(validPubkeys, validExtraPubkeys));
    }

    /**
     * Matches each tag on its first entry and keeps its second entry. A tag with only a name
     * contributes nothing, and duplicate values collapse in the returned set.
     */
    public static final Set tagValues(List tags, String name) {
        ArrayList matching = new ArrayList();
        for (Object tag : tags) {
            if (Equality.areEqual(CollectionsKt.firstOrNull((List) tag), name)) {
                matching.add(tag);
            }
        }
        ArrayList values = new ArrayList();
        for (Object tag : matching) {
            String value = (String) CollectionsKt.getOrNull((List) tag, 1);
            if (value != null) {
                values.add(value);
            }
        }
        return CollectionsKt.toSet(values);
    }

    // Parses a JSON array of tags by wrapping it in a minimal event; yields an empty list when missing or malformed.
    public static List parseTags(String tagsJson) {
        if (tagsJson != null && !Strings.isBlank(tagsJson)) {
            Object parsed;
            try {
                // The required keys get fixed values so the EventJson constructor accepts the
                // object, and only tags is read back. The array text is inserted unchanged, so any
                // text that is not a JSON array of string lists fails to decode.
                String wrapped = "{\"id\":\"\",\"pubkey\":\"\",\"created_at\":0,\"kind\":0,\"tags\":" + tagsJson + "}";
                parsed = EventJson.json.decodeFromString(EventJson.serializer(), wrapped).tags;
            } catch (Throwable error) {
                // Any exception, whether a syntax or a missing-field error, is held as a Failure
                // so that the empty-list fallback applies.
                parsed = new Failure(error);
            }
            if (!(parsed instanceof Failure)) {
                return (List) parsed;
            }
        }
        return EmptyList.INSTANCE;
    }
}
