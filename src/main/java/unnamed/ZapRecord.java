package unnamed;

import java.time.Instant;

/** A ledger row under the names the stats dialog reads: when, what, how it went, which note and author, the sats and fee. */
public abstract class ZapRecord {
    public final Instant createdAt;
    public final ActionKind kind;
    public final PaymentStatus status;
    public final String id;
    public final String author;
    public final long amount;
    public final long fee;
    public final boolean isReply;

    protected ZapRecord(Instant createdAt, ActionKind kind, PaymentStatus status, String id, String author, long amount, long fee, boolean isReply) {
        this.createdAt = createdAt;
        this.kind = kind;
        this.status = status;
        this.id = id;
        this.author = author;
        this.amount = amount;
        this.fee = fee;
        this.isReply = isReply;
    }
}
