/*
 * Wraps a given IBinder and returns that same instance from asBinder, so it can serve as a
 * BinderInterface.
 */
package app.ipc;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {

  public final IBinder binder;

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  public BinderWrapper(IBinder binder) {
    this.binder = binder;
  }
}
