/*
 * Checks how PublicSuffixList builds its rule and exception maps, either from typed rule sets or
 * from a plain list of rules.
 */
package publicsuffix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PublicSuffixListTest {

    @Test
    fun mapsRulesAndExceptionsToTheirSetTypeLastSetWinning() {
        val list = PublicSuffixList(
            arrayListOf(
                SuffixRuleSet(PublicSuffixType.ICANN, listOf("com", "*.ck", "blogspot.com"), listOf("www.ck")),
                SuffixRuleSet(PublicSuffixType.PRIVATE, listOf("blogspot.com"), null)
            )
        )
        // blogspot.com appears in both sets, and the later PRIVATE set overwrites the ICANN entry,
        // so the last set listing a rule wins.
        assertEquals(PublicSuffixType.ICANN, list.rules["com"])
        assertEquals(PublicSuffixType.PRIVATE, list.rules["blogspot.com"])
        assertEquals(mapOf("www.ck" to PublicSuffixType.ICANN), list.exceptionRules)
    }

    @Test
    fun plainRuleListIsIcannWithoutExceptionsAndNullIsRejected() {
        // The cast to List<*> selects the plain-rules constructor, where every rule is typed
        // ICANN.
        val list = PublicSuffixList(listOf("org", "co.uk") as List<*>)
        assertEquals(mapOf("org" to PublicSuffixType.ICANN, "co.uk" to PublicSuffixType.ICANN), list.rules)
        assertTrue(list.exceptionRules.isEmpty())
        try {
            PublicSuffixList(null as List<*>?)
            // Reaching this line means null was accepted, and the test fails.
            throw AssertionError("null rules accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
