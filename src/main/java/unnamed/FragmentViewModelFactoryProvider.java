/*
 * Supplies the hosting activity's default ViewModelProvider.Factory each time it is invoked. A
 * view model created from the fragment is therefore built by the activity's factory rather than
 * the fragment's. The activity is looked up on every invoke, not at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FragmentViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory>
		implements Function0<ViewModelProvider.Factory> {
	final Fragment fragment;

	@Override
	public final ViewModelProvider.Factory invoke() {
		// requireActivity throws IllegalStateException while the fragment is detached, so invoking
		// before attachment fails.
		ComponentActivity requireActivity = this.fragment.requireActivity();
		Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
		ViewModelProvider.Factory defaultViewModelProviderFactory =  requireActivity.getDefaultViewModelProviderFactory();
		Intrinsics.checkExpressionValueIsNotNull(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
		return defaultViewModelProviderFactory;
	}

	public FragmentViewModelFactoryProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
}
