/*
 * Shows card statistics for a chosen book in a list, with toggle buttons selecting books 0 to 6 or
 * the custom book (index 7), and an options-menu item that resets the chosen book. Counts come
 * from the repository through loadCounts into the shared counts array, which StatisticsListAdapter
 * turns into row values. showBook reloads the counts when the selection changes or after a reset.
 * Taps on rows with a nonzero count go to the host activity, which must implement
 * StatisticsClickListener. The repository is set in onCreate, before onCreateView loads the first
 * counts.
 */
package com.dordario.eew.view.settings.statistics;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import unnamed.CardRepository;
import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;
import unnamed.DatabaseHelper;
import unnamed.ToastHelper;

public class StatisticsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Serves as the index into toggleButtons and as the book number passed to queries; 7 stands
	 * for the custom book.
	 */
	private int selectedBook = 0;
	/**
	 * Holds the book whose counts are loaded, so onClick can skip a reload when the same book is
	 * pressed again.
	 */
	private int shownBook;
	private ArrayList<ToggleButton> toggleButtons;
	private ListView listView;
	private MenuItem resetItem;
	private StatisticsClickListener listener;
	private CardRepository dao;
	/**
	 * Six counts filled by loadCounts; each load replaces the array, and the adapter receives it
	 * by reference.
	 */
	private int[] counts;
	private StatisticsListAdapter adapter;

	// Fills the per-category card counts of a book; index 5 holds the count used by the custom book
	private void loadCounts(int book){
		counts = new int[6];
		// Each cursor is used only for its row count and is closed before the next query.
		Cursor c = dao.queryCardStats(book);
		counts[0] = c.getCount();
		c.close();
		c = dao.queryCardsByLearned(1,book);
		counts[1] = c.getCount();
		c.close();
		c = dao.queryCardStatsByGrade(0, 1,book);
		counts[2] = c.getCount();
		c.close();
		c = dao.queryCardStatsByGrade(2, 3,book);
		counts[3] = c.getCount();
		c.close();
		c = dao.queryCardStatsByGrade(4, 5,book);
		counts[4] = c.getCount();
		c.close();
		// This count takes no book argument, so it is the same whichever book is loaded.
		counts[5] = dao.countPendingFlashcards();
	}

	/**
	 * Reloads the counts and pushes them to the adapter; before onCreateView the adapter is null,
	 * so only counts and shownBook change.
	 */
	public void showBook(int book){
		loadCounts(book);
		if (adapter!=null) {
			adapter.updateCounts(counts,book);
			adapter.notifyDataSetChanged();
		}
		shownBook = book;
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof StatisticsClickListener) {
			listener = (StatisticsClickListener) context;
		} else {
			throw new ClassCastException(context.toString() + " must implemenet statisticFragInterface");
		}
	}

	public void onClick(View v) {
		// The click has already flipped the pressed toggle; clearing all of them and re-checking
		// the selected one below leaves exactly one checked, even when the checked button is
		// pressed again.
		for (ToggleButton toggleButton : toggleButtons) {
			toggleButton.setChecked(false);
		}
		// An id not handled here leaves selectedBook unchanged.
		switch (v.getId()) {
			case R.id.book0:
				selectedBook=0;
				break;
			case R.id.book1:
				selectedBook=1;
				break;
			case R.id.book2:
				selectedBook=2;
				break;
			case R.id.book3:
				selectedBook=3;
				break;
			case R.id.book4:
				selectedBook=4;
				break;
			case R.id.book5:
				selectedBook=5;
				break;
			case R.id.book6:
				selectedBook=6;
				break;
			case R.id.bookCustom:
				selectedBook=7;
				break;
		}

		// resetItem stays null until the options menu exists; for book 2 the title becomes "Reset
		// Book2".
		if (resetItem!=null){
			if (selectedBook==0) {
				resetItem.setTitle(R.string.reset_all);
			}
			else if (selectedBook==7){
				resetItem.setTitle(R.string.reset_custom);
			}
			else {
				resetItem.setTitle("Reset Book" + selectedBook);
			}
		}
		toggleButtons.get(selectedBook).setChecked(true);

		if (shownBook!=selectedBook) {
			showBook(selectedBook);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = DatabaseHelper.getRepository(getActivity());
		setHasOptionsMenu(true);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// onOptionsItemSelected checks for id 23 to start the reset.
		resetItem= menu.add(Menu.NONE, 23, Menu.NONE, R.string.reset_all);
		IconicsDrawable drawable = ImageExtensionsKt.iconMedium(getActivity(), GoogleMaterial.Icon.gmd_delete_forever);
		resetItem.setIcon(drawable);
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the reset icon in the app bar.
		resetItem.setShowAsAction(2);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View statisticsView = inflater.inflate(R.layout.fragment_statistics, container, false);
		listView = statisticsView.findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.card_ripple);
		// 2 is View.OVER_SCROLL_NEVER.
		listView.setOverScrollMode(2);
		// The order here must match the book numbers, because selectedBook indexes this list.
		toggleButtons = new ArrayList<>();
		toggleButtons.add(statisticsView.findViewById(R.id.book0));
		toggleButtons.add(statisticsView.findViewById(R.id.book1));
		toggleButtons.add(statisticsView.findViewById(R.id.book2));
		toggleButtons.add(statisticsView.findViewById(R.id.book3));
		toggleButtons.add(statisticsView.findViewById(R.id.book4));
		toggleButtons.add(statisticsView.findViewById(R.id.book5));
		toggleButtons.add(statisticsView.findViewById(R.id.book6));
		toggleButtons.add(statisticsView.findViewById(R.id.bookCustom));

		for (ToggleButton t : toggleButtons) {
			t.setOnClickListener(this);
			t.setChecked(false);
		}
		toggleButtons.get(selectedBook).setChecked(true);

		// Counts are loaded directly rather than through showBook, so shownBook is not updated
		// here.
		loadCounts(selectedBook);
		adapter = new StatisticsListAdapter(getActivity(), android.R.layout.simple_list_item_1, R.id.title, getResources().getStringArray(R.array.statistics_array), counts,selectedBook);
		listView.setAdapter(adapter);

		return statisticsView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows of the custom book are never clickable, and position 0 is ignored for every book.
		if (selectedBook == 7) {
			return;
		}
		else if (position != 0) {
			// Each check reads the value the adapter shows in that row, so rows showing zero do
			// nothing. For example, position 4 checks counts[2], which is also the value the
			// adapter displays at position 4.
			switch (position) {
				case 2:
					if (this.counts[0] - this.counts[1] == 0) {
						return;
					}
					break;
				case 1:
					if (this.counts[0] == 0) {
						return;
					}
					break;
				case 3:
				case 4:
				case 5:
				case 6:
					if (this.counts[position - 2] == 0) {
						return;
					}
					break;

				// Positions beyond 6 are forwarded without a check.
				default:
					break;
			}
			listener.onStatisticsItemClick(position, selectedBook, view);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// This method returns true for any item, but only id 23 with an attached activity starts
		// the reset.
		if (item.getItemId() == 23 && getActivity() != null) {
			// The lambda runs only when ResetDialog invokes the wrapped callback with a record. It
			// clears the book's data using that record and then reloads the counts.
			StatisticsHelper.INSTANCE.fetchCardsForBook(getActivity(), selectedBook, it -> {
				DatabaseHelper.getRepository(getActivity()).clearBookData(selectedBook,it);
				showBook(selectedBook);
				// Book 0 calls initializeBookRemainingWords, books 1 to 6 update only their own
				// entry, and the custom book 7 updates neither.
				if (selectedBook==0){
					AppPreferences.instance.initializeBookRemainingWords();
				}
				else if(selectedBook<7){
					AppPreferences.instance.updateRemainingWords(selectedBook);
				}
				ContextUtilsKt.refreshBadgeCount(getActivity());

				// Every book except the custom one sets the last learned id to -1.
				if(selectedBook!=7){
					AppPreferences.instance.setLastLearnedWordUniqueID(-1);
				}
				ToastHelper.showToast(getActivity(), R.string.cards_have_been_initialized);
				return Unit.INSTANCE;
			});
		}

		return true;
	}

	/**
	 * Builds rows from a string array. mode is the book number, and book 7 selects the alternate
	 * labels and a different row-0 value.
	 */
	public static class StatisticsListAdapter extends ArrayAdapter<String> {
		private int[] counts;
		private Context context;
		private String[] labels;
		private int mode;

		/**
		 * Caches both TextViews in the row's tag, so recycled rows skip findViewById.
		 */
		private static class ViewHolder {
			private TextView title;
			private TextView count;

		}

		public StatisticsListAdapter(@NonNull Context context, int layout, int textId, String[] strings, int[] counts, int mode) {
			super(context, layout, textId, strings);
			this.context = context;
			this.counts = counts;
			this.mode = mode;
			// When mode is 7 this array is indexed by position, so it needs an entry for every
			// row.
			this.labels = context.getResources().getStringArray(R.array.statistics_array_label);
		}

		/**
		 * This method only swaps references; the caller must then call notifyDataSetChanged, as
		 * showBook does, for the list to redraw.
		 */
		void updateCounts(int[] counts, int mode){
			this.counts = counts;
			this.mode = mode;
		}

		public View getView(int position, View convertView, @NonNull ViewGroup parent) {
			View view;
			String item = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(this.context).inflate(R.layout.list_statistic_item, parent, false);
				holder.title = view.findViewById(R.id.title);
				holder.count = view.findViewById(R.id.count);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			if (this.mode==7){
				holder.title.setText(labels[position]);
			}
			else {
				holder.title.setText(item);
			}
			int count = 0;
			// Book 0 uses 3600 and every other book uses 600; for example, book 2 with counts[0]
			// of 150 shows 450 in row 0.
			final int totalWords = mode==0 ? 3600 : 600;
			switch (position) {
				case 0:
					if (this.mode==7)
						count = counts[5];
					else
						count = totalWords - this.counts[0];
					break;
				case 1:
					count = this.counts[0];
					break;
				case 2:
					// With counts[0] of 150 and counts[1] of 40, this row shows 110.
					count = this.counts[0] - this.counts[1];
					break;
				case 3:
					count = this.counts[1];
					break;
				case 4:
					count = this.counts[2];
					break;
				case 5:
					count = this.counts[3];
					break;
				case 6:
					count = this.counts[4];
					break;
				// Rows after 6 return without setting the count text.
				default:
					return view;
			}
			// Locale.ENGLISH keeps the digits in the same form whatever the device locale.
			holder.count.setText(String.format(Locale.ENGLISH, "%d", count));
			return view;
		}
	}

	/**
	 * The host activity implements this interface; it receives the row position as mode, the
	 * selected book and the tapped view.
	 */
	interface StatisticsClickListener {
		void onStatisticsItemClick(int mode, int targetBook, View view);
	}
}
