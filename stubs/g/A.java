// Stand-in for OkHttp 3's FormBody (okhttp3.FormBody) under its obfuscated name: its Builder hands on to the real FormBody.Builder.
package g;

import okhttp3.FormBody;

public final class A {
    private A() {
    }

    public static final class Builder {
        private final FormBody.Builder builder = new FormBody.Builder();

        // add
        public Builder b(String name, String value) {
            builder.add(name, value);
            return this;
        }

        // build
        public Q a() {
            return new Q(builder.build());
        }
    }
}
