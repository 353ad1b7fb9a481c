/*
 * Runs a fixed series of ClassLookup.find calls during static initialization, covering the wrapper
 * types, String, Date, BigInteger and the core script-engine classes, then creates a shared
 * zero-length argument array. The lookup results are not stored, so emptyArgs is the only value
 * other code reads, and ScriptSupport reuses it as noArgs.
 */
package rhino;

import reflection.ClassLookup;

public abstract class BuiltinClasses {

    /**
     * Assigned only after every lookup has run, so if one of them throws, class initialization
     * fails and this field is never set.
     */
    public static final Object[] emptyArgs;

    static {
        // Look up the classes the script runtime relies on
        ClassLookup.find("java.lang.Boolean");
        ClassLookup.find("java.lang.Byte");
        ClassLookup.find("java.lang.Character");
        ClassLookup.find("java.lang.Class");
        ClassLookup.find("java.lang.Double");
        ClassLookup.find("java.lang.Float");
        ClassLookup.find("java.lang.Integer");
        ClassLookup.find("java.lang.Long");
        ClassLookup.find("java.lang.Number");
        ClassLookup.find("java.lang.Object");
        ClassLookup.find("java.lang.Short");
        Double.longBitsToDouble(Long.MIN_VALUE);
        ClassLookup.find("java.lang.String");
        ClassLookup.find("java.util.Date");
        ClassLookup.find("java.math.BigInteger");
        ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.Context");
        ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.ContextFactory");
        ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.Function");
        ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.ScriptableObject");
        emptyArgs = new Object[0];
    }
}
