/*
 * Gson TypeAdapter that picks its serializer at write time from the value's actual class, while
 * reading always goes to the delegate. When the runtime class differs from the declared type,
 * Gson's adapter for that class is used. The delegate is kept when that adapter is the reflective
 * one and the delegate is not, so a non-reflective delegate is preferred over field-by-field
 * reflection.
 */
package unnamed;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
   private final Gson gson;
   private final TypeAdapter<T> delegate;
   private final Type declaredType;

   RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
      this.gson = gson;
      this.delegate = delegate;
      this.declaredType = declaredType;
   }

   // Uses the value's own class when the declared type is too general.
   private Type getRuntimeType(Type type, Object value) {
      // Any plain Class counts as general. For example, a declared Animal holding a Dog gives Dog.
      // A parameterized type or a null value keeps the declared type.
      return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
              ? value.getClass() : type;
   }

   @Override
   public T read(JsonReader reader) throws IOException {
      return this.delegate.read(reader);
   }

   @Override
   public void write(JsonWriter writer, T value) throws IOException {
      TypeAdapter adapter = this.delegate;
      Type runtimeType = this.getRuntimeType(this.declaredType, value);
      // Compared by identity. When the runtime class equals the declared class, the delegate
      // writes the value.
      if (runtimeType != this.declaredType) {
         adapter = this.gson.getAdapter(TypeToken.get(runtimeType));
         // When the runtime adapter is a ReflectiveTypeAdapterFactory.Adapter and the delegate is
         // not, the delegate is kept.
         if (adapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
            TypeAdapter<T> delegate = this.delegate;
            if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
               adapter = delegate;
            }
         }
      }
      adapter.write(writer, value);
   }
}
