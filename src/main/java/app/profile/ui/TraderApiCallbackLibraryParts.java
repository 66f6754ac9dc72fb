/*
 * Three jobs share the target field and the loadMore flag. As a main-looper Handler, target
 * receives the resources that runOrPost does not run at once. As an i0.f object, it makes isRtl
 * scan character directionality, with loadMore as the fallback answer. As a BottomSheetBehavior, e
 * applies window insets to the given view's padding and margins and, when loadMore is set, stores
 * the gesture inset's d.
 */
package app.profile.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.a0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import d5.q_2;

import h4.a_2;

import k0.r1_2;
import k0.t1_2;

import r6.l0_2;

import u1.z_2;

import y3.m_2;
import y3.o_2;
import y3.p_2;

/**
 * Library internals that R8 merged into TraderApiCallback (a BiDi heuristic, a main-thread
 * resource poster and BottomSheetBehavior's insets listener), which no job reaches. They stand
 * here, outside the build like the library copies.
 */
final class TraderApiCallbackLibraryParts {
    public TraderApiCallback() {
        this.target = new Handler(Looper.getMainLooper(), new a_2(1));
    }

    /**
     * target takes the i0.f object, and loadMore the answer isRtl gives when no character decides.
     */
    public TraderApiCallback(i0.f heuristic, boolean z) {
        this.target = heuristic;
        this.loadMore = z;
    }

    public final boolean getLoadMore() {
        return this.loadMore;
    }

    public final boolean isRtl(CharSequence sequence, int count) {
        // count must not exceed the length: a 5-character sequence with count 6 throws.
        if (sequence == null || count < 0 || sequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        i0.f heuristic = (i0.f) this.target;
        if (heuristic == null) {
            return getLoadMore();
        }
        heuristic.getClass();
        // 0: right-to-left, 1: left-to-right, 2: not yet known
        int result = 2;
        // Only the first count characters are read, and the loop stops at the first strong
        // direction: L, LRE or LRO give 1; R, AL, RLE or RLO give 0; all others leave 2.
        for (int i = 0; i < count && result == 2; i++) {
            byte direction = Character.getDirectionality(sequence.charAt(i));
            TraderApiCallback defaultInstance = i0.g.a;
            if (direction != 0) {
                if (direction == 1 || direction == 2) {
                    result = 0;
                    continue;
                }
                switch (direction) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        // E.g. "abc" returns false, while "123" (only weak characters) or a count of 0 leaves 2
        // and returns loadMore.
        if (result != 0) {
            if (result != 1) {
                return getLoadMore();
            }
            return false;
        }
        return true;
    }

    public final synchronized void runOrPost(z_2 resource, boolean z) {
        // loadMore also marks a run in progress, so a call made from inside e(), or any call with
        // z true, is posted as message 1 instead.
        if (!this.loadMore && !z) {
            this.loadMore = true;
            resource.e();
            this.loadMore = false;
        } else {
            ((Handler) this.target).obtainMessage(1, resource).sendToTarget();
        }
    }

    @Override
    public t1_2 e(View view, t1_2 windowInsets, p_2 relativePaddings) {
        r1_2 insets = windowInsets.a;
        c0.c_2 systemInsets = insets.f(7);
        c0.c_2 gestureInsets = insets.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
        int insetTop = systemInsets.b;
        int insetRight = systemInsets.c;
        int insetLeft = systemInsets.a;
        behavior.w = insetTop;
        boolean isRtl = m_2.f(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean fitBottom = behavior.o;
        if (fitBottom) {
            // v keeps windowInsets.a() alone while the padding adds d, e.g. 48+16=64.
            paddingBottom = (behavior.v = windowInsets.a()) + relativePaddings.d;
        }
        if (behavior.p) {
            // When m_2.f(view) holds, left takes c and right takes a, each plus its own side's
            // system inset.
            paddingLeft = (isRtl ? relativePaddings.c : relativePaddings.a) + insetLeft;
        }
        if (behavior.q) {
            paddingRight = (isRtl ? relativePaddings.a : relativePaddings.c) + insetRight;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Margins are compared first so that setLayoutParams, which requests a layout, runs once
        // and only if a margin changed.
        if (behavior.s && marginLayoutParams.leftMargin != insetLeft) {
            marginLayoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }
        if (behavior.t && marginLayoutParams.rightMargin != insetRight) {
            marginLayoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }
        if (behavior.u && marginLayoutParams.topMargin != insetTop) {
            marginLayoutParams.topMargin = insetTop;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.loadMore) {
            behavior.m = gestureInsets.d;
        }
        // I() runs only when o or loadMore caused v or m to be stored.
        if (fitBottom || this.loadMore) {
            behavior.I();
        }
        return windowInsets;
    }
}
