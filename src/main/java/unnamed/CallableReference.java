package unnamed;

import java.io.Serializable;

import kotlin.reflect.KCallable;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Base for callable references. The reflected form is built lazily, and receiver, owner, name and
 * signature are fixed at construction.
 */
public abstract class CallableReference implements KCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;
    /**
     * The value of the receiver parameter of this callable.
     */
    protected final Object boundReceiver;
    /**
     * Transient, so it is not serialized and is computed again on first access after
     * deserialization.
     */
    private transient KCallable reflected;

    protected abstract KCallable computeReflected();

    private final String name;
    private final Class owner;
    private final String signature;
    private final boolean topLevel;

    /**
     * Returns the reflected callable, computing and caching it on first access.
     */
    public KCallable getReflected() {
        KCallable reflected = this.reflected;
        if (reflected != null) {
            return reflected;
        } else {
            KCallable result = this.reflected;
            if (result == null) {
                KCallable computed = this.computeReflected();
                result = computed;
                this.reflected = computed;
            }

            return result;
        }
    }

    /**
     * The receiver passed to this callable, or {@link #NO_RECEIVER} when no receiver is passed.
     */
    public Object getBoundReceiver() {
        return this.boundReceiver;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the container where this callable is defined, or {@code null} if this callable does not have a container.
     */
    public KDeclarationContainer getOwner() {
        Class ownerClass = this.owner;
        if (ownerClass == null) {
            return null;
        } else {
            // Top-level callables belong to a package container, and all others to their class.
            return this.topLevel ? Reflection.getOrCreateKotlinPackage(ownerClass) :
                    Reflection.getOrCreateKotlinClass(ownerClass);
        }
    }

    protected KCallable getReflectedNonSelf() {
        KCallable result = this.getReflected();
        // A reference whose reflected form is itself has no separate reflection support, so this
        // throws instead of returning it.
        if (result == this) {
            throw new KotlinReflectionNotSupportedError();
        } else {
            return result;
        }
    }

    /**
     * Returns the JVM signature of this callable.
     */
    public String getSignature() {
        return this.signature;
    }

    public CallableReference() {
        // Unbound references use NO_RECEIVER rather than null, so a bound receiver that is null
        // stays distinguishable.
        this(NO_RECEIVER);
    }

    protected CallableReference(Object receiver) {
        this(receiver, (Class) null, (String) null, (String) null, false);
    }

    protected CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.boundReceiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    private static class NoReceiver implements Serializable {
        private static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * Keeps NO_RECEIVER a single instance after deserialization, so identity checks against it
         * still hold.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }
}
