/*
 * Checks that ScriptSupport resolves the interpreter class by name and reuses the same empty
 * argument array as BuiltinClasses.
 */
package rhino

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ScriptSupportTest {

    @Test
    fun looksUpTheInterpreterAndSharesTheEmptyArguments() {
        assertEquals("net.sourceforge.htmlunit.corejs.javascript.Interpreter", ScriptSupport.interpreterClass.name)
        assertSame(BuiltinClasses.emptyArgs, ScriptSupport.noArgs)
        assertEquals(0, ScriptSupport.noArgs.size)
    }
}
