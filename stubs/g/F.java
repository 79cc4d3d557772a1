// Stand-in for OkHttp 3's MediaType (okhttp3.MediaType) under its obfuscated name: holds the real MediaType.
package g;

import okhttp3.MediaType;

public final class F {
    final MediaType mediaType;

    private F(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    // parse
    public static F b(String string) {
        MediaType mediaType = MediaType.parse(string);
        return mediaType == null ? null : new F(mediaType);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
