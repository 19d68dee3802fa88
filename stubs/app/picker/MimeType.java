// Stand-in for the photo picker library's image types (the library is not served by the registry).
package app.picker;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    public final String type;

    MimeType(String type) {
        this.type = type;
    }
}
