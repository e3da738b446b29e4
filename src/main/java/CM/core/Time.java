/*
 * Counts down a time held in milliseconds and reports it in whole minutes. baseTime is the
 * remaining time; decreaseTime subtracts one second and recomputes minutes. getMinutes recomputes
 * from baseTime on every call and clamps negatives to 0.
 */
package CM.core;

class Time {
    
     int minutes;
     int baseTime;
    
    public Time() {
        
    }
    
    public Time(int baseTime){
        this.baseTime = baseTime;
        convert_milToMinSec(baseTime);        
    }
    
    public void decreaseTime(){
        baseTime -=1000;
       
        convert_milToMinSec(baseTime);
    }
        
    /**
     * Values of 1000 or more are divided by 1000 into seconds; smaller values are used as seconds
     * unchanged. Example: 125000 gives 125 s, which is 2 minutes, while 999 gives 999 / 60 = 16.
     */
    public void convert_milToMinSec(int time){
        
        if (time>=1000)
            time=time/1000;
        
         minutes = time / 60;
     
        
    }
    

    public int getMinutes() {    
        convert_milToMinSec(baseTime);
        if(minutes>=0)return minutes;
        else
        return 0;
    }

    /**
     * getMinutes recomputes minutes from baseTime, so the value stored here is not what getMinutes
     * returns.
     */
    public void setMinutes(int minutes) {
        convert_milToMinSec(baseTime);
        this.minutes = minutes;
    }

    public int getBaseTime() {
        return baseTime;
    }

    /**
     * Does not recompute minutes; getMinutes does that on its next call.
     */
    public void setBaseTime(int baseTime) {
        this.baseTime = baseTime;
    }
  
}
