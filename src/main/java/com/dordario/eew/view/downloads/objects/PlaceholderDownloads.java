/*
 * Declares an empty class with no fields or methods.
 */
package com.dordario.eew.view.downloads.objects;

public class PlaceholderDownloads {}
