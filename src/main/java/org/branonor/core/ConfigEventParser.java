/*
 * Decodes a JSON string into a ConfigEvent using the shared json instance and wraps the outcome in
 * a ParseResult. Any decoding exception yields the error "malformed-json", and only events whose
 * version is 1 succeed.
 */
package org.branonor.core;

import unnamed.KindCallback;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import unnamed.Failure;
import unnamed.ParseSuccess;
import unnamed.ParseError;
import unnamed.ParseResult;

public abstract class ConfigEventParser {
    public static final Json json = JsonKt.Json(Json.Default, new KindCallback((byte) 13));

    public static ParseResult parse(String str) {
        Object result = null;
        Object outcome;
        try {
            outcome = json.decodeFromString(ConfigEvent.Companion.serializer(), str);
        } catch (Throwable error) {
            outcome = new Failure(error);
        }
        // A thrown exception is held as a Failure and then dropped, so result stays null and the
        // malformed-json branch is taken.
        if (!(outcome instanceof Failure)) {
            result = outcome;
        }
        ConfigEvent configEvent = (ConfigEvent) result;
        if (configEvent == null) {
            return new ParseError("malformed-json");
        }
        int version = configEvent.version;
        if (version == 1) {
            return new ParseSuccess(configEvent);
        }
        // For example, a version 2 event yields the error text "unsupported-version:2".
        return new ParseError("unsupported-version:" + version);
    }
}
