/*
 * Holds a named group of Option objects in a HashMap and renders them as a bracketed,
 * comma-separated summary.
 */
package options;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A group of options.
 **/
public final class OptionSet implements Serializable {

    //CONSTANTS/////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1L;
    
    //MEMBER VARIABLES//////////////////////////////////////////////////////////
    /**
     * A label for this set of options.
     **/
    public String name;
    /**
     * The options of this set.
     **/
    public final HashMap entries;
    
    //INITIALIZATION////////////////////////////////////////////////////////////
    /**
     * Constructs a new optionset
     **/
    public OptionSet() {
        this.entries = new HashMap();
    }
    
    public final String toString() {
        final StringBuffer sb = new StringBuffer("[");
        // Iteration follows HashMap value order, which is unspecified, so the printed order can
        // differ from the order of insertion.
        for (final Iterator iter = entries.values().iterator(); iter.hasNext();) {
            final Option o = (Option) iter.next();
            // Each entry prints as -short or, with no short name, as --long, then a space and its
            // description; for example, "[-v verbose, --help usage]".
            if (o.shortOpt != null) {
                sb.append("-");
                sb.append(o.shortOpt);
            } else {
                sb.append("--");
                sb.append(o.longOpt);
            }
            sb.append(" ");
            sb.append(o.description);
            // The comma is added only when another entry follows, so there is no trailing
            // separator; an empty set prints "[]".
            if (iter.hasNext()) sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }
}
