package network

/** Module instance the graph holds for its network bindings; it carries no state. */
class ConfigModule
