/*
 * Calls the download screen sends to its presenter: start one book, handle back, cancel all.
 */
package com.dordario.eew.view.booksDownload;

import unnamed.ReadingPresenterBase;

public interface BooksDownloadPresenter extends ReadingPresenterBase {

   void startDownload(int index);

   boolean onBackPressed();

   void cancelDownloads();

}
