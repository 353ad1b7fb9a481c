/*
 * Abstract Closeable base that, when loaded, pulls in BuiltinClasses and keeps the resolved script
 * interpreter class.
 */
package rhino;

import reflection.ClassLookup;

import java.io.Closeable;

public abstract class ScriptSupport implements Closeable {

    public static final Class interpreterClass;
    /**
     * This initializer comes before the static block, so BuiltinClasses' lookups finish before the
     * optimizer and interpreter lookups.
     */
    public static final Object[] noArgs = BuiltinClasses.emptyArgs;

    static {
        // Resolve the optimizer first, then keep the interpreter class
        ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.optimizer.Codegen");
        interpreterClass = ClassLookup.find("net.sourceforge.htmlunit.corejs.javascript.Interpreter");
    }
}
