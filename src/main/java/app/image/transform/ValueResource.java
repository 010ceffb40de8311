/*
 * Holds a single object and returns it from get. c reports the object's runtime class, a always
 * reports 1 and recycle does nothing, so no state changes after construction.
 */
package app.image.transform;

import h0.n0_2;

import b.a_2;

public class ValueResource implements n0_2 {
    public final Object value;

    public ValueResource(Object obj) {
        a_2.f(obj, "Argument must not be null");
        this.value = obj;
    }

    @Override
    public final Class c() {
        return this.value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final int a() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
