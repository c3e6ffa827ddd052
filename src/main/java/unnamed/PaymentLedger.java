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

import kotlinx.serialization.KSerializer;

/**
 * Keeps payment entries in memory and writes each one to file as a JSON line. Every access to
 * entries holds lock.
 */
public final class PaymentLedger {

    public final Set validStatuses;
    public final File file;
    public final ArrayList entries;
    public final Object lock;
    public PaymentLedger(File file) {
        try {
            this.file = file;
            this.entries = new ArrayList();
            this.lock = new Object();
            // With no file, the ledger starts empty.
            if (file.exists()) {
                Charset utf8 = jj.a;
                utf8.getClass();
                BufferedReader bufferedReader;
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), utf8));
                try {
                    pk streamSequence;
                    streamSequence = new pk(bufferedReader, (byte) 1);
                    Iterator i = new qp(streamSequence).iterator();
                    while (i.hasNext()) {
                        String line;
                        line = (String) i.next();
                        line.getClass();
                        // Blank lines are skipped.
                        if (!gg1.J(line)) {
                            Object ad;
                            // A line that fails to parse is dropped instead of failing the whole
                            // load.
                            try {
                                ad = parseEntry(line);
                            } catch (Throwable ex) {
                                ad = new m51(ex);
                            }
                            if ((ad instanceof m51)) {
                                ad = null;
                            }
                            LedgerEntry ledgerEntry = (LedgerEntry) ad;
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
                        qc0.k(bufferedReader, ex);
                    }
                }
                bufferedReader.close();
            }
            // Only these statuses count in totalAmountSince.
            this.validStatuses = ub.c0(new PaymentStatus[]{PaymentStatus.PAID, PaymentStatus.PUBLISHED, PaymentStatus.SIGNED});
        } catch (Throwable thrown) {
            // Checked exceptions, such as one thrown while reading, leave the constructor without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every field is stored as text. An absent field reads as "", so valueOf and parseLong throw
     * for the required fields and the line is dropped.
     */
    public static LedgerEntry parseEntry(String line) {
        Object obj = sd0.d.c(line);
        obj.getClass();
        kotlinx.serialization.json.c jsonObj = (kotlinx.serialization.json.c) obj;
        String note = getStringField(jsonObj, "note");
        String author = getStringField(jsonObj, "author");
        ZapType zapType = ZapType.valueOf(getStringField(jsonObj, "action"));
        long sats = Long.parseLong(getStringField(jsonObj, "sats"));
        long sats2 = Long.parseLong(getStringField(jsonObj, "fees"));
        // at is stored in whole epoch seconds, so sub-second precision is lost on the round trip.
        long epoch = Long.parseLong(getStringField(jsonObj, "at"));
        Instant at = Instant.ofEpochSecond(epoch);
        at.getClass();
        PaymentStatus paymentStatus = PaymentStatus.valueOf(getStringField(jsonObj, "status"));
        String text = getStringField(jsonObj, "hash");
        // An empty hash is read back as null, matching the "" that serialize writes for null;
        // reason is handled the same way below.
        String paymentHash = gg1.J(text) ? null : text;
        String bolt11 = getStringField(jsonObj, "list");
        // Only "1" reads as true; any other value gives false.
        boolean isReply = getStringField(jsonObj, "reply").equals("1");
        String text2 = getStringField(jsonObj, "reason");
        String zapSource = gg1.J(text2) ? null : text2;
        return new LedgerEntry(note, author, zapType, sats, sats2, at, paymentStatus, paymentHash, bolt11, isReply, zapSource);
    }

    /**
     * Field names and text forms must match parseEntry. Numbers are written as decimal strings,
     * for example "2100".
     */
    public static String serialize(LedgerEntry entry) {
        sd0 json = sd0.d;
        return json.b(
                (KSerializer) kotlinx.serialization.json.c.Companion.serializer(),
                new kotlinx.serialization.json.c(
                        Surfaces.K(
                                new ow0[]{
                                        new ow0("note", JsonParser.a(entry.note)),
                                        new ow0("author", JsonParser.a(entry.author)),
                                        new ow0("action", JsonParser.a(entry.action.name())),
                                        new ow0("sats", JsonParser.a(String.valueOf(entry.sats))),
                                        new ow0("fees", JsonParser.a(String.valueOf(entry.fees))),
                                        new ow0("at", JsonParser.a(String.valueOf(entry.at.getEpochSecond()))),
                                        new ow0("status", JsonParser.a(entry.status.name())),
                                        new ow0("hash", JsonParser.a(entry.hash != null ? entry.hash : "")),
                                        new ow0("list", JsonParser.a(entry.list)),
                                        new ow0("reply", JsonParser.a(entry.reply ? "1" : "0")),
                                        new ow0("reason", JsonParser.a(entry.reason != null ? entry.reason : ""))
                                }
                        )
                )
        );
    }

    /**
     * Returns "" when the field is absent or its content is null.
     */
    public static String getStringField(kotlinx.serialization.json.c json, String fieldName) {
        kotlinx.serialization.json.b element = (kotlinx.serialization.json.b) json.get(fieldName);
        if (element != null) {
            String str = JsonParser.e(element).a();
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * True if an entry has this note and type with any status other than FAILED, so failed
     * attempts do not count.
     */
    public final boolean hasEntry(String invoice, ZapType type) {
        boolean found = false;
        synchronized (this.lock) {
            ArrayList list = this.entries;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                LedgerEntry ledgerEntry = (LedgerEntry) list.get(i);
                if (Equality.x(ledgerEntry.note, invoice) && ledgerEntry.action == type && ledgerEntry.status != PaymentStatus.FAILED) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public final void append(LedgerEntry entry) {
        synchronized (this.lock) {
            this.entries.add(entry);
            // The in-memory list is updated before the file write, so a failing write leaves the
            // entry in memory only.
            File parent = this.file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // One newline-terminated JSON line per entry, matching the line-by-line read in the
            // constructor.
            Surfaces.l(this.file, serialize(entry).concat("\n"));
        }
    }

    /**
     * Sums sats plus fees over entries at or after since whose status is in validStatuses. For
     * example, 1000+3 and 500+0 give 1503.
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
        // Generic erasure makes this cast unchecked, so the throwable is rethrown unchanged; the
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
