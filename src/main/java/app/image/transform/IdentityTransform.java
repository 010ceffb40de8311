/*
 * A shared, stateless INSTANCE: a adds no bytes to the digest, and b returns the same resource
 * whatever width and height are requested.
 */
package app.image.transform;

import com.bumptech.glide.d_2;

import e0.n;

import h0.n0_2;

import java.security.MessageDigest;

// Returns the resource unchanged
public final class IdentityTransform implements n {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final n0_2 b(d_2 glide, n0_2 resource, int width, int height) {
        return resource;
    }
}
