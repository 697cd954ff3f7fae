/*
 * Mutable settings read by ImageLoader.decode and folded into its memory-cache key, so configs
 * with equal fields share cached bitmaps.
 */
package com.valtatix.tubar.manager.cache;

/**
 * Size an image is decoded to, registered on an ImageLoader under an int key. cropped cuts the
 * bitmap to exactly width x height; cornerRadius > 0 rounds its corners.
 */
public class ImageConfig {
    public int width;
    public int height;
    public int cornerRadius;
    public boolean cropped;
}
