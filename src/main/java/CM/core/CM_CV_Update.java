/*
 * Refreshes citation counts, and optionally self-citation counts, for the papers in a search
 * object by fetching Google Scholar pages one at a time and parsing them. The constructor builds a
 * pause schedule from the configuration and shows its total as an estimated time. updateCV then
 * walks the papers in order, sleeping each paper's pause in one-second steps while counting that
 * estimate down. A 503 marker from the page provider stops the walk and shows a banned dialog.
 * Progress and completion reach listeners through one shared Swing listener list, and run joins
 * the update to the finish event.
 */
package CM.core;

import CM.Configuration.Configuration;
import CM.Configuration.Settings;
import CM.GUI.CM_CV_UpdateFinishEvent;
import CM.GUI.CM_CV_UpdateFinishEventListener;
import CM.GUI.MyEvent;
import CM.GUI.MyEventListener;
import CM.GUI.cmGUIView;
import CM.Tools.PageProvider;

import java.util.ArrayList;
import java.util.Random;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

public class CM_CV_Update implements Runnable {

    private Logger log = Logger.getLogger(CM_CV_Update.class);

    private Configuration config;
    private SearchObject so;
    Settings settings = Settings.getInstance();
    Random rand = new Random();
    private int delay;
    private int delayRandMin;
    private int delayRandMax;
    private int waitDelayRandMin;
    private int waitDelayRandMax;
    private int minPageNum;
    private int maxPageNum;
    PageProvider pageProvider = new PageProvider();
    GoogleScholarParser parser = new GoogleScholarParser();
    /**
     * Pause in milliseconds after each paper, indexed like the search results; it is filled once
     * by init, so the list given to updateCV must be no longer than so's list was then.
     */
    int[] delayArray;
    /**
     * Sum of all pauses, used as the base of the remaining-time estimate.
     */
    int finalTime = 0;
    Time _time = new Time();
    /**
     * Set when a 503 marker is seen; decides between the banned dialog and closing the progress
     * panel.
     */
    boolean isBanned = false;

    public CM_CV_Update(SearchObject so) {
        config = Configuration.getInstance();
        this.so = so;
        init();
    }

    /**
     * Builds the schedule in batches: pageDividerNum papers get a short pause from [delayRandMin,
     * delayRandMax), then one paper gets a long pause from [waitDelayRandMin, waitDelayRandMax)
     * and a new batch size is drawn from [minPageNum, maxPageNum); absPageNum counts papers not
     * yet placed in a batch.
     */
    private void init(){
        delay = config.getDelay();
        delayRandMin = config.getDelayRandMin();
        delayRandMax = config.getDelayRandMax();
        waitDelayRandMin = config.getWaitDelayRandMin();
        waitDelayRandMax = config.getWaitDelayRandMax();
        minPageNum = config.getMinPageNum();
        maxPageNum = config.getMaxPageNum();

        int absPageNum = so.getSearchResults().size();
        int pageDividerNum = minPageNum;
        delayArray = new int[so.getSearchResults().size()];

        // Fewer papers than one minimum batch makes the whole list a single batch.
        if (absPageNum < minPageNum){ pageDividerNum = absPageNum;
                                      absPageNum = 0;
                                      }else absPageNum -= pageDividerNum;

        int pageCounter = 0;

        for (int k=0;k<so.getSearchResults().size();k++) {
            if (pageCounter < pageDividerNum) {
                int tmp_delay = delayRandMax-delayRandMin;
                // nextInt needs a positive bound, so an empty or inverted range gives no pause
                // rather than delayRandMin.
                if (tmp_delay>0){ delayArray[k] = rand.nextInt(tmp_delay)+delayRandMin;}
                else{ delayArray[k] = 0;}
                finalTime+=delayArray[k];
                pageCounter++;
            }else{
                int tmp_delayRand = waitDelayRandMax-waitDelayRandMin;
                if (tmp_delayRand>0)delayArray[k] = rand.nextInt(tmp_delayRand)+waitDelayRandMin;
                else delayArray[k] = 0;
                finalTime+=delayArray[k];
                int tmp_pageNum = maxPageNum - minPageNum;
                if (tmp_pageNum<0)tmp_pageNum=0;
                // With 5 papers and minPageNum = maxPageNum = 2 the range is 0, so every batch is
                // 2 and the pauses run short, short, long, short, short.
                pageDividerNum = (tmp_pageNum>0 ? rand.nextInt(tmp_pageNum) : 0)+minPageNum;
                // The remainder is compared with minPageNum rather than the new batch size, so a
                // short tail becomes the last batch.
                if (absPageNum < minPageNum){ pageDividerNum = absPageNum;
                                              absPageNum = 0;
                                      }else absPageNum -= pageDividerNum;
                pageCounter=0;
            }
        }

        _time.setBaseTime(finalTime);
        cmGUIView.setProgressbarText("Estimated time remained: "+_time.getMinutes()+" minutes ");
    }

    /**
     * Sets new counts on the paper objects in oldCV's list and returns oldCV; papers after a ban
     * keep their old counts.
     */
    public SearchObject updateCV(SearchObject oldCV) {
        String linkPaperData = "";
        String page = "";
        ArrayList<Content> Raw_PapList = oldCV.getSearchResults();
        String codedLink="";
        String rawSelfCitPages = "";
        for (int i = 0; i < Raw_PapList.size(); i++) {
            codedLink = Raw_PapList.get(i).getCitLink();
            linkPaperData = "http://scholar.google.com/scholar?cluster=" + codedLink + "&hl=en&num=100&as_sdt=2000";
            page = pageProvider.getPage(linkPaperData);
            // A page that could not be fetched leaves the paper's counts as they were.
            if (page == null) continue;
            // A 503 means the service refused access; the loop stops at once, skipping this
            // paper's pause.
            if (page.equals("ERROR_CODE_503")) {
                isBanned = true;
                break;
            }
            int citNum = parser.getCitNum(page);
            Raw_PapList.get(i).setCitNum(citNum);
            // The filter flag is read from so, not oldCV; run passes so, so both are the same
            // object there.
            if (so.isIsSelfcitationFiltered()) {
                //update self-citation number for a paper
                try {
                    if (!codedLink.equals("NA")) {
                        int num = 0;
                        // Counts extra 100-result pages of citing papers: 250 citations gives num
                        // 2, so pages start at 0, 100 and 200; 100 or fewer gives one page, and at
                        // most ten pages are fetched.
                        if (citNum<=100)num = 0;
                        else num = citNum/100;
                        if (num>=10) num=9;
                        if (num>0) {
                            rawSelfCitPages = pageProvider.getPage(buildCitLink(codedLink, 0));
                            for (int h = 1; h < num + 1;h++) {
                                rawSelfCitPages += pageProvider.getPage(buildCitLink(codedLink, h));
                            }
                        }else{
                            rawSelfCitPages = pageProvider.getPage(buildCitLink(codedLink, 0));
                        }
                        // A 503 on any of the citing pages leaves its marker in the concatenation.
                        if (rawSelfCitPages.contains("ERROR_CODE_503")) {
                            isBanned = true;
                            break;
                        }
                        // Self-citations are counted over the concatenated citing pages against
                        // the CV's included names.
                        Raw_PapList.get(i).setSelfCitNum(parser.getSelfCitNum(rawSelfCitPages, oldCV.getInclNames()));
                    } else Raw_PapList.get(i).setSelfCitNum(0);
                    // With filtering on, listeners get this progress event in addition to the one
                    // after the pause.
                    fireMyEvent(new MyEvent(this));
                } catch (Exception e) {
                    log.error(e);
                }
            }
            try{
                int _delay = delayArray[i];
                // Sleeps in whole seconds, rounding up: a 1500 ms pause runs two iterations and
                // sleeps 2000 ms, calling decreaseTime once per second.
                while(_delay>0){
                    cmGUIView.setProgressbarText("Estimated time remained: "+_time.getMinutes()+" minutes ");
                    _time.decreaseTime();
                    _delay = _delay-1000;
                    Thread.sleep(1000);
                }
            }catch(InterruptedException ex){
                 log.error("delay sleep error", ex);
            }
            // Updates the process line
            fireMyEvent(new MyEvent(this));
        }
        oldCV.setSearchResults(Raw_PapList);
        // The logged settings record which pacing led to the refusal; the progress panel stays
        // open with the denial text.
        if(isBanned){
            log.error("Access denied to the service!, the settings were:");
            log.error("CV update session");
            log.error("delay :"+config.getDelay());
            log.error("DelayRandMax :"+config.getDelayRandMax());
            log.error("DelayRandMin :"+config.getDelayRandMin());
            log.error("WaitDelayRandMax :"+config.getWaitDelayRandMax());
            log.error("WaitDelayRandMin :"+config.getWaitDelayRandMin());
            log.error("MaxPageNum :"+config.getMaxPageNum());
            log.error("MinPageNum :"+config.getMinPageNum());
            log.error("Num of CV items: " + oldCV.getSearchResults().size());
            log.error("CV self-cit filtering: " + oldCV.isSelfcitationFiltered);
            log.error("END of banned stack");

            cmGUIView.setProgressbarText("Access denied to the service!");
            cmGUIView.showBannedDialog();
        } else {
            // remove the process panel
            cmGUIView.disposeProgressBarPanel();
        }
        return oldCV;
    }

    public SearchObject getSo() {
        return so;
    }

    /**
     * Builds the citing-papers URL for the page at offset num times 100, so num 2 gives start=200.
     */
    private String buildCitLink(String codedLink, int num) {
        return "http://scholar.google.com/scholar?start="+num * 100 +"&hl=en&num=100&as_sdt=2000&cites=" + codedLink;
    }

    /**
     * Runs the whole update on the calling thread, then notifies finish listeners, who can read
     * the result through getSo.
     */
    public void run() {
        this.so = updateCV(so);
        fireCM_CV_UpdateFinishEventListener(new CM_CV_UpdateFinishEvent(this));
    }

    /**
     * Holds both listener types as class and listener pairs; the fire methods step by two and call
     * only the listeners of the matching class.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public void addMyEventListener(MyEventListener listener) {
        listenerList.add(MyEventListener.class, listener);
    }

    public void removeMyEventListener(MyEventListener listener) {
        listenerList.remove(MyEventListener.class, listener);
    }

    /**
     * Listeners are called synchronously on the thread running updateCV.
     */
    void fireMyEvent(MyEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == MyEventListener.class) {
                ((MyEventListener) listeners[i + 1]).myEventOccurred(evt);
            }
        }
    }

    public void addCM_CV_UpdateFinishEventListener(CM_CV_UpdateFinishEventListener listener) {
        listenerList.add(CM_CV_UpdateFinishEventListener.class, listener);
    }

    public void removeCM_CV_UpdateFinishEventListener(CM_CV_UpdateFinishEventListener listener) {
        listenerList.remove(CM_CV_UpdateFinishEventListener.class, listener);
    }

    void fireCM_CV_UpdateFinishEventListener(CM_CV_UpdateFinishEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == CM_CV_UpdateFinishEventListener.class) {
                ((CM_CV_UpdateFinishEventListener) listeners[i + 1]).CM_CV_UpdateFinishEvent(evt);
            }
        }
    }
}
