package com.dordario.eew.view.downloads.objects

/** The state copies of DownloadItemExtensionsKt, as extension functions for Kotlin callers. */
fun DownloadItem.toDeletingItem(): DownloadItem.DeletingFilesItem = DownloadItemExtensionsKt.toDeletingItem(this)

fun DownloadItem.toInstallingItem(): DownloadItem.InstallingItem = DownloadItemExtensionsKt.toInstallingItem(this)
