/*
 * Identifies a package by the Java class that holds it together with a module name. Member
 * reflection is unsupported and throws. Equality, hashing and the text form use only the class, so
 * two references with the same class but different module names are equal.
 */
package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PackageReference implements ClassBasedDeclarationContainer {

	private final Class<?> jClass;
	private final String moduleName;

	public PackageReference(Class<?> jClass, String moduleName) {
		Intrinsics.checkNotNullParameter(jClass, "jClass");
		Intrinsics.checkNotNullParameter(moduleName, "moduleName");
		this.jClass = jClass;
		this.moduleName = moduleName;
	}

	@Override
	public Class<?> getJClass() {
		return this.jClass;
	}

	@Override
	public java.util.Collection<kotlin.reflect.KCallable<?>> getMembers() {
		// Every call throws KotlinReflectionNotSupportedError instead of returning members.
		throw new kotlin.jvm.KotlinReflectionNotSupportedError();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PackageReference && Intrinsics.areEqual(getJClass(), ((PackageReference) obj).getJClass());
	}

	@Override
	public int hashCode() {
		return getJClass().hashCode();
	}

	@Override
	public String toString() {
		// The suffix marks in the text form that only the Java class is available.
		return getJClass().toString() + " (Kotlin reflection is not available)";
	}
}
