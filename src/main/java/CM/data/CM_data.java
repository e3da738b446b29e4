/*
 * Holds serializable state: a startup total, a sync countdown that starts at five, and a sync
 * on/off flag, each with a getter and setter.
 */
package CM.data;

import java.io.Serializable;

public class CM_data implements Serializable {
    int totalStartUps = 0;
    int syncCountDown = 5;
    boolean syncronization = true;

    public int getSyncCountDown() {
        return syncCountDown;
    }

    public void setSyncCountDown(int syncCountDown) {
        this.syncCountDown = syncCountDown;
    }

    public boolean isSyncronization() {
        return syncronization;
    }

    public void setSyncronization(boolean syncronization) {
        this.syncronization = syncronization;
    }

    public int getTotalStartUps() {
        return totalStartUps;
    }

    public void setTotalStartUps(int totalStartUps) {
        this.totalStartUps = totalStartUps;
    }
    public void increaseTotalStartUps(){
        totalStartUps++;
    }
    /**
     * Decrements the countdown but clamps it at zero, so a call at 0 gives -1 and is reset to 0.
     */
    public void countDown(){
        this.syncCountDown--;
        if(this.syncCountDown<0)syncCountDown=0;
    }
}
