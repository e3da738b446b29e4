/*
 * Listener whose single callback, named like the event class, receives a CMFinisEvent.
 */
package CM.GUI;

import java.util.EventListener;

public interface CMFinishListener extends EventListener{

    public void CMFinisEvent(CMFinisEvent evt); 

}
