package com.renvalia.publics.discretescroll.transform;

import android.view.View;

/**
 * 非居中项下沉并略缩小：离中心一项远时下沉 maxTranslate 像素、缩到 minScale，居中项原样。
 */
public class TranslateTransformer implements DiscreteScrollItemTransformer {

    private float maxTranslate = 24f;
    private float minScale = 0.9f;

    @Override
    public void transformItem(View item, float position) {
        // Clamping at 1 makes items two or more away look the same as a direct neighbour.
        float fraction = Math.min(1f, Math.abs(position));
        item.setTranslationY(maxTranslate * fraction);
        // Scale falls linearly from 1 at the centre to minScale one item away. With the defaults,
        // position 0.5 gives scale 0.95 and a 12 px drop.
        float scale = 1f - (1f - minScale) * fraction;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        /**
         * Every build() call returns this same instance, and later setter calls still change it.
         */
        private final TranslateTransformer transformer = new TranslateTransformer();

        public Builder setMaxTranslate(float px) {
            transformer.maxTranslate = px;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public TranslateTransformer build() {
            return transformer;
        }
    }
}
