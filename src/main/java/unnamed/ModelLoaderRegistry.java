/*
 * Resolves the Glide model loaders that can load a given model object. Registrations go to a
 * MultiModelLoaderFactory. Loaders built for a model class are cached per class as an unmodifiable
 * list, and each new registration clears that cache so later lookups rebuild it. getLoadersFor
 * fetches the loaders for the class, keeps those whose handles accepts the specific model, and
 * throws when the class has none or none accept.
 */
package unnamed;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    private final MultiModelLoaderFactory factory;
    private final LoaderCache cache;

    /**
     * Per-class cache used only inside the registry's synchronized methods. put throws if an entry
     * for that class already exists.
     */
    private static class LoaderCache {
        private final Map<Class<?>, CachedLoaders<?>> entries = new HashMap<>();

        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CachedLoaders<Model> cachedLoaders = (CachedLoaders<Model>) entries.get(modelClass);
            return cachedLoaders == null ? null : cachedLoaders.loaders;
        }

        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            CachedLoaders<?> previous = entries.put(modelClass, new CachedLoaders<>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        public void clear() {
            entries.clear();
        }

        private static class CachedLoaders<Model> {
            final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }

    /**
     * Uses the runtime class, so an instance of a subclass is looked up under its own class and
     * not under a declared supertype.
     */
    private static <A> Class<A> getModelClass(A model) {
        return (Class<A>) model.getClass();
    }

    public ModelLoaderRegistry(Pool<List<Throwable>> throwableListPool) {
        this(new MultiModelLoaderFactory(throwableListPool));
    }

    private ModelLoaderRegistry(MultiModelLoaderFactory factory) {
        this.cache = new LoaderCache();
        this.factory = factory;
    }

    public synchronized <Model, Data> void register(
            Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory
    ) {
        this.factory.add(modelClass, dataClass, factory);
        cache.clear();
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        return factory.getDataClasses(modelClass);
    }

    /**
     * Only the cached-list lookup takes the lock, and the filtering runs on that unmodifiable list
     * outside it.
     */
    public <A> List<ModelLoader<A, ?>> getLoadersFor(A model) {
        List<ModelLoader<A, ?>> loaders = getCachedLoaders(getModelClass(model));
        if (loaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }
        int size = loaders.size();
        List<ModelLoader<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = loaders.get(i);
            if (loader.handles(model)) {
                if (isEmpty) {
                    // Allocates only on the first match, sized for the loaders that remain.
                    // Example: with 4 loaders and the first match at index 1, the capacity is 3.
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        if (filteredLoaders.isEmpty()) {
            // This exception also receives the full list of loaders for the class that were
            // checked.
            throw new Registry.NoModelLoaderAvailableException(model, loaders);
        }
        return filteredLoaders;
    }

    private synchronized <A> List<ModelLoader<A, ?>> getCachedLoaders(Class<A> modelClass) {
        List<ModelLoader<A, ?>> loaders = cache.get(modelClass);
        if (loaders == null) {
            // Built on a cache miss and wrapped read-only, so callers cannot change the cached
            // list.
            loaders = Collections.unmodifiableList(factory.build(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }
}
