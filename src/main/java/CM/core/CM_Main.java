/*
 * Runs a scholarly search as a background task: run() calls search(), which fetches result pages
 * through the page provider, splits each page into record snippets on recordSeparator and parses
 * each snippet into a Content, optionally fetching citing pages to count self-citations. search()
 * also builds a delay schedule for every record so the GUI can show an estimated time, then fills
 * a SearchObject and writes it to the cache folder unless a 503 ban was seen. searchInCache()
 * instead returns the newest cached snapshot whose filters cover the current parameters. Listeners
 * kept in one EventListenerList get a progress event per page and per record, and a finish event
 * when run() completes.
 */
package CM.core;

import CM.Configuration.Configuration;
import CM.Configuration.Settings;
import CM.GUI.CMFinisEvent;
import CM.GUI.CMFinishListener;
import CM.GUI.MyEvent;
import CM.GUI.MyEventListener;
import CM.GUI.cmGUIView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * Main class of the CM application
 */
public class CM_Main implements Runnable {
	
	private Logger log = Logger.getLogger(CM_Main.class);
	Settings settings = Settings.getInstance();
	
	Random rand = new Random();
	
	/**
	 * Base sleep in milliseconds after each extra result page is fetched in search().
	 */
	private int delay; 
	/**
	 * Bounds for the random delay before each record inside a burst; the draw falls in [min, max)
	 * and is zero when max is not above min.
	 */
	private int delayRandMin;
	private int delayRandMax;
	/**
	 * Bounds for the longer delay given to the one record that ends each burst, drawn the same
	 * way.
	 */
	private int waitDelayRandMin;
	private int waitDelayRandMax;
	
	/**
	 * Range for the burst length in records, drawn again after each wait delay; minPageNum is also
	 * the length of the first burst.
	 */
	private int minPageNum;
	private int maxPageNum;
	
	private Configuration config ;
	/**
	 * Relative folder that search() writes snapshots to and searchInCache() reads them from.
	 */
	private String cacheFolder = "cache";
	
	/**
	 * Previous search whose user settings run() copies onto the new result; null unless the
	 * configuration marks an update session.
	 */
	private SearchObject updatedSo; 
	
	private SearchParameters parameters;
	
	CM.Tools.PageProvider pageProvider = new CM.Tools.PageProvider();
	
	GoogleScholarParser parser = new GoogleScholarParser();
	
	//banning flag
	boolean isBanned = false;
	
	//array list for parser
	ArrayList<String> contentsList = new ArrayList<String>();
	
	//record separator for parser
	String recordSeparator = "<div class=gs_r>";
	
	public CM_Main(SearchParameters parameters, SearchObject updatedSo){
		
		// The configuration must be read before init(), which copies its delay and paging values
		// into fields, so later configuration changes do not affect this instance.
		config = Configuration.getInstance();
		
		if(config.isUpdateSession()){
			this.updatedSo = updatedSo;
		}
		else  {
			this.updatedSo = null;
		}
		
		init();
		this.parameters = parameters;
	}
	
	/* read the delay and paging settings from the configuration
	 */
	private void init(){
		delay = config.getDelay(); 
		delayRandMin = config.getDelayRandMin();
		delayRandMax =config.getDelayRandMax();
		waitDelayRandMin = config.getWaitDelayRandMin();
		waitDelayRandMax = config.getWaitDelayRandMax();	
		minPageNum = config.getMinPageNum();
		maxPageNum = config.getMaxPageNum();
	}
	
	//-------------Event notification methods:
	/**
	 * part of the event handling procedures
	 */
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Result of the last run(); it stays null until run() has stored the value returned by
	 * search().
	 */
	SearchObject so;
	
	/**
	 * part of the event handling procedures
	 * @param listener
	 */
	public void addMyEventListener(MyEventListener listener) {
			listenerList.add(MyEventListener.class, listener);
	}
	
	/**
	 * part of the event handling procedures
	 */
	public void removeMyEventListener(MyEventListener listener) {
			listenerList.remove(MyEventListener.class, listener);
	}
	
	/**
	 * part of the event handling procedures
	 */
	void fireMyEvent(MyEvent evt) {
			// EventListenerList stores flat pairs of listener class and listener, so the loop
			// steps by two and calls only entries registered under MyEventListener; finish
			// listeners live in the same list and are skipped here.
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i += 2) {
					if (listeners[i] == MyEventListener.class) {
							((MyEventListener) listeners[i+1]).myEventOccurred(evt);
					}
			}
	}
	
	/**
	 * part of the event handling procedures
	 */
	public void addCMFinishListener(CMFinishListener listener) {
		listenerList.add(CMFinishListener.class, listener);
	}
	
	/**
	 * part of the event handling procedures
	 */
	public void removeCMFinishListener(CMFinishListener listener) {
		listenerList.remove(CMFinishListener.class, listener);
	}
	
	/**
	 * part of the event handling procedures
	 */
	void fireCMFinishListener(CMFinisEvent evt) {
			// Same pair walk as fireMyEvent, calling only the entries registered under
			// CMFinishListener.
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i += 2) {
					if (listeners[i] == CMFinishListener.class) {
							((CMFinishListener) listeners[i+1]).CMFinisEvent(evt);
					}
			}
	}
	// End of : Event notification methods:
	
	
	/**
	 * get results number
	 * @param parameters
	 */
	public int getContentNum(SearchParameters parameters){
		// Fetches only the first result page and returns -1 on a 503 page (also setting isBanned),
		// -2 when the provider reports no network, 0 with a GUI message when the parser finds no
		// results, and otherwise the parsed total.
		int contentNum = 0;
		String tmpPage = "";
		tmpPage = pageProvider.getPage(parameters, 0);
		//banned case
		if(tmpPage.equals("ERROR_CODE_503")){
			isBanned = true;
			return -1;
		}
		
		//network problem
		if(tmpPage.equals("NO_NETWORK")){
			return -2;
		}
		
		try {
			contentNum = GoogleScholarParser.getContNum(tmpPage);
		} catch (NoResultsException e1) {
			cmGUIView.setProgressbarText("There were no results found!");
			logparamaters();
			log.info("No results",e1);
			return 0;
		}
		return contentNum;
	}
	
	/**
	 * the scholar search part
	 * @return SearchObject
	 */
	public SearchObject search(){
		// Local object that shadows the so field; run() stores the returned object into the field.
		SearchObject so = new SearchObject();
				
		/**
		 * the contentsArray variable holds the pure html code of
		 *  the record but split by the RecordSeparator
		 */
		ArrayList<Content> Results = new ArrayList<Content>();
		int pageNum = 0;
		int contentNum = 0;
		String tmpPage = "";
		try {
			
			// Page 0 is split into records before the total is parsed, so its records are kept
			// even when parsing throws NoResultsException; contentNum then stays 0 and no extra
			// pages are fetched.
			tmpPage = pageProvider.getPage(parameters,0);
			String[] contentsArray = tmpPage.split(recordSeparator);
			//skipping the first (0) record, because its pure html code
			for(int i = 1;i<contentsArray.length;i++){
				contentsList.add(contentsArray[i]);
			}
			contentNum = GoogleScholarParser.getContNum(tmpPage);
			tmpPage = "";
			
		} catch (NoResultsException e1) {
			log.info("No results",e1);
			logparamaters();
			tmpPage = "";
		}
		
		// One extra page per full hundred results, capped at 9: e.g. 250 results fetch pages 1 and
		// 2, 1500 results fetch pages 1 to 9, and fewer than 100 fetch none.
		pageNum = contentNum / 100;
		//fetch at most 9 further result pages
		if(pageNum>=10)
			pageNum = 9;
		
		for(int i = 1;i<=pageNum;i++){
			// Each extra page fires a progress event and is followed by a sleep of delay ms; an
			// interrupted sleep is logged and the loop goes on.
			tmpPage = pageProvider.getPage(parameters,i);
			
			fireMyEvent(new MyEvent(this));
			
			String [] contentsArray = tmpPage.split(recordSeparator);
			for(int j = 1;j<contentsArray.length;j++){
				contentsList.add(contentsArray[j]);
			}	
			try {
				Thread.sleep(delay);
			} catch (InterruptedException ex) {
				log.error("delay sleep error",ex);
			}
		}
		
		//precalculating the delay before each record, so the GUI can show the estimated time
		Time _time = new Time();
		// Gives every record one delay in bursts. E.g. 5 records with minPageNum 3: records 0 to 2
		// get short delays and 2 records remain; record 3 gets a wait delay and a new burst length
		// is drawn, cut to the 2 remaining; record 4 gets a short delay. finalTime sums all
		// delays.
		int finalTime = 0;
		int absPageNum = contentsList.size();
		int pageDividerNum = minPageNum;
		int[] delayArray = new int[contentsList.size()];
		if(absPageNum<minPageNum){
			pageDividerNum = absPageNum;
			absPageNum = 0;
		} else {
			absPageNum -= pageDividerNum;
		}
		int pageCounter = 0;
		for(int k =0;k<contentsList.size();k++){
			if(pageCounter<pageDividerNum){
				// A non-positive span gives zero delay instead of calling nextInt, which throws
				// IllegalArgumentException for bounds of zero or less.
				int tmp_delay =  (delayRandMax-delayRandMin);
				if(tmp_delay>0){
					delayArray[k] = rand.nextInt(tmp_delay)+ delayRandMin;
				} else{
					delayArray[k] = 0;
				}
				finalTime += delayArray[k];
				
				pageCounter++;
			}
			else{
				int tmp_delayRand = (waitDelayRandMax-waitDelayRandMin);
				if(tmp_delayRand>0){
					delayArray[k] = rand.nextInt(tmp_delayRand)+ waitDelayRandMin;
				} else{
					delayArray[k] = 0;
				}
				finalTime += delayArray[k];
				
				int tmp_pageNum = (maxPageNum-minPageNum);
				if(tmp_pageNum<0){
					tmp_pageNum = 0;
				}
				// A negative span was clamped to zero above, so the burst length then falls back
				// to exactly minPageNum.
				pageDividerNum = (tmp_pageNum>0 ? rand.nextInt(tmp_pageNum) : 0)+ minPageNum;
				if(absPageNum<minPageNum){
					pageDividerNum = absPageNum;
					absPageNum = 0;
				} else {
					absPageNum -= pageDividerNum;
				}
				pageCounter = 0;
			}
		}
		
		//setting estimated time
		_time.setBaseTime(finalTime);
		// The estimate is seeded with the summed delays and lowered second by second in the
		// countdown below.
		cmGUIView.setProgressbarText("Estimated time remained: "+_time.getMinutes()+" minutes ");
				
		for(int i = 0;i<contentsList.size();i++){
			Content result = new Content();
			String tmpRecord ="";

			// Cuts each record at the first div of class n, in both quoted and unquoted attribute
			// form, so markup after it is not passed to the parser.
			if(contentsList.get(i).contains("<div class=\"n\">")){
				tmpRecord = contentsList.get(i).substring(0, contentsList.get(i).indexOf("<div class=\"n\">"));
				contentsList.set(i, tmpRecord);
			}
			if(contentsList.get(i).contains("<div class=n>")){
				tmpRecord = contentsList.get(i).substring(0, contentsList.get(i).indexOf("<div class=n>"));
				contentsList.set(i, tmpRecord);
			}
			// Every record gets the same id, and rank is the record's position across all fetched
			// pages.
			result.setContentId("10");
			result.setRank(i);
			result.setTitle(parser.getTitle(contentsList.get(i)));
			result.setLink(parser.getLink(contentsList.get(i)));
			
			ArrayList<String> authorsArrayList = parser.getAuthors(contentsList.get(i));
			result.setAuthors(authorsArrayList);
			String citLink = parser.getCitLink(contentsList.get(i));
			result.setCitLink(citLink);
			String rawSelfCitPages = "";	
			int citNum = parser.getCitNum(contentsList.get(i));
			result.setCitNum(citNum);
			
			if(parameters.isIsSelfCitationFiletringEnabled()){
				
				so.setIsSelfcitationFiltered(true);
				
				try {
					if(!citLink.equals("NA")){
						//this part is for the GUI friendliness
						//counting down the standby time
						int _delay = delayArray[i];
						// Sleeps the record's delay in one-second steps and refreshes the estimate
						// each step; e.g. 2500 ms gives three one-second sleeps.
						while(_delay>0){
							cmGUIView.setProgressbarText("Estimated time remained: "+_time.getMinutes()+" minutes ");
							_time.decreaseTime();
							_delay -= 1000;
							Thread.sleep(1000);
						}
						
						// Extra citing pages are citNum/100 when above 100, capped at 9; e.g. 350
						// citations fetch pages 0 to 3 and join them into one string.
						int num = 0;
						if(citNum<=100)
							num = 0;
						else
							num = citNum/100;
						
						//at most 9 further citation pages
						if(num>=10)
							num = 9;
						
						if(num>0){
							rawSelfCitPages = pageProvider.getPage(buildCitLink(citLink, 0));
							for(int h=1;h<(num+1);h++){
								rawSelfCitPages += pageProvider.getPage(buildCitLink(citLink, h));
							}
						}
						else{
							rawSelfCitPages = pageProvider.getPage(buildCitLink(citLink, 0));
						}
						
						// A 503 marker anywhere in the joined pages sets the ban flag and leaves
						// the record loop, so this record and all later ones are not added to
						// Results.
						if(rawSelfCitPages.contains("ERROR_CODE_503")){
							isBanned = true;
							break;
						}
						
						if(parameters.isIsSelfCitationFiletringEnabled()){
							result.setSelfCitNum(parser.getSelfCitNum(rawSelfCitPages,parameters.getIncludeArray()));
						}
					}
					else {
						// A citing link of NA means the record has no citing page, so its
						// self-citation count is set to zero without fetching.
						result.setSelfCitNum(0);
					}
					fireMyEvent(new MyEvent(this));
				} catch (Exception e) {
					log.error(e);
				}	
			} 
			try {
				// A year that fails to parse as a number is stored as -1.
				result.setYear(parser.getYear(contentsList.get(i)));
			} catch (NumberFormatException nex){
				result.setYear(-1);
			}
			result.setPublisher(parser.getPublisher(contentsList.get(i)));
			result.setMedia(parser.getPublication(contentsList.get(i)));
			Results.add(result);
		}
		
		// Copies the search filters onto the snapshot so isSnapshotAdequate can later compare them
		// with a new search.
		String [] areas = parameters.getAreasArray();
		String [] inclNames = parameters.getIncludeArray();
		String [] exclNames = parameters.getExcludeArray();
		so.searchDate = new Date();
		so.setAreas(areas);
		so.setInclNames(inclNames);
		so.setExclNames(exclNames);
		so.setYearFrom(parameters.getIntFrom());
		so.setYearTo(parameters.getIntTo());
		so.setSearchResults(Results);
		
		if(isBanned){
			// Logs the configuration and parameters in effect, then shows the banned dialog; no
			// snapshot is written in this branch.
			log.error("Access denied to the service!, the settings were:");
			log.error("delay :" +config.getDelay());
			log.error("DelayRandMax :" +config.getDelayRandMax()); 
			log.error("DelayRandMin :" +config.getDelayRandMin());
			log.error("WaitDelayRandMax :" +config.getWaitDelayRandMax());
			log.error("WaitDelayRandMin :" +config.getWaitDelayRandMin());	
			log.error("MaxPageNum :" +config.getMaxPageNum());
			log.error("MinPageNum :" +config.getMinPageNum());
			
			log.error("Results data");
			log.error("InclNames :" +parameters.getInclNames());
			log.error("Exclnames :" +parameters.getExclnames());
			log.error("From :" +parameters.getFrom());
			log.error("To :" +parameters.getTo());
			log.error("Areas :" +parameters.getAreas());
			log.error("IsSelfCitationFiletringEnabled :"+parameters.isIsSelfCitationFiletringEnabled());
			log.error("END of banned stack");
			
			cmGUIView.setProgressbarText("Access denied to the service!");
			cmGUIView.showBannedDialog();
			
		} else {
			cmGUIView.setProgressbarText("P");
			cmGUIView.disposeProgressBarPanel();
		
			// delete the first listed cache files while there are more than
			// the configured maximum, then write the new snapshot
			// under a name that no cache file has
			
			ArrayList<String> list = CM.Tools.FileWork.getFilePathsInFolder(cacheFolder);
			// Deletes files from the front of the listed order until at most getMaxChachedFileNum
			// remain, then probes names upward: e.g. with 3 files left and cache4.scl present, the
			// snapshot is written as cache5.scl.
			int fileNum = list.size();
			int counter = 0;
			
			while(fileNum>config.getMaxChachedFileNum()){
				CM.Tools.FileWork.delete(list.get(counter));
				counter++;
				fileNum--;
			}
			
			while(CM.Tools.FileWork.fileOrDirectoryExists(cacheFolder+"/cache"+(fileNum+1)+".scl")) fileNum++;
			CM.Tools.FileWork.write(so,cacheFolder+"/cache"+(fileNum+1)+".scl", false);
		}
		
		return so;
	}
	
	public SearchObject getSo(){
		return so;
	}
	
	/*
	 * search in the cache folder
	 */
	public SearchObject searchInCache(){
		// Reads every file in the cache folder, keeps those passing isSnapshotAdequate and returns
		// the one with the latest search date, or null if none pass; counter only marks that a
		// first match exists.
		Iterator<String> files = CM.Tools.FileWork.getFilePathsInFolder(cacheFolder).iterator();
		//stays null if no adequate snapshot is found
		SearchObject cachedSearchObject = null;
		SearchObject tmp;
		int counter = 0;
		while(files.hasNext()){
			tmp = CM.Tools.FileWork.readSearchObjectfromFile(files.next());
			if(isSnapshotAdequate(tmp)){
				if(counter==0){
					cachedSearchObject = tmp;
					counter++;
				} else {
					// keep the snapshot with the most recent search date
					if(cachedSearchObject.getSearchDate().before(tmp.getSearchDate())){
						cachedSearchObject = tmp;
					}
				}
			}
			
		}
		return cachedSearchObject;
	}
	
	@Override
	public void run() {
		// The field is assigned before the finish event, so a listener calling getSo() during that
		// event sees the new result.
		so = search();
		cmGUIView.setProgressbarText("Please wait until the results being processed and shown up.");
		
		//in an update session copy the user settings of the previous search
		if(updatedSo!=null){
			so.copyUserSettings(updatedSo);
		}
		
		fireCMFinishListener(new CMFinisEvent(this));
	}
	
	private boolean compInclNames(String[] cachedInclNames){
		// True only if every current include name appears among the cached names, ignoring case;
		// extra cached names are allowed, and an empty current list gives true.
		boolean success = true;
		boolean[] successes = new boolean[parameters.getIncludeArray().length] ;
		 
		for(int i = 0; i< parameters.getIncludeArray().length;i++){
			successes[i] = false;
			for(int j = 0;j<cachedInclNames.length;j++){
		 		if(parameters.getIncludeArray()[i].toLowerCase().equals(cachedInclNames[j].toLowerCase())){
		 			successes[i] = true;
		 			break;
		 		}
		 	}
		}
		
		for(int k = 0;k<successes.length;k++){
		 	if(successes[k]!=true){
		 		success = false;
		 		break;
		 	}
		}
		 	
		return success;
	}
	
	private boolean compExclNames(String[] cachedExclNames){
		// Same containment test as compInclNames, applied to the exclude names.
		boolean success = true;
		boolean[] successes = new boolean[parameters.getExcludeArray().length] ;
		 
		for(int i = 0; i< parameters.getExcludeArray().length;i++){
			successes[i] = false;
			for(int j = 0;j<cachedExclNames.length;j++){
		 		if(parameters.getExcludeArray()[i].toLowerCase().equals(cachedExclNames[j].toLowerCase())){
		 			successes[i] = true;
		 			break;
		 		}
		 	}
		}
		
		for(int k = 0;k<successes.length;k++){
		 	if(successes[k]!=true){
		 		success = false;
		 		break;
		 	}
		}
		 	
		return success;
	}
	
	private boolean compAreas(String[] cachedAreas){
		// Same containment test for areas, except that a snapshot with no areas matches any
		// current areas.
		boolean success = true;
		boolean[] successes = new boolean[parameters.getAreasArray().length];
		if(cachedAreas.length>0){	
			for(int i = 0; i< parameters.getAreasArray().length;i++){
				successes[i] = false;
				for(int j = 0;j<cachedAreas.length;j++){
			 		if(parameters.getAreasArray()[i].toLowerCase().equals(cachedAreas[j].toLowerCase())){
			 			successes[i] = true;
			 			break;
			 		}
			 	}
		 	}
			for(int k = 0;k<successes.length;k++){
				if(successes[k]!=true){
			 		success = false;
			 		break;
			 	}
			}
		} else {
			success = true;
			return success;
		}
		
		return success;
	}
	
	private boolean compFrom(int cached) {
		boolean success = true;
		// The current from-filter is parsed from the text after its first eight characters, or 0
		// when empty. The check fails only when the snapshot had a positive limit and the current
		// one is lower; e.g. cached 2000 rejects 1995 or an empty filter but accepts 2005.
		int param = 0;
 	   	if(!parameters.getFrom().equals(""))
 	   		param = new Integer(parameters.getFrom().substring(8));
 	   	if(cached!=param){
 	   		if(cached > 0){
 	   			if(param < cached){
 	   				success = false;
 	   			}
 	   		}
 	   	}
 	   	
		return success;
	}
	
	private boolean compTo(int cached) {
		boolean success = true;
		// Mirror of compFrom for the upper limit; e.g. cached 2010 accepts 2008 but rejects 2012.
		int param = 0;
 	   	if(!parameters.getTo().equals(""))
 	   		param = new Integer(parameters.getTo().substring(8));
 	   	if(cached!=param){
 	   		if(cached > 0){
 	   			// a search with no upper limit (0) asks for years after the snapshot's limit
 	   			if(param == 0 || param > cached){
 	   				success = false;
 	   			}
 	   		}
 	   	}
		return success;
	}
	
	private boolean isSnapshotAdequate(SearchObject toTestObj){
		//adequate is the return value of this method
		boolean adequate = true;
		if(toTestObj.getSearchDate().before(config.getNoChacheBefore())){
			adequate = false;
		}
		
		//areas compare
		if(!compAreas(toTestObj.getAreas())){
			adequate = false;
		}
		//excl names compare
		if(!compExclNames(toTestObj.getExclNames())){
			adequate = false;
		}
		//incl names compare
		if(!compInclNames(toTestObj.getInclNames())){
			adequate = false;
		}
				
	    //from filter compare
		if(!compFrom(toTestObj.getYearFrom())){
			adequate = false;
		}
	    
	    //to filter compare
		if(!compTo(toTestObj.getYearTo())){
			adequate = false;
		}
	    
	    //self citation filter compare
	    if(!toTestObj.isIsSelfcitationFiltered()==parameters.isIsSelfCitationFiletringEnabled()){
	    	adequate = false;
	    }
		return adequate;
	}
	
	private void logparamaters(){
		// Called when the parser throws NoResultsException, to log the filter values that gave an
		// empty result.
		log.info("No results data-------------------------------");
		for(int i = 0; i< parameters.getIncludeArray().length;i++){
			log.info("inclName: "+parameters.getIncludeArray()[i]);
		}
		for(int i = 0; i< parameters.getExcludeArray().length;i++){
			log.info("exclName: "+parameters.getExcludeArray()[i]);
		}
		for(int i = 0; i< parameters.getAreasArray().length;i++){
			log.info("Areas: "+parameters.getAreasArray()[i]);
		}
		log.info("from: "+parameters.getIntFrom()+", to: "+parameters.getIntTo());
		log.info("END No results data-------------------------------");
	}
	
	private String buildCitLink(String citLink, int num){
		// Builds the citing-documents query for page num with 100 results per page, so page 2
		// starts at result 200.
		return "http://scholar.google.com/scholar?start="+(num*100)+"&hl=en&num=100&as_sdt=2000&cites="+citLink;
	}
}
//End of class CM_Main
