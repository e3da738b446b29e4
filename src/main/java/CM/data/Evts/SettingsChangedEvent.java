/*
 * Event record that stores a date and a type exactly as set; both start null, and the type is not
 * fixed to SETTINGS.
 */
package CM.data.Evts;

import CM.data.CM_dataEvtType;
import CM.data.CM_data_EvtInterface;

import java.util.Date;

public class SettingsChangedEvent implements CM_data_EvtInterface {
    Date evtDate;
    CM_dataEvtType type;

    public Date getEvtDate() {
        return evtDate;
    }

    public void setEvtDate(Date date) {
        this.evtDate = date;
    }

    public CM_dataEvtType getEvtType() {
        return type;
    }

    public void setEvtType(CM_dataEvtType type) {
        this.type = type;
    }
}
