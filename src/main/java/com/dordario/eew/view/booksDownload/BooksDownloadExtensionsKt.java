/*
 * Builds a fresh item of one state subtype (Downloading, NotDownloaded or Downloaded) from any
 * BookDownloadItem. Only the book index, image resource and title carry over. The presenter swaps
 * these copies into its list to move a book between states, so no other field of the source item
 * survives the change.
 */
package com.dordario.eew.view.booksDownload;

import unnamed.BookDownloadItem;
import kotlin.jvm.internal.Intrinsics;

public final class BooksDownloadExtensionsKt {

    public static final BookDownloadItem.Downloading copyAsImageItem(BookDownloadItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        BookDownloadItem.Downloading imageItem = new BookDownloadItem.Downloading(item.getBookIndex());
        imageItem.setImageRes(item.getImageRes());
        imageItem.setTitle(item.getTitle());
        return imageItem;
    }

    public static final BookDownloadItem.NotDownloaded copyAsTextItem(BookDownloadItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        BookDownloadItem.NotDownloaded textItem = new BookDownloadItem.NotDownloaded(item.getBookIndex());
        textItem.setImageRes(item.getImageRes());
        textItem.setTitle(item.getTitle());
        return textItem;
    }

    public static final BookDownloadItem.Downloaded copyAsAddItem(BookDownloadItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        BookDownloadItem.Downloaded addItem = new BookDownloadItem.Downloaded(item.getBookIndex());
        addItem.setImageRes(item.getImageRes());
        addItem.setTitle(item.getTitle());
        return addItem;
    }

}
