/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer. The function's result is discarded,
 * but a null result throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer<Object> {

	private final Function1 function;

	FunctionConsumer(Function1 function1) {
		this.function = function1;
	}

	@Override
	public final void accept(Object obj) {
		Intrinsics.checkNotNullExpressionValue(this.function.invoke(obj), "invoke(...)");
	}
}
