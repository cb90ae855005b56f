package com.dordario.eew.view.review.fragment;

import androidx.navigation.AnimBuilder;

import kotlin.Unit;

import unnamed.LambdaBase;
import unnamed.go0;
import unnamed.kn0;

/**
 * Transition animations for opening the word screen. It keeps no state, so the single INSTANCE is
 * shared by every navigation.
 */
final class ReviewNavAnimationBuilder extends LambdaBase implements kn0 {
        public static final ReviewNavAnimationBuilder INSTANCE = new ReviewNavAnimationBuilder();
        ReviewNavAnimationBuilder() {
            super(1);
        }
        public final void configure(AnimBuilder anim) {
            go0.e( anim , "$this$anim");
            // Animation resources of the word screen transition
            anim.e(2130771999);
            anim.f(2130772000);
        }

		@Override
		public Object invoke(Object p1) {
			configure((AnimBuilder) p1);
			return Unit.INSTANCE;
		}

    }
