/*
 * Shrinks and fades ViewPager pages according to their offset from the centre page, pivoting each
 * page on the edge nearest the centre.
 */
package cn.ixrario.com.youle.fancycover.transfer

import android.support.v4.view.ViewPager
import android.view.View

class AlphaAndScalePageTransformer : ViewPager.PageTransformer {
    private val SCALE_MAX = 0.9f
    private val ALPHA_MAX = 0.9f

    override fun transformPage(page: View, position: Float) {
        // Each side loses 0.1 per unit of position, so position -1 or 1 gives 0.9 and position 0
        // gives 1.
        val scaleFactor = if (position < 0) (1 + (1 - SCALE_MAX) * position).toFloat() else (1 + (SCALE_MAX - 1) * position).toFloat()
        val alphaFactor = if (position < 0) (1 + (1 - ALPHA_MAX) * position).toFloat() else (1 + (ALPHA_MAX - 1) * position).toFloat()
        if (position < 0) {
            page.pivotX = page.width.toFloat()
            page.pivotY = page.height / 2.0f
        } else {
            page.pivotX = 0f
            page.pivotY = page.height / 2.0f
        }
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
        // The alpha factor only goes negative once position passes 10 either way, and abs keeps it
        // from going below zero.
        page.alpha = Math.abs(alphaFactor)

        println("$position  ++++++++++++")
    }
}
