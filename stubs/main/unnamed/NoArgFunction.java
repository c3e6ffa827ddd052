package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in: the minified name of kotlin.jvm.functions.Function0 (`execute` is `invoke`). */
public interface NoArgFunction extends Function0<Object>, Action {
    Object execute();

    @Override
    default Object invoke() {
        return execute();
    }
}
