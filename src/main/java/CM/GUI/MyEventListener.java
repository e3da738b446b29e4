package CM.GUI;

import java.util.EventListener;

/**
 * Implemented by code that follows the steps of a search or CV update.
 */
public interface MyEventListener extends EventListener{

    /**
     * Called once per finished step; the listeners in cmGUIView hand their Swing work to the event
     * dispatch thread.
     */
    public void myEventOccurred(MyEvent evt);

}
