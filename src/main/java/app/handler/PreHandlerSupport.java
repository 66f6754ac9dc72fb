/*
 * A context element keyed by HandlerKey.INSTANCE that also implements ErrorHandlerElement; its
 * volatile _preHandler starts out as itself.
 */
package app.handler;

import app.context.ContextElementBase;
import app.context.ErrorHandlerElement;
import app.coroutine.HandlerKey;

public final class PreHandlerSupport extends ContextElementBase implements ErrorHandlerElement {
    private volatile Object _preHandler = this;

    public PreHandlerSupport() {
        super(HandlerKey.INSTANCE);
    }

}
