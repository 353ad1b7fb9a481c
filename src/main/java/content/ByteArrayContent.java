/*
 * Abstract OutgoingContent subtype whose subclasses hand over their payload as a byte array.
 */
package content;

public abstract class ByteArrayContent extends OutgoingContent {

    public abstract byte[] bytes();
}
