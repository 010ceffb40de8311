/*
 * Pairs a component name with a user profile. equals and hashCode are defined over both parts, so
 * the pair works as a key. For parcelling it uses the framework's ComponentName and UserHandle
 * static helpers, and the Parcel constructor reads the values in the order writeToParcel writes
 * them.
 */
package com.midelor.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import com.model.s.launcher.compat.UserHandleCompat;

import app.parcel.ProcessParcelCreator;

/**
 * An app component of one user profile, usable as a map or set key.
 */
public class ComponentKey implements Parcelable {
    public static final Parcelable.Creator<ComponentKey> CREATOR = new ProcessParcelCreator(5);

    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    public ComponentKey(Parcel parcel) {
        componentName = ComponentName.readFromParcel(parcel);
        UserHandle handle = UserHandle.readFromParcel(parcel);
        // When the parcel holds a null handle, this constructor falls back to a default
        // UserHandleCompat, so user is not null afterwards.
        user = handle == null ? new UserHandleCompat() : new UserHandleCompat(handle);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // The same component under another profile is a different key.
        return componentName.equals(other.componentName) && user.equals(other.user);
    }

    @Override
    public int hashCode() {
        // Combines both parts, matching equals, so equal keys hash alike.
        return componentName.hashCode() * 31 + user.hashCode();
    }

    @Override
    public String toString() {
        // Gives the flattened component name, then "#", then the user's string form.
        return componentName.flattenToString() + "#" + user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(componentName, dest);
        // UserHandle's static writer accepts a null handle, which the constructor above turns back
        // into the default user.
        UserHandle.writeToParcel(user.getUser(), dest);
    }
}
