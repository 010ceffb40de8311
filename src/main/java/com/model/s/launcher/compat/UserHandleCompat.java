/*
 * Wraps a platform UserHandle that may be null. It gives the handle value equality, so wrappers
 * can key hash maps and sets.
 */
package com.model.s.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * A user profile. Before API 17 there are no profiles and the handle is null.
 */
public class UserHandleCompat {
    private final UserHandle mUser;

    public UserHandleCompat() {
        mUser = null;
    }

    public UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UserHandleCompat)) {
            return false;
        }
        UserHandle otherUser = ((UserHandleCompat) other).mUser;
        // Two null handles are equal; a null handle never equals a non-null one.
        return mUser == null ? otherUser == null : mUser.equals(otherUser);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: every null handle hashes to 0.
        return mUser == null ? 0 : mUser.hashCode();
    }

    @Override
    public String toString() {
        // A null handle prints as the empty string.
        return mUser == null ? "" : mUser.toString();
    }
}
