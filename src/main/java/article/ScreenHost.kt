package article

/** A screen that hosts web content. */
interface ScreenHost {
    /** Told about the hosted screen's state. */
    interface ScreenHostListener
}
