package com.dordario.eew.view.review.fragment;

import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;

import unnamed.LambdaBase;
import unnamed.go0;
import unnamed.kn0;

/**
 * Options block passed to navOptions in navigateToWord. It keeps no state, so one INSTANCE serves
 * every navigation and applies ReviewNavAnimationBuilder.
 */
final class ReviewNavOptionsBuilder extends LambdaBase implements kn0 {
        public static final ReviewNavOptionsBuilder INSTANCE = new
                ReviewNavOptionsBuilder();
        ReviewNavOptionsBuilder() {
            super(1);
        }
        public final void configure(NavOptionsBuilder navOptions) {
            go0.e(navOptions, "$this$navOptions");
            navOptions.c(true);
            navOptions.anim(ReviewNavAnimationBuilder.INSTANCE);
        }


		@Override
		public Object invoke(Object p1) {
			configure((NavOptionsBuilder) p1);
			return Unit.INSTANCE;
		}
    }
