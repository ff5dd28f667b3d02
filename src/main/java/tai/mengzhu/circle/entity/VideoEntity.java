/*
 * Keeps a video's play count, title, image and path as strings in a LitePal record; the play count
 * is text, not a number. The no-argument constructor passes mask 15, which blanks all four fields.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class VideoEntity extends LitePalSupport {
    private String image;
    private String path;
    private String playCount;
    private String title;

    public VideoEntity() {
        this(null, null, null, null, 15, null);
    }

    /**
     * Arguments run playCount, title, image, path, which differs from the order the fields are
     * declared in.
     */
    public VideoEntity(String playCount, String title, String image, String path) {
        this.playCount = playCount;
        this.title = title;
        this.image = image;
        this.path = path;
    }

    /**
     * Bit 1 blanks playCount, 2 title, 4 image and 8 path; 15 sets all four, while mask 8 keeps
     * everything except path.
     */
    public VideoEntity(String playCount, String title, String image, String path, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : playCount, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : image, (mask & 8) != 0 ? "" : path);
    }

    public final String getImage() {
        return this.image;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getPlayCount() {
        return this.playCount;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
