package article

/** Marks the screens that host a web page. */
interface ScreenHost {
    /**
     * Declares no methods; it only types the listeners.
     */
    interface ScreenHostListener
}
