package l4;

import com.google.gson.Gson;

/** Adapter for Gson (shrunk name): b is fromJson, d is toJson. */
public final class l_2 {
    private final Gson gson;

    public l_2() {
        this(new m_2().a().gson);
    }

    l_2(Gson gson) {
        this.gson = gson;
    }

    public Object b(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public String d(Object value) {
        return gson.toJson(value);
    }
}
