/*
 * Immutable pair of a ZipEntry and an output File, both checked non-null, with data-class style
 * getters, destructuring components, equality, hashing and a toString labelled ZipFileIO.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.zip.ZipEntry;

public final class ZipEntryOutput {
   private final ZipEntry entry;
   private final File output;

   public ZipEntryOutput(ZipEntry entry, File output) {
      Intrinsics.checkNotNullParameter(entry, "entry");
      Intrinsics.checkNotNullParameter(output, "output");
      this.entry = entry;
      this.output = output;
   }

   public final ZipEntry getEntry() {
      return this.entry;
   }

   public final File getOutput() {
      return this.output;
   }

   public final ZipEntry component1() {
      return this.entry;
   }

   public final File component2() {
      return this.output;
   }

   @Override
   public boolean equals(Object other) {
      // Both fields are compared, but ZipEntry does not override equals, so entries match only
      // when they are the same instance.
      if(this != other) {
         if(other instanceof ZipEntryOutput) {
            ZipEntryOutput that = (ZipEntryOutput)other;
            if(Intrinsics.areEqual(this.entry, that.entry) && Intrinsics.areEqual(this.output, that.output)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.entry.hashCode() * 31 + this.output.hashCode();
   }

   @Override
   public String toString() {
      return "ZipFileIO(entry=" + this.entry + ", output=" + this.output + ')';
   }
}
