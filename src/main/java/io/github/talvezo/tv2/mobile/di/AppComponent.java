/*
 * Declares the application-wide singleton graph, built from an App and a DiDependencies bundle,
 * whose only exposed output is one FeatureHolderManager.
 */
package io.github.talvezo.tv2.mobile.di;

import dagger.BindsInstance;
import dagger.Component;

import io.github.talvezo.tv2.mobile.App;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    FeatureHolderManager getFeatureHolderManager();

    @Component.Factory
    interface Factory {
        /**
         * Both arguments become bindings that AppModule's providers can take as parameters.
         */
        AppComponent create(@BindsInstance App context, @BindsInstance DiDependencies diDependencies);
    }
}
