package app.base

/** Marks a screen of the article area. */
interface BaseFragmentListener
