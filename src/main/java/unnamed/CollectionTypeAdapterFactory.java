/*
 * Gson TypeAdapterFactory that writes any Collection type as a JSON array and reads a JSON array
 * back into a new collection. create rejects non-collection types, finds the element type and its
 * adapter in the same Gson instance, and gets a constructor for the concrete collection type.
 * CollectionAdapter then calls the element adapter once per array entry. A JSON null maps to a
 * null collection in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/** Adapt a homogeneous collection of objects. */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the object constructors used to create the target collection type; every adapter
     * this factory creates shares it.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so Gson tries the
        // next factory.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // The element type comes from the generic declaration; for example, List<String> gives
        // String.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        // The raw constructor call links the unbound T of create to the E of CollectionAdapter, so
        // the cast is unchecked.
        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(
                Gson context, Type elementType,
                TypeAdapter<E> elementTypeAdapter,
                ObjectConstructor<? extends Collection<E>> constructor) {
            // Each element is read and written through a RuntimeTypeAdapter built from the Gson
            // instance, the declared element adapter and the element type.
            this.elementAdapter =
                    new RuntimeTypeAdapter<>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            // nextNull must consume the null token so that the reader moves past it.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Each call builds a fresh collection and appends elements in array order, so [1,2]
            // read as List<Integer> gives a list holding 1 then 2.
            Collection<E> collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // Matches read: a null collection becomes a JSON null rather than an empty array.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
