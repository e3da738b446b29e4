/*
 * Pulls fields out of Google Scholar result HTML by searching for fixed text markers with indexOf
 * and substring, with no HTML parser. getContNum reads the total hit count from a whole result
 * page, and breakLines splits a page into lines. Most other methods take the HTML of one result
 * record and return one field, falling back to "NA" or 0 when their marker is absent. The
 * package-private count tallies non-overlapping occurrences of a string; getYear, getPublication
 * and getPublisher use it to find the " - "-separated segments of the source line. getSelfCitNum
 * counts how often a set of name variants appears in a text. Because every position comes from
 * indexOf, markup in an unexpected layout can raise StringIndexOutOfBoundsException instead of
 * giving a default.
 */
package CM.core;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class Parser {

	private static Logger log = Logger.getLogger(Parser.class);

	/**
	 * Handles two page layouts and throws NoResultsException when the page says nothing matched.
	 * Example: "of about <b>1,230</b>." gives "1,230", then 1230 once commas are removed. The
	 * fallback layout "Results ... of <b>57</b>" gives 57, but removes no commas, so "1,230" there
	 * is logged and 0 is returned.
	 */
	public static int getContNum(String data) throws NoResultsException {
		int contentNum = 0;
		if (!data.contains("did not match any articles")) {
			if (data.contains("<b>1</b> - <b>100</b> of about")){
				
				// indexOf("about ") finds the first "about " anywhere in the page, not only the
				// one after the range marker.
				int begin = data.indexOf("about ") + 9; // skip past "about <b>"
				int end = 0;
				
				// With an author query the number ends at the " for author:" text; otherwise it
				// ends at the first "</b>." after the range marker. tmpData is used only for its
				// length, which is that end index.
				if(data.contains("</b> for <b>author:")){
					end = data.indexOf("</b> for <b>author:");
				}else
				{
					String tmpData = data.substring(0, data.indexOf("</b>.", data.indexOf("<b>1</b> - <b>100</b> of about")));
					end = tmpData.length();					
				}
				
				String tmpContentNUM = data.substring(begin, end);				
				tmpContentNUM = tmpContentNUM.replace(",", "");
    
				try {
					contentNum = new Integer(tmpContentNUM);    				  
				    		
				} catch (NumberFormatException ex) {
					log.error(ex);
				}
				
			}else{
			
				// The +6 skips "of <b>", searched from the first "Results" in the page.
				int begin = data.indexOf("of <b>", data.indexOf("Results")) + 6;
				int end = data.indexOf("</b>", begin);
				
				String stringNum = data.substring(begin, end);    			
	            
				try {
					contentNum = new Integer(stringNum);    				  
				    		
				} catch (NumberFormatException ex) {
					log.error(ex);
				}     			
			}
		} else {
			NoResultsException nre = new NoResultsException("There are no any result page according to this search");

			throw nre;
		}
		return contentNum;
	}

	/**
	 * String.split drops trailing empty strings: "a\n\nb\n" gives ["a", "", "b"].
	 */
	public ArrayList<String> breakLines(String data) {
		ArrayList<String> dataList = new ArrayList<String>();

		String[] TMPArray = data.split("\n");

		for (int i = 0; i < TMPArray.length; i++) {
			dataList.add(TMPArray[i]);
		}

		return dataList;
	}

	/**
	 * Each title is the text from the first '>' after the marker to the next '<'. Example:
	 * "class=y>Deep nets<" gives "Deep nets".
	 */
	public String getTitle(String record) {
		String title = "NA";

		int begin = 0;
		int end = 0;

		// The checks run in order and a later match replaces an earlier title, so a "[BOOK]" match
		// always wins. "[CITATION]" is used only when neither class="y nor class=y is found.
		if (record.contains("class=\"y")) {
			begin = record.indexOf(">", record.indexOf("class=\"y")) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);
		} else if (record.contains("class=y")) {
			begin = record.indexOf(">", record.indexOf("class=y")) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);
		} else {
			if (record.contains("[CITATION]")) {
				begin = record
						.indexOf(">", record.indexOf("[CITATION]")) + 1;
				end = record.indexOf("<", begin);
				title = record.substring(begin, end);
			}
		}

		if (record.contains("[BOOK]")) {
			begin = record.indexOf(">", record.indexOf("[BOOK]")) + 1;
			end = record.indexOf("<", begin);
			title = record.substring(begin, end);
		}

		// The entity is replaced with or without its ';'.
		title = title.replaceAll("&hellip;?", "...");

		return title;
	}

	public String getLink(String record) {
		String link = "NA";
		int begin = 0;

		if (record.contains("class=\"y")) {

			record = record.substring(0, record.indexOf("class=\"y"));

			if (record.contains("href=")) {
				begin = record.indexOf("href=") + 6;
				link = record.substring(begin, record.length() - 2);
			}
		}
		if (record.contains("class=y")) {

			record = record.substring(0, record.indexOf("class=y"));

			if (record.contains("href=")) {
				begin = record.indexOf("href=") + 6;
				link = record.substring(begin, record.length() - 2);
			}
		}

		return link;
	}

	/**
	 * The author text runs from after the gs_a tag's '>' to the next " -" (or the end of the
	 * record), with <b> tags removed and the text cut at </span>. It is then split on commas, and
	 * one leading space is removed from each piece longer than 2 characters. Without the marker,
	 * "".split(",") gives [""], so the list holds one empty string.
	 */
	public ArrayList<String> getAuthors(String record) {
		ArrayList<String> authors = new ArrayList<String>();

		String authorString = "";
		
		int begin = 0;
		int end = 0;

		if (record.contains("class=gs_a")) {
			begin = record.indexOf(">", record.indexOf("class=gs_a")) + 1;

			if (record.contains(" -")) {
				end = record.indexOf(" -", begin);
			} else {
				end = record.length();
			}

			authorString = record.substring(begin, end);			
			
			authorString = authorString.replaceAll("<b>", "");
			authorString = authorString.replaceAll("</b>", "");
			
			if(authorString.contains("</span>")){
				authorString = authorString.substring(0, authorString.indexOf("</span>"));		
			}
			
		}
		
		String[] authorArray = authorString.split(",");

		for (int i = 0; i < authorArray.length; i++) {
			if (authorArray[i].length() > 2 && authorArray[i].charAt(0) == ' ') {
				authorArray[i] = authorArray[i].substring(1,
						authorArray[i].length());
			}
			
			authors.add(authorArray[i].replaceAll("&hellip;?", "..."));
		}
		return authors;
	}

	/**
	 * The first space after "Cited by" is the one inside the phrase; +1 lands on "by", and +3
	 * skips "by ". Example: "Cited by 42<" gives 42. Text that is not a number is logged and 0 is
	 * returned.
	 */
	public int getCitNum(String record) throws NumberFormatException {
		int citNum = 0;

		int begin = 0;
		int end = 0;

		if (record.contains("Cited by")) {
			begin = record.indexOf(" ", record.indexOf("Cited by")) + 1 + 3;
			end = record.indexOf("<", begin);

			try {
				citNum = new Integer(record.substring(begin, end));    					    				    

			} catch (NumberFormatException e) {
				log.error("Unable to convert Citnum to int", e);
			}

		}

		return citNum;
	}

	/**
	 * Takes the first "/scholar?" in the record up to one character before the next '>', which
	 * drops the closing quote, then keeps only the value of the cites parameter. Example:
	 * `/scholar?cites=123&hl=en">` gives "123". Any other link gives "NA".
	 */
	public String getCitLink(String record) {
		String citLink = "NA";

		int begin = 0;
		int end = 0;

		if (record.contains("Cited by")) {
			begin = record.indexOf("/scholar?");
			end = record.indexOf(">", begin) - 1;

			citLink = record.substring(begin, end);    			
		}

		if (citLink.contains("/scholar?cites=")) {
			int b = citLink.indexOf("?cites=") + 7;

			citLink = citLink.substring(b, citLink.indexOf("&", b));
			
		} else {
			citLink = "NA";
		}

		return citLink;
	}

	/**
	 * Needs at least two " - " after the class=a marker. The year is read from the middle segment,
	 * after its last comma if it has several, or after its only comma, up to '<'. Example:
	 * "class=a>J Doe - Nature, 2004 - nature.com" gives the segment "Nature, 2004", then 2004. A
	 * segment with no comma gives 0.
	 */
	public int getYear(String record) throws NumberFormatException {
		int year = 0;

		int begin = 0;
		int end = 0;

		String yearString = "0";

		if (record.contains("class=\"a")) {
			record = record.substring(record.indexOf("class=\"a"));
		}
		if (record.contains("class=a")) {
			record = record.substring(record.indexOf("class=a"));
		}

		if (count(record, " - ") > 1) {

			begin = record.indexOf(" - ") + 3;
			end = record.indexOf(" - ", begin);
			record = record.substring(begin, end);

			if (count(record, ",") > 1) {
				begin = record.lastIndexOf(",") + 2;

				if (record.contains("<")) {
					end = record.indexOf("<", begin);
				} else {
					end = record.length();
				}

				try {
					yearString = record.substring(begin, end);
				} catch (StringIndexOutOfBoundsException e) {
					log.error(e);
				}

			} else if (count(record, ",") == 1) {

				begin = record.indexOf(",") + 2;
				if (record.contains("<")) {
					end = record.indexOf("<", begin);
				} else {
					end = record.length();
				}

				try {
					yearString = record.substring(begin, end);
				} catch (StringIndexOutOfBoundsException e) {
					log.error(e);
				}
			}
	
		} else {
			yearString = "0";
		}

		// This parse is not caught, so text after the comma that is not a number propagates
		// NumberFormatException to the caller.
		year = new Integer(yearString);

		return year;
	}

	/**
	 * With two or more " - ", the result is the middle segment up to its first comma, and stays
	 * "NA" if that segment has no comma. With exactly one " - ", it is the text after the
	 * separator up to the first comma or the end. Example: "J Doe - Nature, 2004 - nature.com"
	 * gives "Nature".
	 */
	public String getPublication(String record) {
		String publication = "NA";

		int begin = 0;
		int end = 0;

		if (record.contains("class=\"a")) {
			record = record.substring(record.indexOf("class=\"a"));
		}
		if (record.contains("class=a")) {
			record = record.substring(record.indexOf("class=a"));
		}

		if (count(record, " - ") > 1) {
			begin = record.indexOf(" - ") + 3;
			end = record.indexOf(" - ", begin);

			record = record.substring(begin, end);

			if (record.contains(",")) {
				end = record.indexOf(",");

				publication = record.substring(0, end);
			}
		} else if (record.contains(" - ")) {
			begin = record.indexOf(" - ") + 3;
			record = record.substring(begin);
			if (record.contains(",")) {
				end = record.indexOf(",");
				publication = record.substring(0, end);
			} else {
				publication = record;
			}
		}



		if (publication.contains("<")) {
			end = publication.indexOf("<");
			publication = publication.substring(0, end);
		}


		publication = publication.replaceAll("&hellip;", "...").replace("&amp;", "&");    	

		return publication;
	}

	/**
	 * Takes the text after the last " - " inside the class=a span, up to its first </span>.
	 * Example: "J Doe - Nature, 2004 - nature.com</span>" gives "nature.com". Fewer than two
	 * separators gives "NA".
	 */
	public String getPublisher(String record) {
		String publisher = "NA";
		
		int begin = 0;
		int end = 0;

		// Removing the span that starts with the ► marker (U+25BA) first means the class=a
		// searches below find a different span.
		record = record.replaceAll("<span class=\"a\">\u25ba", "");
		record = record.replaceAll("<span class=a>\u25ba", "");

		if (record.contains("class=\"a")) {
			record = record.substring(record.indexOf("class=\"a"));

		}
		if (record.contains("class=a")) {
			record = record.substring(record.indexOf("class=a"));

		}

		if (record.contains("</span>")) {
			record = record.substring(0, record.indexOf("</span>"));		
		}


		if (count(record, " - ") > 1) {
			publisher = record.substring(record.lastIndexOf(" - ") + 3);
		}
				
		return publisher;
	}

	/**
	 * The search resumes after each match, so matches never overlap: count("aaa", "aa") is 1 and
	 * count("a - b - c", " - ") is 2.
	 */
	int count(String data, String searchFor) {
		int len = searchFor.length();
		int result = 0;

		if (len > 0) { //avoid endless loop  
			int start = data.indexOf(searchFor);
			while (start != -1) {
				result++;
				start = data.indexOf(searchFor, start + len);
			}
		}
		return result;
	}

	/**
	 * Name variants are upper-cased, stripped of spaces and de-duplicated. Each split on a variant
	 * adds pieces - 1 to the count; trailing empty pieces are kept, so a match at the very end
	 * of data counts too.
	 */
	int getSelfCitNum(String data, String[] exprArray) {
		boolean isFirst = true;

		ArrayList<String> nameVariants = new ArrayList<String>();

		int i = 0;

		for (i = 0; i < exprArray.length; i++) {
			if (isFirst) {
				nameVariants
						.add(exprArray[i].toUpperCase().replaceAll(" ", ""));
				isFirst = false;
			} else {
				if (!nameVariants.contains(exprArray[i].toUpperCase()
						.replaceAll(" ", ""))) {
					nameVariants.add(exprArray[i].toUpperCase().replaceAll(" ",
							""));
				}
			}
		}

		int tmpCount = 0;
		int count = 0;

		data = data.toUpperCase();
		data = data.replaceAll(" ", "");

		// Each variant is counted on its own, so when one variant contains another (SMITH and
		// SMITHJ), a single occurrence of SMITHJ counts twice.
		for (i = 0; i < nameVariants.size(); i++) {
			tmpCount = 0;

			// Pattern.quote makes characters such as '.' in a name match literally. Example: data
			// "SMITHJ,SMITHJ" split on "SMITHJ" gives ["", ",", ""], so this variant adds 3 - 1 =
			// 2.
			String tmpArray[] = data.split(Pattern.quote(nameVariants.get(i)), -1);

			tmpCount = tmpArray.length;

			if (tmpCount > 0) {
				tmpCount--;
			}

			count = count + tmpCount;
		}

		return count;
	}
}
