/*
 * Singleton one-argument function object that fills a navigation AnimBuilder with fixed enter and
 * exit animation resource IDs; ReviewNavOptionsBuilder passes it to its anim call.
 */
package com.dordario.eew.view.review.fragment;

import androidx.navigation.AnimBuilder;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ReviewNavAnimationBuilder extends Lambda implements Function1 {
        public static final ReviewNavAnimationBuilder INSTANCE = new ReviewNavAnimationBuilder();
        ReviewNavAnimationBuilder() {
            super(1);
        }
        public final void configure(AnimBuilder anim) {
            // The null check fails fast, naming the receiver, before any animation is set.
            Intrinsics.checkNotNullParameter( anim , "$this$anim");
            // Animation resources of the word screen transition
            anim.setEnter(2130771999);
            anim.setExit(2130772000);
        }

		@Override
		public Object invoke(Object p1) {
			configure((AnimBuilder) p1);
			return Unit.INSTANCE;
		}

    }
