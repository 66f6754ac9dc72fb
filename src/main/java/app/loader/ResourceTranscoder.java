/*
 * Contract for turning one resource into another using an options object.
 */
package app.loader;

import s1.h_2;

import u1.z_2;

public interface ResourceTranscoder {

    z_2 transcode(z_2 resource, h_2 options);
}
