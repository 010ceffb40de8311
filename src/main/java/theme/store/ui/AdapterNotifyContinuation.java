/*
 * Runs as a Kotlin coroutine body that refreshes a ThemeDetailAdapter. create builds a fresh
 * instance bound to the same owner, and invoke calls create and then invokeSuspend with Unit,
 * which redraws every row of the owner.
 */
package theme.store.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdapterNotifyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ThemeDetailAdapter owner;

    public AdapterNotifyContinuation(ThemeDetailAdapter owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AdapterNotifyContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdapterNotifyContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.owner.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
