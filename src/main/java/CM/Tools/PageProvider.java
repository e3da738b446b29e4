/*
 * Fetches a web page over HTTP and returns its body as one string, with '\n' after every line. One
 * getPage builds a Google Scholar query URL from SearchParameters and a page index; the other
 * takes a finished URL. Both percent-encode spaces and double quotes, set a User-Agent header,
 * read the response as UTF-8 line by line, and then close the stream through close(). Failures
 * come back as return values rather than exceptions: "ERROR_CODE_503" when the failure message
 * mentions 503, and otherwise "NO_NETWORK", null or partial text, depending on the overload. The
 * url and is fields are reused by every call, so overlapping calls on one instance would overwrite
 * each other's stream.
 */
package CM.Tools;

import CM.core.SearchParameters;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

public class PageProvider {
	
	private Logger log = Logger.getLogger(PageProvider.class);
    /**
     * Holds the URL of the most recent request; each getPage call overwrites it.
     */
    URL url;
    /**
     * The response stream of the current request, shared with close(); it is replaced on every
     * call.
     */
    BufferedInputStream is;
    
    /**
     * pages is a zero-based index of 100-result pages: pages=2 gives start=200. The parameter
     * strings are joined with no separator after "&num=100", so getFrom, getTo and getAreas must
     * each carry their own "&name=" prefix or be empty.
     */
    public String getPage(SearchParameters parameters, int pages) {     	
    	String htmlDoc = "";    	
    	
    	String tmpUrl = "http://scholar.google.com/scholar?"+"start="+ pages *100+"&q=" 
							+parameters.getInclNames()+ parameters.getExclnames()+"&hl=en&num=100"
							+parameters.getFrom()+"" + parameters.getTo()
							+"" + parameters.getAreas();

    	// Only spaces and double quotes are encoded, and tabs are removed. Every other reserved
    	// character passes through unchanged.
    	tmpUrl = tmpUrl.replaceAll(" ", "%20");
    	tmpUrl = tmpUrl.replaceAll("\"", "%22");
    	tmpUrl = tmpUrl.replaceAll("\t","");  
    	
    	try {    		
    		url = new URL(tmpUrl);                         
		} catch (MalformedURLException e1) {						
			log.error(e1);
		}    	
   	
    	    	   	    	
    	URLConnection uc = null;
    	
		try {
			uc = url.openConnection();
		} catch (IOException e) {
			log.error(e);
		}
		  
		// The header must be set before getInputStream(), because the request is sent when the
		// stream is first requested.
		uc.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 6.0; en-GB; rv:1.9.0.3) Gecko/2008092417 Firefox/3.0.3");
 
    	try {    		
			is = new BufferedInputStream(uc.getInputStream());
			
		} catch (IOException e) {			
			// The status code is recognised only by searching the exception's message text for
			// "503".
			if (e.getMessage().contains("503")){
				log.error("Haho, Google thinks we are using automated queries we should do something!", e);
								
				return "ERROR_CODE_503";
			} 			
			log.error("Network error", e);
			return "NO_NETWORK";
		}
		
		try {
			// The body is always decoded as UTF-8.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF8"));    				
						  		    
		    String ThisLine = "";
		    
		    try {
				// readLine strips the line terminators and a '\n' is re-added, so "\r\n" endings
				// become "\n" and a final line gains a newline.
				while ((ThisLine = rd.readLine()) != null) { 		    	
				    htmlDoc += ThisLine + '\n';
				}
			} catch (IOException e) {
				log.error(e);
				
			} finally {
				// Runs whether or not reading failed; after an IOException the lines read so far
				// are still returned.
				close();
			}
		} catch (UnsupportedEncodingException e) {
			log.error(e);
		}	     
    	
    	// An empty string means nothing was read.
    	return htmlDoc;
	}
    
    /**
     * Unlike the query overload, this one keeps tabs and returns null on every failure except a
     * 503. A read error discards the partial text instead of returning it.
     */
    public String getPage(String URL) {     	
    	String htmlDoc = "";    	
    	URL=URL.replaceAll(" ", "%20");
    	URL=URL.replaceAll("\"", "%22");
    	
    	try {    		
    		url = new URL(URL);                         
		} catch (MalformedURLException e1) {						
			log.error(e1);
			return null;
		}    	
    	
    	URLConnection uc = null;
    	
		try {
			uc = url.openConnection();
		} catch (IOException e) {
			log.error("No acces to the search engine",e);
			
			return null;
		}
		  
		uc.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 6.0; en-GB; rv:1.9.0.3) Gecko/2008092417 Firefox/3.0.3");
 
    	try {    		
			is = new BufferedInputStream(uc.getInputStream());
			
		} catch (IOException e) {
			log.error(e);
			
			if (e.getMessage().contains("503")){
				log.error("Haho, Google thinks we are using automated queries we should do something!");
								
				return "ERROR_CODE_503";
			} 
			return null;
		}
		
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF8"));    				
						  		    
		    String ThisLine = "";
		    
		    try {
				while ((ThisLine = rd.readLine()) != null) { 		    	
				    htmlDoc += ThisLine + '\n';
				}
			} catch (IOException e) {
				log.error(e);
				return null;
			} finally {
				close();
			}
		} catch (UnsupportedEncodingException e) {
			log.error(e);
			return null;
		}	     
    	
    	return htmlDoc;
	}
    
    /**
     * Closes the stream left in the shared field by the last getPage; an IOException is only
     * logged.
     */
    private void close() {
    	try {
    		is.close();
    	} catch (IOException e) {
    		log.error(e);
    	}
    }
}
