/*
 * Holds a hash string with a width and height, all final and set only in the constructor.
 */
package unnamed;

/**
 * 存储缩略信息
 */
public class ThumbnailInfo {
    public final String hash;
    public final int width;
    public final int height;

    public ThumbnailInfo(String hash, int width, int height) {
        this.hash = hash;
        this.width = width;
        this.height = height;
    }
}
