/*
 * The section of the public suffix list that a rule set comes from, or UNKNOWN.
 */
package publicsuffix

enum class PublicSuffixType { UNKNOWN, ICANN, PRIVATE }
