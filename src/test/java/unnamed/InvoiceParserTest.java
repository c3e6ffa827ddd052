package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class InvoiceParserTest {
    // BOLT #11's own examples: 2500u (250000 sat) and no amount, both with this payment hash.
    private static final String HASH = "0001020304050607080900010203040506070809000102030405060708090102";
    private static final String WITH_AMOUNT = "lnbc2500u1pvjluezsp5zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zygspp5qqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqypqdq5xysxxatsyp3k7enxv4jsxqzpu9qrsgquk0rl77nj30yxdy8j9vdx85fkpmdla2087ne0xh8nhedh8w27kyke0lp53ut353s06fv3qfegext0eh0ymjpf39tuven09sam30g4vgpfna3rh";
    private static final String NO_AMOUNT = "lnbc1pvjluezsp5zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zygspp5qqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqypqdpl2pkx2ctnv5sxxmmwwd5kgetjypeh2ursdae8g6twvus8g6rfwvs8qun0dfjkxaq9qrsgq357wnc5r2ueh7ck6q93dj32dlqnls087fxdwk8qakdyafkq3yap9us6v52vjjsrvywa6rt52cm9r9zqt8r2t7mlcwspyetp5h2tztugp9lfyql";

    @Test
    public void readsAmountAndPaymentHash() {
        Invoice invoice = InvoiceParser.parse(WITH_AMOUNT);
        assertEquals(Long.valueOf(250_000L), invoice.getAmount());
        assertEquals(HASH, invoice.getPaymentHash());
        Invoice open = InvoiceParser.parse(NO_AMOUNT);
        assertNull(open.getAmount());
        assertEquals(HASH, open.getPaymentHash());
    }

    @Test
    public void rejectsABadChecksumOrText() {
        assertNull(InvoiceParser.parse(WITH_AMOUNT.substring(0, WITH_AMOUNT.length() - 1) + "q"));
        assertNull(InvoiceParser.parse("not an invoice"));
    }
}
