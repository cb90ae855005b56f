/*
 * Returns the hosting activity's ViewModelStore when invoked. View models obtained through this
 * store are scoped to the activity rather than to the fragment.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FragmentViewModelStoreProvider extends Lambda<ViewModelStore>
		implements Function0<ViewModelStore> {
	final Fragment fragment;

	@Override
	public final ViewModelStore invoke() {
		// Resolved lazily on each call, so calling this while detached throws from
		// requireActivity.
		ComponentActivity requireActivity = this.fragment.requireActivity();
		Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
		ViewModelStore viewModelStore = requireActivity.getViewModelStore();
		Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireActivity().viewModelStore");
		return viewModelStore;
	}

	public FragmentViewModelStoreProvider(Fragment args) {
		super(0);
		this.fragment = args;
	}
}
