package l4;

import com.google.gson.GsonBuilder;

/** Adapter for Gson's GsonBuilder (shrunk name): i escapes HTML; JSON field names come from @m4.b_2. */
public final class m_2 {
    public boolean i = true;

    public l_2 a() {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(field -> {
            m4.b_2 name = field.getAnnotation(m4.b_2.class);
            return name != null ? name.value() : field.getName();
        });
        if (!i) {
            builder.disableHtmlEscaping();
        }
        return new l_2(builder.create());
    }
}
