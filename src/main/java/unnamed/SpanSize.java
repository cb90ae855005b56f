/*
 * Layout span data for a word item: rowSpan and colSpan both start at 1, and the page index and
 * text come from the base type.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SpanSize extends SpanSizeBase {
	/**
	 * The marker constructor lets this static field build the factory while the no-argument
	 * constructor stays private.
	 */
	public static final SpanSizeFactory factory = new SpanSizeFactory(null);

	private int rowSpan = 1;
	private int colSpan = 1;

	public final int getRowSpan() {
		return this.rowSpan;
	}

	public final int getColSpan() {
		return this.colSpan;
	}

	public final void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public final void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public static final class SpanSizeFactory {
		private SpanSizeFactory() {
		}

		/**
		 * Maps each WordDataModel to a new SpanSize in the same order: its book sets rowSpan and
		 * its lesson sets colSpan. An empty list yields an empty list.
		 */
		public final List<SpanSize> fromItems(List<WordDataModel> list) {
			Intrinsics.checkNotNullParameter(list, "list");
			ArrayList<SpanSize> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
			for (WordDataModel it : list) {
				SpanSize spanSize = new SpanSize();
				spanSize.setPageIndex(it.getPageIndex());
				spanSize.setText(it.getText());
				spanSize.setRowSpan(it.getBook());
				spanSize.setColSpan(it.getLesson());
				destination.add(spanSize);
			}
			return destination;
		}

		public SpanSizeFactory(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
