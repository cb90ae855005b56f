/*
 * Decides which classes and fields Gson should skip. It uses a version cut-off, a modifier mask,
 * an optional Expose requirement, rules for inner, anonymous and local classes, and
 * ExclusionStrategy lists kept separately for writing and for reading. As a TypeAdapterFactory,
 * create returns null for types that pass in both directions, so Gson picks its normal adapter.
 * For any other type it wraps that normal adapter, so the excluded direction writes JSON null or
 * skips the incoming value. isExcludedField serves field-level checks, and withExposeRequired
 * returns a modified clone, leaving the shared DEFAULT untouched.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;

public final class ExclusionAdapterFactory implements com.google.gson.TypeAdapterFactory, Cloneable {
    /**
     * -1.0 means no version is set, and every Since/Until check is skipped.
     */
    private double version = -1.0;
    /**
     * A field carrying any modifier in this mask is excluded, so by default transient and static
     * fields are excluded.
     */
    private int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
    private boolean requireExposeAnnotation;
    private boolean serializeInnerClasses = true;
    private List<com.google.gson.ExclusionStrategy> serializationStrategies = Collections.emptyList();
    private List<com.google.gson.ExclusionStrategy> deserializationStrategies = Collections.emptyList();
    private boolean isExcludedClass(Class<?> rawType) {
        // A class is excluded if it fails the version window, if it is a non-static member class
        // while inner classes are off, or if it is anonymous or local.
        if (version != -1.0 &&
                !isVersionValid(rawType.getAnnotation(Since.class), rawType.getAnnotation(Until.class))) {
            return true;
        } else if (!serializeInnerClasses && isInnerClass(rawType)) {
            return true;
        } else if (isAnonymousOrLocal(rawType)) {
            return true;
        }
        return false;
    }
    private boolean matchesStrategy(Class<?> rawType, boolean serialize) {
        List<com.google.gson.ExclusionStrategy> list = serialize ? serializationStrategies : deserializationStrategies;
        for (com.google.gson.ExclusionStrategy strategy : list) {
            if (strategy.shouldSkipClass(rawType)) {
                return true;
            }
        }
        return false;
    }
    private boolean isAnonymousOrLocal(Class<?> clazz) {
        // An enum constant with a body is an anonymous subclass, so enums are exempted here to
        // keep such constants from being excluded.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }
    private boolean isInnerClass(Class<?> clazz) {
        return clazz.isMemberClass() && !isStaticClass(clazz);
    }
    private boolean isStaticClass(Class<?> clazz) {
        return (clazz.getModifiers() & Modifier.STATIC) != 0;
    }
    private boolean isSinceValid(Since annotation) {
        // Since fails when its value is above the version. With version 1.0, Since(1.1) excludes
        // and Since(1.0) keeps.
        return annotation == null || !(annotation.value() > version);
    }
    private boolean isUntilValid(Until annotation) {
        // Until is exclusive. With version 2.0, Until(2.0) excludes and Until(2.1) keeps.
        return annotation == null || !(annotation.value() <= version);
    }
    private boolean isVersionValid(Since since, Until until) {
        return isSinceValid(since) && isUntilValid(until);
    }
    @Override public <T> com.google.gson.TypeAdapter<T> create(final com.google.gson.Gson gson, final TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();

        boolean excludeClass = isExcludedClass(rawType);

        boolean skipSerialize = excludeClass || matchesStrategy(rawType, true);

        boolean skipDeserialize = excludeClass || matchesStrategy(rawType, false);

        // Returning null lets Gson fall through to the next factory.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new com.google.gson.TypeAdapter<T>() {
            // Resolved lazily on the first read or write that isn't skipped. getDelegateAdapter
            // passes over this factory, so the lookup doesn't return this wrapper again.
            private com.google.gson.TypeAdapter<T> delegate;

            @Override
            public T read(JsonReader in) throws IOException {
                if (skipDeserialize) {
                    // skipValue consumes the whole value, including nested arrays and objects, so
                    // the reader is left at the next token.
                    in.skipValue();
                    return null;
                }
                return getDelegate().read(in);
            }

            @Override public void write(JsonWriter out, T value) throws IOException {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                getDelegate().write(out, value);
            }

            private com.google.gson.TypeAdapter<T> getDelegate() {
                com.google.gson.TypeAdapter<T> d = delegate;
                return d != null
                        ? d
                        : (delegate = gson.getDelegateAdapter(ExclusionAdapterFactory.this, type));
            }
        };
    }
    @Override
    protected ExclusionAdapterFactory clone() {
        try {
            // Shallow copy: the two strategy lists are shared with the original.
            return (ExclusionAdapterFactory) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
    public boolean isExcludedType(Class<?> clazz, boolean serialize) {

        return isExcludedClass(clazz) ||
                matchesStrategy(clazz, serialize);
    }

    public boolean isExcludedField(Field field, boolean serialize) {
        // Bitwise test. Any overlap between the mask and the field's modifiers excludes the field;
        // for example, a private static field matches through STATIC.
        if ((this.modifiers & field.getModifiers()) != 0) {
            return true;
        } else if (version != -1.0
                && !isVersionValid(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
            return true;
        } else if (field.isSynthetic()) {
            return true;
        }

        if (requireExposeAnnotation) {
            Expose annotation = field.getAnnotation(Expose.class);
            // With expose required, a field needs Expose with the flag for this direction
            // set. A missing annotation excludes it both ways.
            if (annotation == null || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
                return true;
            }
        }

        // Checks the field's declared type, not the class that owns the field.
        if (!serializeInnerClasses && isInnerClass(field.getType())) {
            return true;
        }

        if (isAnonymousOrLocal(field.getType())) {
            return true;
        }

        List<com.google.gson.ExclusionStrategy> list = serialize ? this.serializationStrategies
                : this.deserializationStrategies;
        // FieldAttributes is built only when at least one strategy exists, and the first strategy
        // that answers true decides.
        if (!list.isEmpty()) {
            com.google.gson.FieldAttributes fieldAttributes = new com.google.gson.FieldAttributes(field);
            for (com.google.gson.ExclusionStrategy exclusionStrategy : list) {
                if (exclusionStrategy.shouldSkipField(fieldAttributes)) {
                    return true;
                }
            }
        }

        return false;
    }
    public ExclusionAdapterFactory withExposeRequired() {
        // The change is made on a copy, so DEFAULT and any other holder of the original keep their
        // settings.
        ExclusionAdapterFactory clone = clone();
        clone.requireExposeAnnotation = true;
        return clone;
    }

    public static final ExclusionAdapterFactory DEFAULT = new ExclusionAdapterFactory();
}
