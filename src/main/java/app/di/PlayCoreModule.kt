package app.di

/** Module instance the graph holds for its analytics and Play Core bindings; it carries no state. */
class PlayCoreModule
