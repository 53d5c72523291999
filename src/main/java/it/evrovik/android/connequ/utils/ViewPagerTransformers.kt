/*
 * Stacks ViewPager2 pages like cards: the current and earlier pages keep full size, and later
 * pages within offscreenPageLimit - 1 are narrowed, faded and moved up over the current one. Each
 * card stays 20dp lower per step. Negative elevation draws later pages behind earlier ones.
 */
package it.evrovik.android.connequ.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class ViewPagerTransformers(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {

  companion object {
    private const val SCALE_FACTOR = 0.05f
    private const val ALPHA_FACTOR = 0.5f
    private const val DEFAULT_SCALE = 1f
    private const val DEFAULT_ALPHA = 1f
    private const val DEFAULT_TRANSLATION_Y = 0.1f
  }

  override fun transformPage(page: View, position: Float) {
    ViewCompat.setElevation(page, -position)
    // Both values grow smaller with distance from the current page. At position 1, scale is 0.95
    // and alpha is 0.5; at position 2, alpha reaches 0.
    val scale = DEFAULT_SCALE - (if (position >= 0) position else -position) * SCALE_FACTOR
    val alpha = DEFAULT_ALPHA - (if (position >= 0) position else -position) * ALPHA_FACTOR

      if (position <= 0f) {
          page.translationY = DEFAULT_TRANSLATION_Y
          page.scaleX = DEFAULT_SCALE
          page.scaleY = DEFAULT_SCALE
          page.alpha = DEFAULT_ALPHA
      } else if (position <= offscreenPageLimit -1) {
          page.scaleX = scale
          page.scaleY = DEFAULT_SCALE
          // Cancels the page's own offset and leaves a 20dp step per position, so position 1 peeks
          // 20dp below the current page.
          page.translationY = -page.height * position + 20.dpToPx * position
          page.alpha = alpha
      } else {
          // Pages beyond the limit are reset to the defaults.
          page.translationY = DEFAULT_TRANSLATION_Y
          page.scaleX = DEFAULT_SCALE
          page.scaleY = DEFAULT_SCALE
          page.alpha = DEFAULT_ALPHA
      }

  }
}
