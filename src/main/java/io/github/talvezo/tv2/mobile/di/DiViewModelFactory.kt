/*
 * Lets view models be built from the application's dependency container: the framework calls the
 * generic create, which finds the App, takes its daggerApi and a SavedStateHandle from the extras,
 * and hands both to the subclass's create.
 */
package io.github.talvezo.tv2.mobile.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import io.github.talvezo.tv2.mobile.App
import io.github.talvezo.tv2.mobile.di.inner.InnerApi

abstract class DiViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // checkNotNull throws IllegalStateException when the extras carry no application, and the
        // cast below fails if it is not an App.
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application
        val api = (application as App).daggerApi
        // The cast to T is unchecked, so a subclass returning another ViewModel type fails only
        // where the caller uses the result.
        return create(api, extras.createSavedStateHandle()) as T
    }

    abstract fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel
}
