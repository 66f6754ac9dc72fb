/*
 * On each scroll, kind 4 sets the flags t and u for the vertical and horizontal axes, a position
 * and a length for each axis whose flag holds, then calls g(1) or g(0) on the target.
 */
package app.messageboard

import androidx.recyclerview.widget.RecyclerView

/**
 * Library internals that R8 merged into ScrollHandler: kind 4 is RecyclerView's FastScroller
 * (package-private), which no job reaches. It stands here, outside the build like the library copies.
 */
internal class ScrollHandlerLibraryParts {
    // 4 g1.v_2 scrollbar state
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
            4 -> {
                val it = this.target as g1.v_2
                val hOffset = recyclerView.computeHorizontalScrollOffset()
                val vOffset = recyclerView.computeVerticalScrollOffset()
                val w = it.a
                val vRange = it.s.computeVerticalScrollRange()
                val h1 = it.r
                // True only when the range exceeds r and r is at least a, e.g. r=1000, range=3000,
                // a=50.
                it.t = vRange - h1 > 0 && h1 >= w
                val hRange = it.s.computeHorizontalScrollRange()
                val w2 = it.q
                it.u = hRange - w2 > 0 && w2 >= w
                if (it.t || it.u) {
                    if (it.t) {
                        val f = h1.toFloat()
                        // With r=1000, vOffset=500 and vRange=3000: l=(500+500)*1000/3000=333 and
                        // k=min(1000, 1000000/3000)=333.
                        it.l = ((f / 2.0f + vOffset) * f / vRange).toInt()
                        it.k = Math.min(h1, h1 * h1 / vRange)
                    }
                    if (it.u) {
                        val f = w2.toFloat()
                        it.o = ((f / 2.0f + hOffset) * f / hRange).toInt()
                        it.n = Math.min(w2, w2 * w2 / hRange)
                    }
                    // g(1) is called only while v is 0 or 1.
                    if (it.v != 0 && it.v != 1) return
                    it.g(1)
                    return
                }
                if (it.v != 0) {
                    it.g(0)
                }
            }
        }
    }
}
