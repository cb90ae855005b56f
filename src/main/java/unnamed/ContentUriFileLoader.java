/*
 * Turns a media store content Uri into a local File inside Glide's model-loading pipeline. The
 * factory builds a loader, and the loader accepts only Uris that MediaStoreUtil recognises,
 * pairing each with a fetcher. The fetcher reads the "_data" column through the ContentResolver
 * and hands the path to Glide's callback. The Uri alone is the cache key, so one Uri maps to one
 * cached result whatever the requested size or options.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileNotFoundException;

public final class ContentUriFileLoader implements ModelLoader<Uri, File> {

	public static final class ContentUriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {

		private final Context context;

		public ContentUriFileLoaderFactory(Context context) {
			this.context = context;
		}

		@Override
		public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
			// Each build call creates a new loader that shares the factory's Context.
			return new ContentUriFileLoader(context);
		}

		@Override
		public void teardown() {
		}
	}

	/**
	 * Fetcher that resolves the file path stored in the "_data" column of a local Uri.
	 */
	private static class MediaStoreFileFetcher implements DataFetcher<File> {
		/**
		 * Only the file-path column is requested, and loadData reads it back under the same name.
		 */
		private final static String[] PROJECTION = {"_data"};

		private final Context context;
		private final Uri uri;

		MediaStoreFileFetcher(Context context, Uri uri) {
			this.context = context;
			this.uri = uri;
		}

		@Override
		public Class<File> getDataClass() {
			return File.class;
		}

		@Override
		public void cleanup() {
			// Do nothing.
		}

		@Override
		public void cancel() {
			// Do nothing.
		}

		@Override
		public DataSource getDataSource() {
			return DataSource.LOCAL;
		}

		@Override
		public void loadData(Priority priority, DataFetcher.DataCallback<? super File> callback) {
			// The query runs synchronously on the calling thread. A null cursor leaves filePath
			// null, which falls through to the failure callback.
			Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

			String filePath = null;

			if (cursor != null) {

				try {

					// Only the first row is read, and an empty result keeps filePath null.
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					}
				} finally {

					// Closing in finally releases the cursor even when getColumnIndexOrThrow
					// throws for a missing column.
					cursor.close();
				}
			}

			// Null and empty paths both report FileNotFoundException, and each call invokes
			// exactly one of the two callbacks.
			if (TextUtils.isEmpty(filePath)) {
				callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
			} else {
				callback.onDataReady(new File(filePath));
			}
		}
	}

	private final Context context;

	public ContentUriFileLoader(Context context) {
		this.context = context;
	}

	@Override
	public boolean handles(Uri uri) {
		return MediaStoreUtil.isMediaStoreUri(uri);
	}

	@Override
	public ModelLoader.LoadData<File> buildLoadData(Uri uri, int width, int height, Options options) {
		// Width, height and options do not affect the key or the fetch.
		return new ModelLoader.LoadData<>(new ObjectKey(uri), new MediaStoreFileFetcher(context, uri));
	}
}
