/*
 * Exposes one shared Holder, built once at class load from a ConfigBlock.
 */
package attributes;

import factory.HolderFactory;
import holders.Holder;
import app.links.ConfigBlock;

public abstract class ResponseAttributes {

    public static final Holder key = HolderFactory.of(new ConfigBlock(25));
}
