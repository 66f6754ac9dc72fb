/*
 * Declares the option keys that GIF decoding reads; animation is off only when DISABLE_ANIMATION
 * is set to true, because its default is false.
 */
package app.zenravan;

public abstract class GifOptions {
    public static final s1.g DECODE_FORMAT = s1.g.a("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", s1.a_2.c);
    public static final s1.g DISABLE_ANIMATION = s1.g.a("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
