/*
 * WebSocket invalid-data exception whose close code is protocol error for a wrapped argument
 * failure, or is chosen from a message type.
 */
package app.monitor;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;

public final class ParamException extends InvalidDataException {

    /**
     * Keeps the original exception as the cause.
     */
    public ParamException(IllegalArgumentException cause) {
        super(CloseFrame.PROTOCOL_ERROR, cause);
    }

    public ParamException(String message, int type) {
        // type 1 uses code 1009, any other type uses 1002
        super(type == 1 ? CloseFrame.TOOBIG : CloseFrame.PROTOCOL_ERROR, message);
    }

}
