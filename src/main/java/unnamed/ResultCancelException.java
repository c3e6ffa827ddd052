package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A cancellation that carries its CancelOwner; the field is transient, so serialization drops it.
 */
public final class ResultCancelException extends CancellationException {
    public final transient CancelOwner result;

    public ResultCancelException(String message, CancelOwner result) {
        super(message);
        this.result = result;
    }

}
