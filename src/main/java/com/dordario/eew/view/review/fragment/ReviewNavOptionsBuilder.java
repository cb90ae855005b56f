/*
 * Singleton one-argument function object that sets navigation options to a single-top launch plus
 * the animations that ReviewNavAnimationBuilder supplies through anim.
 */
package com.dordario.eew.view.review.fragment;

import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ReviewNavOptionsBuilder extends Lambda implements Function1 {
        public static final ReviewNavOptionsBuilder INSTANCE = new
                ReviewNavOptionsBuilder();
        ReviewNavOptionsBuilder() {
            super(1);
        }
        public final void configure(NavOptionsBuilder navOptions) {
            Intrinsics.checkNotNullParameter(navOptions, "$this$navOptions");
            // A single-top launch keeps navigation to this destination from stacking a second copy
            // when it is already on top of the back stack.
            navOptions.setLaunchSingleTop(true);
            navOptions.anim(ReviewNavAnimationBuilder.INSTANCE);
        }


		@Override
		public Object invoke(Object p1) {
			configure((NavOptionsBuilder) p1);
			return Unit.INSTANCE;
		}
    }
