/*
 * Passes exceptions given to d to a pre-handler that Thread exposes only through reflection. The
 * Method is looked up on first use and kept in _preHandler. If no handler is found, d does nothing
 * further with the exception.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import l9.u;

import w8.g_2;
import w8.j_2;

public final class PreHandlerExceptionHandler extends w8.a_2 implements g_2 {

  /**
   * Holds this as a "not yet looked up" marker, then the Method, or null when the lookup failed,
   * so a failed lookup is not retried. Being volatile, the cached value is visible across threads.
   */
  private volatile Object _preHandler = this;

  // On API 26 and 27, hands the exception to the thread's pre-handler, looked up once by reflection
  public void d(j_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {

    if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {

      Object cached = this._preHandler;
      Thread.UncaughtExceptionHandler handler = null;
      Method method;

      if (cached != this) {
        method = (Method) cached;
      } else {
        try {
          method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
          // The method is invoked with a null receiver, so anything that is not public and static
          // is rejected.
          if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
            method = null;
          }
        } catch (Throwable ex) {
          method = null;
        }
        this._preHandler = method;
      }

      Object preHandler;
      if (method != null) {
        // An exception thrown inside the call surfaces as InvocationTargetException and leaves d.
        preHandler = method.invoke(null, null);
      } else {
        preHandler = null;
      }

      if (preHandler instanceof Thread.UncaughtExceptionHandler) {
        handler = (Thread.UncaughtExceptionHandler) preHandler;
      }

      if (handler != null) {
        Thread current = Thread.currentThread();
        handler.uncaughtException(current, exception);
      }
    }

  }

  public PreHandlerExceptionHandler() {
    super(u.a);
    this._preHandler = this;
  }
}
