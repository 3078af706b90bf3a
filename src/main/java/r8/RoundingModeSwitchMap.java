/*
 * Fills an array indexed by RoundingMode ordinal with case numbers 1 to 8 once, when the class
 * loads, so that a switch can branch on the stored value. Each store sits in its own try that
 * ignores NoSuchFieldError, so a constant missing at runtime leaves its slot at 0 and the others
 * are still filled.
 */
package r8;

import java.math.RoundingMode;

/**
 * Maps {@link RoundingMode} constants to the case numbers used by switch statements.
 */
public final class RoundingModeSwitchMap {
    /**
     * Sized by the runtime's constant count; any slot not assigned below keeps the default 0,
     * which matches no case number.
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static {
        try {
            // E.g. UNNECESSARY is the last RoundingMode constant, so its slot is index 7, which is
            // set to case 1.
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // HALF_UP has ordinal 4, so index 4 holds 7.
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
