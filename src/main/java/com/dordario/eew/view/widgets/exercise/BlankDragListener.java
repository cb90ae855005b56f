/*
 * Drag listener for blank views: it casts the target view to ExerciseSelectionListener and maps
 * each drag action to one of its callbacks, passing the dropped word and drop position on
 * ACTION_DROP.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.AppUtilsKt;

public final class BlankDragListener implements View.OnDragListener {

	@Override
	public boolean onDrag(View view, DragEvent event) {
		// The view this listener is set on must implement ExerciseSelectionListener, or the cast
		// throws on the first event.
		ExerciseSelectionListener tempView = (ExerciseSelectionListener) view;

		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				tempView.onSelectionStarted();
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				tempView.onTouchDown(event.getX(), event.getY());
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				tempView.onSelectionReset();
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				tempView.onSelectionEnded();
				break;
			case DragEvent.ACTION_DROP:
				String droppedText;
				try {
					// Only the first clip item is read; any exception here, such as missing clip
					// data, is reported and treated as no text.
					ClipData.Item item = event.getClipData().getItemAt(0);
					CharSequence clipText = item != null ? item.getText() : null;
					droppedText = clipText != null ? clipText.toString() : null;
				} catch (Exception e) {
					AppUtilsKt.reportThrowable(e, true, true);
					droppedText = null;
				}
				// Fall back to the text of the dragged view when the clip carries none.
				if (droppedText == null || droppedText.length() == 0) {
					Object localState = event.getLocalState();
					TextView sourceView = localState instanceof TextView ? (TextView) localState : null;
					CharSequence sourceText = sourceView != null ? sourceView.getText() : null;
					droppedText = sourceText != null ? sourceText.toString() : null;
				}

				// droppedText can still be null when neither the clip nor a TextView local state
				// has text.
				tempView.onWordSelected(droppedText, event.getX(), event.getY());
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				tempView.onSelectionCleared();
		}
		// Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the later drag
		// events.
		return true;
	}

}
