/*
 * Holds two serializable values and a kind tag that controls how toString renders them.
 */
package app.text2;

import java.io.Serializable;

public final class Pair {
    public final int kind;
    public final Serializable first;

    public final Serializable second;

    public Pair(Serializable first, Serializable second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        // Kind 0 casts both values to String and joins them, so "a" and "b" give "a, b"; any other
        // kind uses Object's default text.
        switch (kind) {
            case 0:
                return ((String) first) + ", " + ((String) second);
            default:
                return super.toString();
        }
    }
}
