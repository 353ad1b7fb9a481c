package publicsuffix

/** One section of the public suffix data: its type, its rules and its exception rules. */
class SuffixRuleSet(
    @JvmField val type: PublicSuffixType,
    @JvmField val rules: List<String>,
    @JvmField val exceptionRules: List<String>?
)
