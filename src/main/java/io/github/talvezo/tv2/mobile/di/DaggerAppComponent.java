/*
 * Generated implementation of AppComponent. The factory null-checks its two inputs and builds
 * AppComponentImpl, whose initialize method wires providers in dependency order. The App feeds the
 * Context and FeatureContainer bindings, and those plus DiDependencies feed one
 * InnerFeatureHolder. That holder is the single entry of the InnerApi-keyed map from which the
 * FeatureHolderManager is built. Nothing is created until getFeatureHolderManager is first called.
 */
package io.github.talvezo.tv2.mobile.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.App;
import io.github.talvezo.tv2.mobile.di.base.FeatureContainer;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolder;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(App context, DiDependencies diDependencies) {
      // A null App or DiDependencies fails here with NullPointerException instead of later inside
      // a provider.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(diDependencies);
      return new AppComponentImpl(context, diDependencies);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private Provider<App> applicationProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DiDependencies> diDependenciesProvider;

    private Provider<Map<Class<?>, FeatureHolder>> mapOfClassOfAndFeatureHolderProvider;

    private Provider<FeatureHolder> provideLegacyDomainProvider;

    private Provider<FeatureHolderManager> provideFeatureHolderManagerProvider;

    private Provider<FeatureContainer> provideFeatureContainerProvider;

    private AppComponentImpl(App context, DiDependencies diDependencies) {

      initialize(context, diDependencies);
    }

    private void initialize(App context, final DiDependencies diDependencies) {
      this.applicationProvider = InstanceFactory.create(context);
      // Both bindings resolve to the same App object, so the instance provider is reused through a
      // raw cast instead of a separate factory.
      this.provideFeatureContainerProvider = DoubleCheck.provider((Provider) applicationProvider);
      this.provideContextProvider = DoubleCheck.provider((Provider) applicationProvider);
      this.diDependenciesProvider = InstanceFactory.create(diDependencies);
      // Each provider field must be assigned before a later line passes it on; reordering would
      // hand a null field to a factory.
      this.provideLegacyDomainProvider = DoubleCheck.provider(AppModule_ProvideLegacyDomainFactory.create(provideFeatureContainerProvider, provideContextProvider, diDependenciesProvider));
      // Builder size 1 matches the single InnerApi entry; the map is filled from the holder
      // provider, so it carries the same DoubleCheck-held holder each time.
      this.mapOfClassOfAndFeatureHolderProvider = MapFactory.<Class<?>, FeatureHolder>builder(1).put(InnerApi.class, provideLegacyDomainProvider).build();
      this.provideFeatureHolderManagerProvider = DoubleCheck.provider(AppModule_ProvideFeatureHolderManagerFactory.create(mapOfClassOfAndFeatureHolderProvider));
    }

    @Override
    public FeatureHolderManager getFeatureHolderManager() {
      // Returns the same manager on every call because its provider is wrapped in DoubleCheck.
      return provideFeatureHolderManagerProvider.get();
    }
  }
}
