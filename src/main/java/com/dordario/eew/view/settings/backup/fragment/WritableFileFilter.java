/*
 * Stateless filter used by the folder chooser that accepts only files the process can write to;
 * the one shared INSTANCE is reused.
 */
package com.dordario.eew.view.settings.backup.fragment;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WritableFileFilter extends Lambda implements Function1 {
   public static final WritableFileFilter INSTANCE = new WritableFileFilter();

   WritableFileFilter() {
      super(1);
   }

   public final boolean isWritable(final File file) {
      Intrinsics.checkNotNullParameter(file, "file");
      // canWrite is false for a file that does not exist, so such entries are filtered out as
      // well.
      return file.canWrite();
   }

   @Override
   public Object invoke(Object file) {
      return this.isWritable((File)file);
   }
}
