/*
 * Finds the module name of a continuation's class by reflection, calling Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name in turn. The three Method handles are looked up
 * once and kept in a static cache. If the lookup throws, the cache holds EMPTY_INFO and every
 * later call returns null without retrying. A null at any step of the chain also yields null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Method;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

final class ModuleNameResolver {
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();
    /**
     * Sentinel for a failed lookup; it is compared by identity and its methods are never invoked.
     */
    private static final ModuleInfo EMPTY_INFO = new ModuleInfo(null, null, null);
    /**
     * Not synchronized: threads racing on the first call may each run the lookup, and each stores
     * its own result.
     */
    public static ModuleInfo cachedInfo;

    private static final class ModuleInfo {
        public final Method getDescriptorMethod;
        public final Method getModuleMethod;
        public final Method nameMethod;

        public ModuleInfo(Method method, Method method2, Method method3) {
            this.getModuleMethod = method;
            this.getDescriptorMethod = method2;
            this.nameMethod = method3;
        }
    }

    private ModuleNameResolver() {
    }

    public final String getModuleName(BaseContinuationImpl continuation) {
        try {
            String str;
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ModuleInfo moduleInfo = cachedInfo;
            if (moduleInfo == null) {
                moduleInfo = loadModuleInfo(continuation);
            }
            ModuleInfo info = moduleInfo;
            String str2 = null;
            if (info == EMPTY_INFO) {
                return null;
            }
            Method method = info.getModuleMethod;
            // getModule is invoked on the continuation's class, not on the continuation object.
            Object invoke = method != null ? method.invoke(continuation.getClass()) : null;
            if (invoke == null) {
                return null;
            }
            Method method2 = info.getDescriptorMethod;
            Object invoke2 = method2 != null ? method2.invoke(invoke) : null;
            // Classes in an unnamed module have no descriptor, so they end here with null.
            if (invoke2 == null) {
                return null;
            }
            Method method3 = info.nameMethod;
            Object invoke3 = method3 != null ? method3.invoke(invoke2) : null;
            if (invoke3 instanceof String) {
                str = (String) invoke3;
            } else {
                str = null;
            }
            if (str != null) {
                str2 = str;
            }
            return str2;
        } catch (Throwable t) {
            // Exceptions thrown by invoke reach the caller unchanged instead of turning into null.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final ModuleInfo loadModuleInfo(BaseContinuationImpl continuation) {
        try {
            Class cls = Class.class;
            Method getModuleMethod = cls.getDeclaredMethod("getModule", new Class[0]);
            // java.lang.Module and ModuleDescriptor are loaded by name through the continuation's
            // class loader, so no compile-time reference to them is needed.
            Method getDescriptorMethod = continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor", new Class[0]);
            Method nameMethod = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name", new Class[0]);
            return cachedInfo = new ModuleInfo(getModuleMethod, getDescriptorMethod, nameMethod);
        } catch (Exception e) {
            cachedInfo = EMPTY_INFO;
            return EMPTY_INFO;
        }
    }
}
