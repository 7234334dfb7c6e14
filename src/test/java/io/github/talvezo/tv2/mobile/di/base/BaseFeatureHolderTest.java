package io.github.talvezo.tv2.mobile.di.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BaseFeatureHolderTest {

    private int mBuilds;

    /**
     * The feature (for InnerFeatureHolder, a whole Dagger component) is built once, so its
     * singletons stay single.
     */
    @Test
    public void buildsTheFeatureOnceAndKeepsIt() {
        FeatureHolder<Object> holder = new BaseFeatureHolder<Object>(null) {
            @Override
            protected Object buildFeature() {
                mBuilds++;
                return new Object();
            }
        };

        Object first = holder.getFeature();

        assertSame(first, holder.getFeature());
        assertEquals(1, mBuilds);
    }
}
