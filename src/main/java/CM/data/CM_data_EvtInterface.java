/*
 * Contract for an event record: one timestamp plus one event type.
 */
package CM.data;

import java.util.Date;

public interface CM_data_EvtInterface {
    public Date getEvtDate();
    public void setEvtDate(Date date);
    public CM_dataEvtType getEvtType();
    public void setEvtType(CM_dataEvtType type);
}
