package app.ipc;

import android.os.IInterface;

/**
 * An interface whose calls go through a binder; asBinder gives that binder.
 */
public interface BinderInterface extends IInterface {
}
