/*
 * Two unzip failure kinds: a zip format exception or an I/O exception.
 */
package com.dordario.eew.view.downloads.objects;

public enum UnZipErrorType {
    ZIP_EXCEPTION,
    IO_EXCEPTION
}
