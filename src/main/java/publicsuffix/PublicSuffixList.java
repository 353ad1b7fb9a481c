/*
 * Builds two concurrent lookup maps from domain suffix rule strings to the PublicSuffixType that
 * owns them, one for ordinary rules and one for exception rules. Each constructor fills both maps
 * once, and later code reads the public maps directly.
 */
package publicsuffix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import checks.ArgumentChecks;

public final class PublicSuffixList {

    public final ConcurrentHashMap exceptionRules;
    public final ConcurrentHashMap rules;

    /**
     * When a rule string repeats across sets, the later set's type wins because put replaces the
     * earlier value; a set whose exception list is null adds no exception rules.
     */
    public PublicSuffixList(ArrayList ruleSets) {
        this.rules = new ConcurrentHashMap();
        this.exceptionRules = new ConcurrentHashMap();
        Iterator ruleSetIterator = ruleSets.iterator();
        while (ruleSetIterator.hasNext()) {
            SuffixRuleSet suffixRuleSet = (SuffixRuleSet) ruleSetIterator.next();
            PublicSuffixType type = suffixRuleSet.type;
            Iterator ruleIterator = suffixRuleSet.rules.iterator();
            while (ruleIterator.hasNext()) {
                this.rules.put((String) ruleIterator.next(), type);
            }
            List list = suffixRuleSet.exceptionRules;
            if (list != null) {
                Iterator exceptionIterator = list.iterator();
                while (exceptionIterator.hasNext()) {
                    this.exceptionRules.put((String) exceptionIterator.next(), type);
                }
            }
        }
    }

    /**
     * Every rule is typed ICANN and the exception map stays empty; the list is checked before its
     * size is read, and a null rule string would make ConcurrentHashMap.put throw.
     */
    public PublicSuffixList(List collection) {
        PublicSuffixType type = PublicSuffixType.ICANN;
        ArgumentChecks.requireNotNull(collection, "Domain suffix rules");
        this.rules = new ConcurrentHashMap(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            this.rules.put((String) it.next(), type);
        }
        this.exceptionRules = new ConcurrentHashMap();
    }
}
