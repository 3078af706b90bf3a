package modules

/** Module instance the graph holds for its application bindings; it carries no state. */
class AppModule
