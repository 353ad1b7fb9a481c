/*
 * Abstract OutgoingContent subtype that declares no members of its own.
 */
package content;

public abstract class EmptyContent extends OutgoingContent {

}
