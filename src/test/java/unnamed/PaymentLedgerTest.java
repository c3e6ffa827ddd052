/*
 * Checks that PaymentLedger appends entries as JSON lines, creating the missing parent directory.
 * A new instance over the same file must read the entries back in order, skipping a blank line and
 * an unusable line. It also checks hasEntry by note and kind, and totalAmountSince by time and
 * status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaymentLedgerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void entriesSurviveAReloadAndCountByStatus() throws Exception {
        // The sub directory does not exist yet, so the first append has to create it.
        File file = new File(tmp.getRoot(), "sub/ledger.jsonl");
        Instant now = Instant.ofEpochSecond(1_700_000_000L);
        PaymentLedger ledger = new PaymentLedger(file);
        LedgerEntry paid = new LedgerEntry("n1", "a1", ActionKind.ZAP, 1000L, 3L, now, PaymentStatus.PAID, "h", "friends", true, null);
        ledger.append(paid);
        ledger.append(new LedgerEntry("n2", "a1", ActionKind.ZAP, 500L, 0L, now, PaymentStatus.FAILED, null, "", false, "no route"));
        ledger.append(new LedgerEntry("n3", "a2", ActionKind.REACT, 0L, 0L, now.minusSeconds(10), PaymentStatus.PUBLISHED, null, "", false, null));
        // Appends a blank line and a JSON object lacking the entry fields; reloading must skip
        // both rather than fail.
        Files.write(file.toPath(), "\n{\"note\":\"broken\"}\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);

        PaymentLedger reloaded = new PaymentLedger(file);
        assertEquals(3, reloaded.entries.size());
        // The reloaded first entry equals the one written, so every field round-trips.
        assertEquals(paid, reloaded.entries.get(0));
        // The cast is needed because the entries are read through a raw list; the failure reason
        // survives the reload.
        assertEquals("no route", ((LedgerEntry) reloaded.entries.get(1)).reason);
        assertTrue(reloaded.hasEntry("n1", ActionKind.ZAP));
        // hasEntry matches on both note and kind, so n1 as a reaction is absent.
        assertFalse(reloaded.hasEntry("n1", ActionKind.REACT));
        // n2 was logged but FAILED, and a failed entry does not count for hasEntry.
        assertFalse(reloaded.hasEntry("n2", ActionKind.ZAP));
        // Only the paid entry counts, amount plus fee: 1000 + 3 = 1003. The failed 500 is left out
        // and the reaction adds 0.
        assertEquals(1003L, reloaded.totalAmountSince(now.minusSeconds(60)));
        // A cutoff one second after every entry gives 0.
        assertEquals(0L, reloaded.totalAmountSince(now.plusSeconds(1)));
    }
}
