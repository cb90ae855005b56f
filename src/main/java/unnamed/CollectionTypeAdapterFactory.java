package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/** Adapt a homogeneous collection of objects. */
public final class CollectionTypeAdapterFactory implements com.google.gson.r {
    private final InstanceFactories constructorConstructor;

    public CollectionTypeAdapterFactory(InstanceFactories constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> com.google.gson.q<T> a(com.google.gson.e gson, GenericType<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Types that are not Collections get null here, so no adapter is made for them.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        Type elementType = TypeResolver.getCollectionElementType(type, rawType);
        com.google.gson.q<?> elementTypeAdapter = gson.k(GenericType.get(elementType));
        // Builds the concrete collection instance for the requested type, not just the element
        // type.
        InstanceFactory<T> constructor = constructorConstructor.get(typeToken);

        // The raw type is needed because the element type is known only at runtime.
        @SuppressWarnings({"unchecked", "rawtypes"})
        com.google.gson.q<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    private static final class CollectionAdapter<E> extends com.google.gson.q<Collection<E>> {
        private final com.google.gson.q<E> elementAdapter;
        private final InstanceFactory<? extends Collection<E>> constructor;

        public CollectionAdapter(
                com.google.gson.e context, Type elementType,
                com.google.gson.q<E> elementTypeAdapter,
                InstanceFactory<? extends Collection<E>> constructor) {
            // Elements are handled through RuntimeTypeAdapter with the declared element type,
            // instead of the bare adapter.
            this.elementAdapter =
                    new RuntimeTypeAdapter<>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> b(JsonReader in) throws IOException {
            // JSON null becomes a null collection, not an empty one, and the token is consumed.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            Collection<E> collection = constructor.construct();
            in.beginArray();
            // Elements are added in document order. The result depends on the constructed
            // collection, so a set would drop duplicates.
            while (in.hasNext()) {
                E instance = elementAdapter.b(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        @Override
        public void d(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, mirroring the read side.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            // Elements are written in the collection's iteration order.
            for (E element : collection) {
                elementAdapter.d(out, element);
            }
            out.endArray();
        }
    }
}
