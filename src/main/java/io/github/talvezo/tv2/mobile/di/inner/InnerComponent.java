/*
 * Inner singleton graph built from InnerModule; it exposes InnerApi's accessors, with the Context
 * and DiDependencies bound as instances.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;

import dagger.BindsInstance;
import dagger.Component;

import io.github.talvezo.tv2.mobile.di.DiDependencies;

import javax.inject.Singleton;

@Singleton
@Component(modules = InnerModule.class)
public interface InnerComponent extends InnerApi{

    @Component.Factory
    interface Factory {
        InnerComponent create(@BindsInstance Context context, @BindsInstance DiDependencies diDependencies);
    }
}
