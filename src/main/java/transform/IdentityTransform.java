/*
 * Image transform that returns the resource it was given, unchanged, whatever the context or
 * target size. One shared INSTANCE serves every caller.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import s1.l_2;

import u1.z_2;

/**
 * 恒等图片转换：输出即输入。
 */
public final class IdentityTransform implements l_2 {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public z_2 b(Context context, z_2 resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Writes no bytes to the digest.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        // no-op
    }
}
