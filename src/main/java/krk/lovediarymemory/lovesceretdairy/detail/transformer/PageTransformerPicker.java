package krk.lovediarymemory.lovesceretdairy.detail.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Random;

/**
 * Hands out one of a few page transitions at random.
 */
public class PageTransformerPicker {

    private static final Random random = new Random();

    public static ViewPager.PageTransformer random() {
        ViewPager.PageTransformer[] transformers = new ViewPager.PageTransformer[]{
                new ZoomOutTransformer(), new DepthTransformer(), new FadeTransformer()};
        return transformers[random.nextInt(transformers.length)];
    }

    /**
     * Pages shrink and fade as they move off centre.
     */
    static class ZoomOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.max(0f, 1 - Math.abs(position) * 0.5f));
        }
    }

    /**
     * The page on the right waits behind, small and faded, and grows into place as the current one
     * slides away.
     */
    static class DepthTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position > 0 && position < 1) {
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            }
        }
    }

    /**
     * Pages cross-fade in place.
     */
    static class FadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                page.setAlpha(0f);
                page.setTranslationX(0f);
            } else {
                page.setAlpha(1 - Math.abs(position));
                page.setTranslationX(page.getWidth() * -position);
            }
        }
    }
}
