/*
 * Sets rotation, alpha, horizontal translation and scale on each ViewPager page from its position
 * (0 centred, -1 or 1 one page off to a side) according to the chosen style. FLOW and the default
 * case return early; the other styles compute values that the shared setters at the end apply.
 */
package ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer applying one of several transition styles.
 */
    public class StylePageTransformer implements ViewPager.PageTransformer {
        private final TransformStyle style;

        public StylePageTransformer(TransformStyle style) {
            super();
            this.style = style;

        }

        @Override
        public void transformPage(View page, float position) {
            // Pages outside a style's active range get these values, so they end up fully visible,
            // unscaled and unshifted.
            float alpha = 1;
            float translation = 0;
            float scale = 1;
            switch (this.style) {
                // Only rotation changes; alpha, translation and scale are left as they were.
                case FLOW: //tilting flow
                    page.setRotationY(position * -30f);
                    return;
                case ZOOM: //zooming
                    if (position < -1 || position > 1) {
                        break;
                    }
                    // With width and height 1000 at position -0.1, scale is 0.9, both gaps are 50
                    // and translation is 50 - 25 = 25; alpha is about 0.83 and bottoms out at 0.5
                    // once |position| reaches 0.15.
                    scale = Math.max(0.85f, 1 - Math.abs(position));
                    float vert = page.getHeight();
                    float horz = page.getWidth();
                    float gapVert = vert * (1 - scale) / 2;
                    float gapH = horz * (1 - scale) / 2;
                    if (position < 0) {
                        translation = gapH  - gapVert / 2;
                    } else {
                        translation = -gapH  + gapVert / 2;
                    }
                    alpha = (scale - 0.85f) / (1f - 0.85f) * 0.5f + 0.5f;
                    break;
                case SLIDE_OVER: //sliding with slightly zooming
                    // Only the page leaving to the left is styled; at position -0.5, scale is
                    // 0.925 and alpha 0.5.
                    if (position < 0 && position > -1) {
                        scale = 0.85f + Math.abs(Math.abs(position) - 1) * (1f - 0.85f);
                        alpha = Math.max(0.35f, 1 - Math.abs(position));
                        float h = -page.getWidth();
                        // For a positive width this always holds, so the shift cancels the pager's
                        // slide and the page stays in place.
                        if (h * position > h) {
                            translation = h * position;
                        }
                    }
                    break;
                case DEPTH: //falling effect
                    if (position <= 0 || position >= 1) {
                        break;
                    }
                    // At position 0.4 the entering page has scale 0.9 and alpha 0.6, and its
                    // translation cancels the slide.
                    scale = 0.75f + (1 - Math.abs(position)) * 0.25f;
                    translation =  -position * page.getWidth();
                    alpha = 1 - position;
                    break;
                default:
                    return;
            }
            page.setAlpha(alpha);
            page.setTranslationX(translation);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

        public enum TransformStyle {
            FLOW, DEPTH, ZOOM, SLIDE_OVER
        }
    }
