package options;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection of options, looked up by their short and long names.
 **/
public final class Options implements Serializable {
    
    //CONSTANTS/////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1L;
    
    //MEMBER VARIABLES//////////////////////////////////////////////////////////
    public HashMap shortOptions = new HashMap(), longOptions = new HashMap();
    public HashMap groups;

    public ArrayList order;
    
    //METHODS///////////////////////////////////////////////////////////////////
    public final void addOption(final Option o) {
        // The option is always stored under its key in shortOptions, even when it has no short
        // name; a later option with the same key or long name replaces the earlier one.
        final String k1 = o.getKey();
        final String k2 = o.longOpt;
        // An option without a long name is left out of longOptions.
        if (k2 != null) this.longOptions.put(k2, o);
        this.shortOptions.put(k1, o);
    }


    /**
     * Returns whether this set of options has option o.
     *
     * @param o The option to check.  Can include dashes before the option name.
     **/
    public final boolean hasOption(final String o) {
        // Dashes are stripped first, so "-v", "--v" and "v" find the same entry; a bare name is
        // checked against both short and long keys.
        final String key = AppUtils.stripDashes(o);
        return shortOptions.containsKey(key) || longOptions.containsKey(key);
    }
    
    public final String toString() {
        // Groups and order are left out of this text.
        return new StringBuffer("[ Options: [ short ").append(shortOptions.toString())
                .append(" ] [ long ").append(longOptions).append(" ]").toString();
    }
}
