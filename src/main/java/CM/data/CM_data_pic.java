/*
 * Keeps event records in an ordered list, appended in call order.
 */
package CM.data;

import java.util.ArrayList;
import java.util.List;

public class CM_data_pic {
    List<CM_data_EvtInterface> evts = new ArrayList<CM_data_EvtInterface>();

    public List<CM_data_EvtInterface> getEvts() {
        return evts;
    }

    /**
     * Swaps in the given list; later addEvt calls append to it.
     */
    public void setEvts(List<CM_data_EvtInterface> evts) {
        this.evts = evts;
    }

    public void addEvt(CM_data_EvtInterface evt) {
        this.evts.add(evt);
    }
}
