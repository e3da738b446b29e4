/*
 * Event object carrying only its source, passed to CM_CV_UpdateFinishEventListener
 * implementations.
 */
package CM.GUI;

import java.util.EventObject;

public class CM_CV_UpdateFinishEvent extends EventObject
    {
    public CM_CV_UpdateFinishEvent(Object source)
    {
        super(source);
    }

    }
