package unnamed

import java.time.Clock

/** The ledger and the clock the engine's budget checks read. */
class LedgerView(val ledger: PaymentLedger, val clock: Clock)
