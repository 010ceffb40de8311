package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Stand-in for kotlin.coroutines.EmptyCoroutineContext under the invented name the code uses. */
public final class EmptyContextHolder {
    public static final CoroutineContext EMPTY = EmptyCoroutineContext.INSTANCE;

    private EmptyContextHolder() {
    }
}
