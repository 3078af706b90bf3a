package base

/** Marks a screen that sends its own screen-view hits. */
interface ScreenNameProvider
