package D0;

import okhttp3.RequestBody;

/** Adapter for OkHttp's byte-array RequestBody (shrunk name); kind 3 is the byte-array kind. */
public final class q_2 {
    public final RequestBody body;
    public final int kind;

    public q_2(R5.r_2 mediaType, int length, byte[] bytes, int kind) {
        this.body = RequestBody.create(bytes, mediaType == null ? null : mediaType.type, 0, length);
        this.kind = kind;
    }
}
