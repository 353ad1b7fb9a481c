/*
 * Abstract OutgoingContent subtype whose subclasses write their payload into a ByteWriteChannel,
 * given a ResumeCallback.
 */
package content;

import io.ktor.utils.io.ByteWriteChannel;

import suspension.ResumeCallback;

public abstract class WriteChannelContent extends OutgoingContent {

    public abstract Object writeTo(ByteWriteChannel channel, ResumeCallback cont);
}
