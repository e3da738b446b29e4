/*
 * Listener whose single callback receives a CM_CV_UpdateFinishEvent on completion.
 */
package CM.GUI;

import java.util.EventListener;

public interface CM_CV_UpdateFinishEventListener extends EventListener{

    public void CM_CV_UpdateFinishEvent(CM_CV_UpdateFinishEvent evt); 

}
