/*
 * Exposes two shared Holders, each built once at class load by HolderFactory from its own
 * ConfigBlock.
 */
package attributes;

import factory.HolderFactory;
import holders.Holder;
import app.links.ConfigBlock;

public abstract class RequestAttributes {

    public static final Holder primaryKey = HolderFactory.of(new ConfigBlock(28));
    public static final Holder secondaryKey = HolderFactory.of(new ConfigBlock(19));
}
