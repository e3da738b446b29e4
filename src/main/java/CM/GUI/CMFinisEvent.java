/*
 * Event object carrying only its source, passed to CMFinishListener implementations.
 */
package CM.GUI;

import java.util.EventObject;

public class CMFinisEvent extends EventObject
    {
    public CMFinisEvent(Object source)
    {
        super(source);
    }

    }
