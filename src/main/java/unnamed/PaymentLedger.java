/*
 * Keeps payment records in an in-memory list mirrored to a newline-delimited JSON file. The
 * constructor loads every non-blank line that parses. hasEntry and totalAmountSince query the
 * list, and append adds to both the list and the file. Outside the constructor, all three work
 * under the one lock object, so a query never sees an entry that is only half appended. Each line
 * is a flat JSON object whose values are all strings, written by serialize and read back by
 * parseEntry.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class PaymentLedger {

    /**
     * Statuses counted by totalAmountSince: PAID, PUBLISHED and SIGNED.
     */
    public final Set validStatuses;
    public final File file;
    /**
     * Outside the constructor, read or changed only while holding lock.
     */
    public final ArrayList<LedgerEntry> entries;
    public final Object lock;
    public PaymentLedger(File file) {
        try {
            this.file = file;
            this.entries = new ArrayList();
            this.lock = new Object();
            // A missing file leaves the ledger empty; the file is first created by append.
            if (file.exists()) {
                Charset utf8 = Charsets.UTF_8;
                BufferedReader bufferedReader;
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), utf8));
                try {
                    Sequence streamSequence;
                    streamSequence = TextStreamsKt.lineSequence(bufferedReader);
                    // constrainOnce makes the sequence throw if it is iterated a second time.
                    Iterator i = SequencesKt.constrainOnce(streamSequence).iterator();
                    while (i.hasNext()) {
                        String line;
                        line = (String) i.next();
                        if (!StringsKt.isBlank(line)) {
                            Object parsed;
                            // Any throwable from a malformed line, an unknown enum name or a bad
                            // number becomes a Failure, and that line is dropped, so one bad line
                            // does not stop loading.
                            try {
                                parsed = parseEntry(line);
                            } catch (Throwable ex) {
                                parsed = new Failure(ex);
                            }
                            if ((parsed instanceof Failure)) {
                                parsed = null;
                            }
                            LedgerEntry ledgerEntry = (LedgerEntry) parsed;
                            if (ledgerEntry != null) {
                                this.entries.add(ledgerEntry);
                            }
                        }
                    }
                } catch (Throwable ex) {
                    // close the reader, keeping the original failure
                    try {
                        throw ex;
                    } finally {
                        CloseableKt.closeFinally(bufferedReader, ex);
                    }
                }
                // Normal-path close; on failure the catch above closes the reader instead.
                bufferedReader.close();
            }
            // Set after loading; parsing does not use it.
            this.validStatuses = ArraysKt.toSet(new PaymentStatus[]{PaymentStatus.PAID, PaymentStatus.PUBLISHED, PaymentStatus.SIGNED});
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static LedgerEntry parseEntry(String line) {
        // Valid JSON that is not an object fails this cast with ClassCastException, and the
        // constructor drops the line.
        Object obj = Json.Default.parseToJsonElement(line);
        JsonObject jsonObj = (JsonObject) obj;
        String note = getStringField(jsonObj, "note");
        String author = getStringField(jsonObj, "author");
        ActionKind action = ActionKind.valueOf(getStringField(jsonObj, "action"));
        // Numbers are stored as decimal strings; a missing field yields an empty string, so
        // Long.parseLong throws NumberFormatException.
        long sats = Long.parseLong(getStringField(jsonObj, "sats"));
        long fees = Long.parseLong(getStringField(jsonObj, "fees"));
        long epoch = Long.parseLong(getStringField(jsonObj, "at"));
        // Only whole epoch seconds are stored, so sub-second precision is lost on a round trip.
        Instant at = Instant.ofEpochSecond(epoch);
        PaymentStatus paymentStatus = PaymentStatus.valueOf(getStringField(jsonObj, "status"));
        String hashText = getStringField(jsonObj, "hash");
        // A blank hash maps back to null, mirroring serialize, which writes a null hash as an
        // empty string; reason below works the same way.
        String paymentHash = StringsKt.isBlank(hashText) ? null : hashText;
        String list = getStringField(jsonObj, "list");
        // Only the exact string "1" means a reply; anything else, including a missing field, reads
        // as false.
        boolean isReply = getStringField(jsonObj, "reply").equals("1");
        String reasonText = getStringField(jsonObj, "reason");
        String reason = StringsKt.isBlank(reasonText) ? null : reasonText;
        return new LedgerEntry(note, author, action, sats, fees, at, paymentStatus, paymentHash, list, isReply, reason);
    }

    /**
     * Produces one JSON line with all eleven fields as string primitives, and the caller adds the
     * newline. For example, sats 1000 is written as "1000", a reply as "1", and a null reason as
     * an empty string.
     */
    public static String serialize(LedgerEntry entry) {
        Json json = Json.Default;
        return json.encodeToString(
                JsonObject.Companion.serializer(),
                new JsonObject(
                        MapsKt.mapOf(
                                new Pair[]{
                                        new Pair("note", JsonElementKt.JsonPrimitive(entry.note)),
                                        new Pair("author", JsonElementKt.JsonPrimitive(entry.author)),
                                        new Pair("action", JsonElementKt.JsonPrimitive(entry.action.name())),
                                        new Pair("sats", JsonElementKt.JsonPrimitive(String.valueOf(entry.sats))),
                                        new Pair("fees", JsonElementKt.JsonPrimitive(String.valueOf(entry.fees))),
                                        new Pair("at", JsonElementKt.JsonPrimitive(String.valueOf(entry.at.getEpochSecond()))),
                                        new Pair("status", JsonElementKt.JsonPrimitive(entry.status.name())),
                                        new Pair("hash", JsonElementKt.JsonPrimitive(entry.hash != null ? entry.hash : "")),
                                        new Pair("list", JsonElementKt.JsonPrimitive(entry.list)),
                                        new Pair("reply", JsonElementKt.JsonPrimitive(entry.reply ? "1" : "0")),
                                        new Pair("reason", JsonElementKt.JsonPrimitive(entry.reason != null ? entry.reason : ""))
                                }
                        )
                )
        );
    }

    /**
     * Returns the field's content, or an empty string when the field is absent or is JSON null.
     * getJsonPrimitive throws when the field is an object or an array.
     */
    public static String getStringField(JsonObject json, String fieldName) {
        JsonElement element = json.get(fieldName);
        if (element != null) {
            String str = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(element));
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * A matching entry counts only when its status is not FAILED, so a failed attempt for the same
     * note and action does not count as present.
     */
    public final boolean hasEntry(String noteId, ActionKind type) {
        boolean found = false;
        synchronized (this.lock) {
            ArrayList list = this.entries;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                LedgerEntry ledgerEntry = (LedgerEntry) list.get(i);
                if (Equality.areEqual(ledgerEntry.note, noteId) && ledgerEntry.action == type && ledgerEntry.status != PaymentStatus.FAILED) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The entry is added to memory before the file write; if the write throws, the list keeps the
     * entry and the file does not.
     */
    public final void append(LedgerEntry entry) {
        synchronized (this.lock) {
            this.entries.add(entry);
            // mkdirs creates any missing parent directories, and appendText then creates the file
            // if it is absent.
            File parent = this.file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            FilesKt.appendText(this.file, serialize(entry).concat("\n"), Charsets.UTF_8);
        }
    }

    /**
     * Sums sats plus fees over entries at or after since whose status is in validStatuses. For
     * example, a PAID entry of 1000 + 10 and a FAILED entry of 500 + 5 give 1010.
     */
    public final long totalAmountSince(Instant since) {
        long value;
        synchronized (this.lock) {
            ArrayList list = this.entries;
            ArrayList matching = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object item = list.get(i);
                LedgerEntry e = (LedgerEntry) item;
                // compareTo >= 0 includes entries stamped exactly at since.
                if (e.at.compareTo(since) >= 0 && validStatuses.contains(e.status)) {
                    matching.add(item);
                }
            }
            int matchingSize = matching.size();
            value = 0L;
            for (int i = 0; i < matchingSize; i++) {
                LedgerEntry e = (LedgerEntry) matching.get(i);
                value = value + (e.sats + e.fees);
            }
        }
        return value;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
