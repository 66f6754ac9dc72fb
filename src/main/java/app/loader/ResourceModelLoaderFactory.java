/*
 * Gives Android Resources to two paths: m builds a y1.c_2 on the factory's Uri-to-InputStream
 * loader, and transcode wraps a resource in b2.d_2 together with the same Resources.
 */
package app.loader;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import s1.h_2;

import u1.z_2;

import app.loader2.t_2;
import app.loader2.u_2;

public final class ResourceModelLoaderFactory implements ResourceTranscoder, u_2 {
    public final Resources resources;

    public ResourceModelLoaderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public t_2 m(y1.z_2 factory) {
        t_2 loader = factory.b(Uri.class, InputStream.class);
        return new y1.c_2(resources, loader);
    }

    @Override
    public z_2 transcode(z_2 resource, h_2 options) {
        // A null input gives a null output, so nothing is wrapped.
        if (resource == null) {
            return null;
        }
        return new b2.d_2(resources, resource);
    }
}
