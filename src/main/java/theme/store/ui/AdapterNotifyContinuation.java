package theme.store.ui;

import base.Empty;
import common.CollectionUtils;
import continuations.Resumable;
import coroutines.SuspendTask;
import functions.BinaryFunction;
import jobs.TaskScope;

/**
 * A suspend task whose only work is to refresh the owner ThemeDetailAdapter.
 */
public final class AdapterNotifyContinuation extends SuspendTask implements BinaryFunction {

    public final ThemeDetailAdapter owner;

    public AdapterNotifyContinuation(ThemeDetailAdapter owner, Resumable continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Resumable create(Object value, Resumable continuation) {
        return new AdapterNotifyContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh task bound to the given continuation and runs it at once.
        return ((AdapterNotifyContinuation) create((TaskScope) scope, (Resumable) continuation)).invokeSuspend(Empty.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed earlier result is rethrown before the adapter is touched.
        CollectionUtils.throwOnFailure(result);
        this.owner.notifyDataSetChanged();
        return Empty.INSTANCE;
    }
}
