/*
 * Gson TypeAdapter that bridges tree-model JsonSerializer and JsonDeserializer objects into the
 * streaming API. Reading parses the whole value into a JsonElement before handing it to the
 * deserializer, and writing serializes to a tree before streaming it out. When either side is
 * absent, that direction goes to the next adapter Gson finds for the type. The inner context lets
 * the serializer and deserializer call back into the same Gson instance for nested values.
 */
package unnamed;

import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class JsonTreeAdapter<T> extends com.google.gson.TypeAdapter<T> {
    private com.google.gson.TypeAdapter<T> delegate;
    /**
     * One context instance serves both directions and is passed to every serialize and deserialize
     * call.
     */
    private final JsonTreeAdapter<T>.SerializationContext context = new SerializationContext();
    final com.google.gson.Gson gson;
    private final com.google.gson.JsonDeserializer<T> deserializer;
    private final com.google.gson.JsonSerializer<T> serializer;
    private final TypeToken<T> typeToken;
    private final com.google.gson.TypeAdapterFactory factory;

    public JsonTreeAdapter(com.google.gson.JsonSerializer<T> serializer, com.google.gson.JsonDeserializer<T> deserializer, com.google.gson.Gson gson, TypeToken<T> typeToken, com.google.gson.TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    /**
     * Looked up on first use and cached; getDelegateAdapter skips the given factory, so the result
     * is the next adapter for this type rather than this one again, which avoids endless
     * recursion.
     */
    private com.google.gson.TypeAdapter<T> getDelegate() {
        com.google.gson.TypeAdapter<T> current = this.delegate;
        if (current != null) {
            return current;
        }
        com.google.gson.TypeAdapter<T> created = this.gson.getDelegateAdapter(this.factory, this.typeToken);
        this.delegate = created;
        return created;
    }

    @Override
    public T read(JsonReader input) throws IOException {
        com.google.gson.JsonDeserializer<T> deserializer = this.deserializer;
        if (deserializer == null) {
            return getDelegate().read(input);
        }
        com.google.gson.JsonElement element = Streams.parse(input);
        // A JSON null becomes a Java null without calling the deserializer.
        if (element.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(element, this.typeToken.getType(), this.context);
    }

    @Override
    public void write(JsonWriter output, T value) throws IOException {
        com.google.gson.JsonSerializer<T> serializer = this.serializer;
        if (serializer == null) {
            getDelegate().write(output, value);
        } else if (value == null) {
            output.nullValue();
        } else {
            Streams.write(serializer.serialize(value, this.typeToken.getType(), this.context), output);
        }
    }

    private final class SerializationContext implements com.google.gson.JsonSerializationContext, com.google.gson.JsonDeserializationContext {
        @Override
        public com.google.gson.JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public com.google.gson.JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> R deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT) throws com.google.gson.JsonParseException {
            return (R) gson.fromJson(json, typeOfT);
        }
    }
}
