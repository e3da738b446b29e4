/*
 * Pulls fields out of Google Scholar result HTML by plain string searching. getContNum reads the
 * total hit count from a whole results page, while the instance getters each take one record's
 * markup and cut out its title, link, authors, citation count and cites id, year, publication and
 * publisher. Each getter checks its class markers in both quoted and unquoted attribute form. When
 * a marker is absent, the getters fall back to "NA", 0 or a one-item list. Year, publication and
 * publisher all read the " - "-separated author line, and count decides which segment applies.
 */
package CM.core;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class GoogleScholarParser {
	private static Logger log = Logger.getLogger(GoogleScholarParser.class);

	/**
	 * Throws NoResultsException when the page says nothing matched; a count that does not parse is
	 * logged and gives 0.
	 */
	public static int getContNum(String data) throws NoResultsException {
		int contentNum = 0;
		if (!data.contains("did not match any articles")) {

			if (data.contains("<b>1</b> - <b>100</b> of about")) {
				// The +9 skips "about <b>": in "of about <b>1,230</b>." begin lands on "1", end
				// stops at "</b>.", and after removing commas the result is 1230.
				int begin = data.indexOf("about ", data.indexOf("<b>1</b> - <b>100</b> of about")) + 9;
				int end = 0;

				if (data.contains("</b> for <b>author:")) {
					end = data.indexOf("</b> for <b>author:");
				} else {
					String tmpData = data.substring(0, data.indexOf("</b>.",
							data.indexOf("<b>1</b> - <b>100</b> of about")));
					end = tmpData.length();
				}

				String tmpContentNUM = data.substring(begin, end);
				// strip thousands separators
				tmpContentNUM = tmpContentNUM.replace(",", "");
				try {
					contentNum = new Integer(tmpContentNUM);
				} catch (NumberFormatException ex) {
					log.error(ex);
				}
			} else {
				// The +6 skips "of <b>", so "Results 1 - 10 of <b>2,500</b>" yields 2500.
				int begin = data.indexOf("of <b>", data.indexOf("Results")) + 6;
				int end = data.indexOf("</b>", begin);

				// strip thousands separators
				String stringNum = data.substring(begin, end).replace(",", "");

				try {
					contentNum = new Integer(stringNum);
				} catch (NumberFormatException ex) {
					log.error(ex);
				}

			}

			return contentNum;
		} else {
			NoResultsException nre = new NoResultsException(
					"There are no any result page according to this search");

			throw nre;
		}

	}

	/**
	 * split drops trailing empty strings, so blank lines at the end of data are not included.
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
	 * Takes the text between the first ">" after the marker and the next "<". The regex
	 * "&hellip;?" also matches a bare "&hellip" with no semicolon, and both become "...".
	 */
	public String getTitle(String record) {

		String title = "NA";

		int begin = 0;
		int end = 0;

		if (record.contains("class=\"y")) {

			begin = record.indexOf(">", record.indexOf("class=\"y")) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);

			title = title.replaceAll("&hellip;?", "...");

		} else if (record.contains("class=y")) {
			begin = record.indexOf(">", record.indexOf("class=y")) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);

			title = title.replaceAll("&hellip;?", "...");
		} else if (record.contains("[CITATION]</span> <a")) {
			begin = record.indexOf(">",
					record.indexOf("[CITATION]</span> <a") + 20) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);

			title = title.replaceAll("&hellip;?", "...");
		} else if (record.contains("[CITATION]")) {
			begin = record.indexOf(">", record.indexOf("[CITATION]")) + 1;
			end = record.indexOf("<", begin);

			title = record.substring(begin, end);

			title = title.replaceAll("&hellip;?", "...");
		}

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

		// Turns "&amp;" into "&" in query strings.
		link = link.replace("amp;", "");
		return link;
	}

	public ArrayList<String> getAuthors(String record) {
		ArrayList<String> authors = new ArrayList<String>();
		String authorString = "";
		int begin = 0;
		int end = 0;

		// The author text runs from the gs_a tag to the first " -" after it, with bold tags
		// removed and anything from "</span>" onward dropped.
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

			if (authorString.contains("</span>")) {
				authorString = authorString.substring(0,
						authorString.indexOf("</span>"));
			}

		}

		if (record.contains("class=\"gs_a")) {
			begin = record.indexOf(">", record.indexOf("class=\"gs_a")) + 1;

			if (record.contains(" -")) {
				end = record.indexOf(" -", begin);
			} else {
				end = record.length();
			}

			authorString = record.substring(begin, end);

			authorString = authorString.replaceAll("<b>", "");
			authorString = authorString.replaceAll("</b>", "");

			if (authorString.contains("</span>")) {
				authorString = authorString.substring(0,
						authorString.indexOf("</span>"));
			}

		}

		// "J Smith, A Lee" becomes ["J Smith", "A Lee"]. With no gs_a marker, authorString stays
		// empty and the list holds one empty string.
		String[] authorArray = authorString.split(",");

		if (authorArray != null) {
			for (int i = 0; i < authorArray.length; i++) {
				if (authorArray[i].length() > 2 && authorArray[i].charAt(0) == ' ') {
					authorArray[i] = authorArray[i].substring(1,
							authorArray[i].length());
				}

				authors.add(authorArray[i].replaceAll("&hellip;?", "..."));
			}
		}
		return authors;
	}

	public int getCitNum(String record) throws NumberFormatException {
		int citNum = 0;
		int begin = 0;
		int end = 0;

		if (record.contains("Cited by")) {

			// The index of the space inside "Cited by", plus 1 and then 3, skips "by ", so "Cited
			// by 42</a>" yields 42. A non-numeric value is logged and gives 0.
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

	public String getCitLink(String record) {
		String citLink = "NA";
		int begin = 0;
		int end = 0;

		// Takes the first "/scholar?" href up to just before its closing quote, then keeps only
		// the cites value: "/scholar?cites=123&amp;hl=en" gives "123".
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

		citLink = citLink.replace("amp;", "");
		return citLink;
	}

	public int getYear(String record) throws NumberFormatException {
		int year = 0;

		int begin = 0;
		int end = 0;

		String yearString = "0";

		// Reads the segment between the first two " - " and takes the text after its last comma:
		// "A Smith - Nature, 2005 - nature.com" gives 2005. An out-of-range cut is logged and
		// leaves "0", but non-numeric text throws NumberFormatException from the conversion.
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

		year = new Integer(yearString);

		return year;
	}

	/**
	 * With two or more " - ", the text before the segment's first comma is used, so the example
	 * above gives "Nature"; a segment with no comma stays "NA". With one " - ", the rest of the
	 * line is used.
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

	public String getPublisher(String record) {
		String publisher = "NA";

		int begin = 0;
		int end = 0;

		// Removing the span opening followed by the ► character first stops the later gs_a search
		// from matching that span.
		record = record.replaceAll("<span class=\"gs_a\">\u25ba", "");

		record = record.replaceAll("<span class=gs_a>\u25ba", "");

		if (record.contains("class=\"gs_a")) {
			record = record.substring(record.indexOf("class=\"gs_a"));
		}

		if (record.contains("class=gs_a")) {
			record = record.substring(record.indexOf("class=gs_a"));
		}

		if (record.contains("</span>")) {
			record = record.substring(0,record.indexOf("</span>") );
		}

		// The publisher is the text after the last " - ", for example "nature.com", and is read
		// only when the line has at least two separators.
		if (count(record, " - ") > 1) {
			publisher = record.substring(record.lastIndexOf(" - ") + 3);

		}

		return publisher;
	}

	/**
	 * Counts non-overlapping matches by jumping past each one: count("a - b - c", " - ") is 2. An
	 * empty search string returns 0, because a zero step would never advance i.
	 */
	int count(String data, String searchFor) {
		int len, i, result;

		len = searchFor.length();

		if (len > 0) {
			for (i = data.indexOf(searchFor), result = 0; i != -1; i = data
					.indexOf(searchFor, i + len)) {
				result++;
			}
			return result;
		}
		return 0;
	}

	/**
	 * Name variants are upper-cased, stripped of spaces and deduplicated, and data is normalized
	 * the same way. Each variant is then used as a regular expression by split. Data "Smith J,
	 * SMITH J" with variant "Smith J" becomes "SMITHJ,SMITHJ", which splits into three parts,
	 * giving 2.
	 */
	int getSelfCitNum(String data, String[] exprArray) {
		boolean isFirst = true;
		ArrayList<String> nameVariants = new ArrayList<String>();

		for (int i = 0; i < exprArray.length; i++) {

			if (isFirst) {
				nameVariants.add(exprArray[i].toUpperCase().replaceAll(" ", ""));
				isFirst = false;
			} else {
				if (!nameVariants.contains(exprArray[i].toUpperCase()
						.replaceAll(" ", ""))) {
					nameVariants.add(exprArray[i].toUpperCase().replaceAll(" ",
							""));
				}

			}
		}

		int count = 0;

		data = data.toUpperCase();
		data = data.replaceAll(" ", "");

		for (int i = 0; i < nameVariants.size(); i++) {
			int tmpCount = 0;

			String[] tmpArray = data.split(nameVariants.get(i), -1);
			// Splitting n matches gives n+1 parts, hence the decrement; trailing empty parts are
			// kept, so a match at the very end counts too.
			tmpCount = tmpArray.length;

			if (tmpCount > 0) {
				tmpCount--;
			}

			count = count + tmpCount;
		}

		return count;
	}
}
