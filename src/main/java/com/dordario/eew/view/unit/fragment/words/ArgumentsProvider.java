/*
 * Supplies the fragment's arguments Bundle when invoked, throwing IllegalStateException if the
 * fragment has none; WordsFragment hands it to NavArgsLazy so arguments are read only when first
 * needed.
 */
package com.dordario.eew.view.unit.fragment.words;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {

  final Fragment fragment;

  @Override
  public final Bundle invoke() {
    final var argumentProducer = fragment;

    Bundle bundle = argumentProducer.getArguments();
    if (bundle == null) {
      throw new IllegalStateException(
          "Fragment " + argumentProducer + " has null arguments");
    }

    return bundle;
  }

  public ArgumentsProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
