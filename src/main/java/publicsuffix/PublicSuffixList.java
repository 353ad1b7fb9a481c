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
     * If a rule appears in several sets, the type from the last set wins.
     */
    public PublicSuffixList(ArrayList ruleSets) {
        this.rules = new ConcurrentHashMap();
        this.exceptionRules = new ConcurrentHashMap();
        Iterator it = ruleSets.iterator();
        while (it.hasNext()) {
            SuffixRuleSet suffixRuleSet = (SuffixRuleSet) it.next();
            PublicSuffixType type = suffixRuleSet.type;
            Iterator it2 = suffixRuleSet.rules.iterator();
            while (it2.hasNext()) {
                // ConcurrentHashMap rejects null keys, so a null rule string throws
                // NullPointerException.
                this.rules.put((String) it2.next(), type);
            }
            List list = suffixRuleSet.exceptionRules;
            // A set without exceptions passes null here and adds no exception rules.
            if (list != null) {
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    this.exceptionRules.put((String) it3.next(), type);
                }
            }
        }
    }

    /**
     * Every rule is typed ICANN and there are no exception rules; a null list is rejected.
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
