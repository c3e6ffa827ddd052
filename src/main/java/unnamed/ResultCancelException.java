/*
 * A coroutine cancellation exception that carries a Job; the field is transient, so it is left out
 * if the exception is serialized.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class ResultCancelException extends CancellationException {
    public final transient Job result;

    public ResultCancelException(String message, Job result) {
        super(message);
        this.result = result;
    }

}
