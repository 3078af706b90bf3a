package app.screen

/** Marks a fragment that is a screen of its own (no members). */
interface Screen
