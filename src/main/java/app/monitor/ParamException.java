package app.monitor;

import org.java_websocket.exceptions.InvalidDataException;

public final class ParamException extends InvalidDataException {

    public ParamException(IllegalArgumentException cause) {
        super(1002, cause);
    }

    public ParamException(String message, int type) {
        // type 1 uses code 1009, any other type uses 1002
        super(type == 1 ? 1009 : 1002, message);
    }

}
