package app.di

import android.app.Application

/** Runs once at the end of App.onCreate. */
interface AppInitializer {
    fun initialize(application: Application)
}

/** The initializer the graph binds: nothing to set up. */
class NoOpAppInitializer : AppInitializer {
    /**
     * Leaves the application untouched, so calling it more than once has no effect.
     */
    override fun initialize(application: Application) {}
}
