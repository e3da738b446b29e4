package CM.GUI;

import java.util.EventObject;

/**
 * Raised by a running search or CV update each time a step is done, so the progress bar can move.
 */
public class MyEvent extends EventObject
    {
    /**
     * source is the object whose step is done; EventObject refuses a null source with an
     * IllegalArgumentException.
     */
    public MyEvent(Object source)
    {
        super(source);
    }

    }
