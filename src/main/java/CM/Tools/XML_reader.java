/*
 * Parses an XML file into a DOM in the constructor, with DOCTYPE declarations disallowed and
 * entity references not expanded, then rebuilds objects from that DOM on request. runRead turns a
 * CV descriptor into a CvObject, loading each listed snapshot's SearchObject from its file path,
 * and the deprecated runread turns a search file into a SearchObject with its content results.
 * Both read methods depend on the DOM the constructor stored in dom. Most values come from
 * parseDocument, which collects text by tag name anywhere below the root element. Dates are parsed
 * with the shared configuration format that XML_creator writes with.
 */
package CM.Tools;

import CM.GUI.CvObject;
import CM.GUI.SoAndFileName;
import CM.core.Content;
import CM.core.SearchObject;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XML_reader {

	Logger log = Logger.getLogger(XML_reader.class);

	/**
	 * Supplies the date format used to parse cv_date and search_date, matching the one XML_creator
	 * formats them with.
	 */
	CM.Configuration.Configuration config = CM.Configuration.Configuration
			.getInstance();

	// Document object
	private Document dom;

	/**
	 * Builder kept from construction; the private parseXmlFile declares its own local builder
	 * instead.
	 */
	private DocumentBuilder db;

	/**
	 * Parse failures are logged, not thrown, so the object is still created and dom then holds no
	 * parsed document.
	 */
	public XML_reader(File file) {
		// get the factory
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			// refuse DOCTYPE declarations so no external entities get resolved
			try {
				// The feature name is specific to the Apache parser; if the parser in use does not
				// support it, the exception is logged and parsing proceeds without that setting.
				dbf.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ex) {
				log.error(ex);
			}
			// Entity references stay as reference nodes in the tree instead of being replaced by
			// their text.
			dbf.setExpandEntityReferences(false);

			// Using factory get an instance of document builder
			try {
				db = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException ex) {
				log.error(ex);
			}

			// parse using builder to get DOM representation of the XML file
			dom = db.parse(file);

		} catch (SAXException ex) {
			log.error(ex);
		} catch (IOException ex) {
			log.error(ex);

		}
	}

	/* For CvObject */
	public CvObject runRead() {
		CvObject cvObject = new CvObject();

		// Takes the first cv_name text; a file with no cv_name element makes get(0) throw
		// IndexOutOfBoundsException.
		cvObject.setName(parseDocument("cv_name").get(0).toString());

		ArrayList<String> paths = parseDocument("cv_snapshot");

		// walk through file list and retrieve searchObjects
		ArrayList<SoAndFileName> sofnList = new ArrayList<SoAndFileName>();
		// Each path is read from disk and paired with the path itself, keeping the order in which
		// the cv_snapshot elements appear.
		for (int i = 0; i < paths.size(); i++) {
			sofnList.add(new SoAndFileName(FileWork
					.readSearchObjectfromFile(paths.get(i)), paths.get(i)));
		}

		// populate Snapshots
		cvObject.setSnapshots(sofnList);

		try {
			// A ParseException is logged and createdAt is left as the new CvObject had it.
			cvObject.setCreatedAt(config.getDf().parse(
					parseDocument("cv_date").get(0).toString()));
		} catch (ParseException e) {
			log.error("No way to retrieve date from cv descriptor", e);
		}

		return cvObject;
	}

	/* For SearchObject - Deprecated */
	@Deprecated
	public SearchObject runread() throws Exception {

		// Exceptions from date and number parsing, and from missing elements, propagate to the
		// caller through the throws clause.
		SearchObject searchObject = new SearchObject();

		ArrayList<String> inclNameList = new ArrayList<String>();
		ArrayList<String> exclNameList = new ArrayList<String>();
		ArrayList<String> areaList = new ArrayList<String>();
		ArrayList<Content> contentList = new ArrayList<Content>();

		inclNameList = parseDocument("incl_name");
		// toArray fills the pre-sized array in place, so inclNameListArray holds the strings after
		// this call.
		String[] inclNameListArray = new String[inclNameList.size()];
		inclNameList.toArray(inclNameListArray);

		exclNameList = parseDocument("excl_name");
		String[] exclNameListArray = new String[exclNameList.size()];
		exclNameList.toArray(exclNameListArray);

		areaList = parseDocument("area");
		String[] areaListArray = new String[areaList.size()];
		areaList.toArray(areaListArray);

		searchObject.setInclNames(inclNameListArray);
		searchObject.setExclNames(exclNameListArray);
		searchObject.setAreas(areaListArray);

		// Uses the first search_date, year_from and year_to found; with no such element get(0)
		// throws.
		searchObject.setSearchDate(config.getDf().parse(
				parseDocument("search_date").get(0).toString()));
		searchObject.setYearFrom(new Integer(parseDocument("year_from").get(0)
				.toString()));

		searchObject.setYearTo(new Integer(parseDocument("year_to").get(0)
				.toString()));

		// get a nodeList of all `content` elements
		NodeList nodeLst = dom.getElementsByTagName("content");

		
			// getElementsByTagName on the document returns every content element at any depth, in
			// document order.
			for (int s = 0; s < nodeLst.getLength(); s++) {

				Content content = new Content();

				Node fstNode = nodeLst.item(s);

				// Nodes returned by getElementsByTagName are elements, so the check always passes;
				// otherwise an empty Content would still be added below.
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList cntIdElmntLst = fstElmnt
							.getElementsByTagName("content_id");
					// Every child lookup here takes the first match below this content element; if
					// a required child is absent, item(0) is null and the following getChildNodes
					// call throws.
					Element cntIdElmnt = (Element) cntIdElmntLst.item(0);
					NodeList contentId = cntIdElmnt.getChildNodes();
					// An empty element has no child node, so the field keeps the Content default;
					// XML_creator writes "NA" for an empty id, which then reads back as "NA".
					if (contentId.item(0) != null)
						content.setContentId(contentId.item(0).getNodeValue());

					/* rank */
					NodeList rankElmntLst = fstElmnt
							.getElementsByTagName("rank");
					Element rankElmnt = (Element) rankElmntLst.item(0);
					NodeList rank = rankElmnt.getChildNodes();
					// Rank text is parsed with new Integer(String); non-numeric text throws
					// NumberFormatException out of runread.
					if (rank.item(0) != null)
						content.setRank(new Integer(rank.item(0).getNodeValue()));

					/* title */
					NodeList titleElmntLst = fstElmnt
							.getElementsByTagName("title");
					Element titleElmnt = (Element) titleElmntLst.item(0);
					NodeList title = titleElmnt.getChildNodes();
					if (title.item(0) != null)
						content.setTitle(title.item(0).getNodeValue());

					/* link */
					NodeList linkElmntLst = fstElmnt
							.getElementsByTagName("link");
					Element linkElmnt = (Element) linkElmntLst.item(0);
					NodeList link = linkElmnt.getChildNodes();
					if (link.item(0) != null)
						content.setLink(link.item(0).getNodeValue());

					/* cit_link */
					NodeList cit_linkElmntLst = fstElmnt
							.getElementsByTagName("cit_link");
					Element cit_linkElmnt = (Element) cit_linkElmntLst.item(0);
					NodeList cit_link = cit_linkElmnt.getChildNodes();
					if (cit_link.item(0) != null)
						content.setCitLink(cit_link.item(0).getNodeValue());

					/* cit_num */
					NodeList cit_numElmntLst = fstElmnt
							.getElementsByTagName("cit_num");
					Element cit_numElmnt = (Element) cit_numElmntLst.item(0);
					NodeList cit_num = cit_numElmnt.getChildNodes();
					if (cit_num.item(0) != null)
						content.setCitNum(new Integer(cit_num.item(0)
								.getNodeValue()));

					/* cit_num_self */
					NodeList cit_num_selfElmntLst = fstElmnt
							.getElementsByTagName("cit_num_self");
					Element cit_num_selfElmnt = (Element) cit_num_selfElmntLst
							.item(0);
					NodeList cit_num_self = cit_num_selfElmnt.getChildNodes();
					if (cit_num_self.item(0) != null)
						content.setSelfCitNum(new Integer(cit_num_self.item(0)
								.getNodeValue()));

					/* publisher */
					NodeList publisherElmntLst = fstElmnt
							.getElementsByTagName("publisher");
					Element publisherElmnt = (Element) publisherElmntLst.item(0);
					NodeList publisher = publisherElmnt.getChildNodes();
					if (publisher.item(0) != null)
						content.setPublisher(publisher.item(0).getNodeValue());

					/* media */
					NodeList mediaElmntLst = fstElmnt
							.getElementsByTagName("media");
					Element mediaElmnt = (Element) mediaElmntLst.item(0);
					NodeList media = mediaElmnt.getChildNodes();
					if (media.item(0) != null)
						content.setMedia(media.item(0).getNodeValue());

					/* year */
					NodeList yearElmntLst = fstElmnt
							.getElementsByTagName("year");
					Element yearElmnt = (Element) yearElmntLst.item(0);
					NodeList year = yearElmnt.getChildNodes();
					if (year.item(0) != null)
						content.setYear(new Integer(
								year.item(0).getNodeValue()));

					/* is_mine */
					NodeList is_mineElmntLst = fstElmnt
							.getElementsByTagName("is_mine");
					Element is_mineElmnt = (Element) is_mineElmntLst.item(0);
					NodeList is_mine = is_mineElmnt.getChildNodes();
					// new Boolean(String) gives true only for "true" ignoring case, so any other
					// text, such as "yes", gives false.
					if (is_mine.item(0) != null)
						content.setMine(new Boolean(is_mine.item(0)
								.getNodeValue()));

					/* authors */
					NodeList authorElmntLst = fstElmnt
							.getElementsByTagName("author");

					// Authors can be more then one (dimension it)
					ArrayList<String> authors = new ArrayList<String>();

					// Collects every author element under this content in document order, skipping
					// empty ones, so an entry with no authors gets an empty list.
					for (int j = 0; j < authorElmntLst.getLength(); j++) {
						Element authorElmnt = (Element) authorElmntLst.item(j);
						NodeList author = authorElmnt.getChildNodes();
						if (author.item(0) != null)
							authors.add((author.item(0).getNodeValue()));
					}

					content.setAuthors(authors);
				}

				// Added for every node in the list, even one skipped by the element check above.
				contentList.add(content);
			}
		
		// populate search_objects
		searchObject.setSearchResults(contentList);
		return searchObject;
	}

	/**
	 * Parses an XML string into dom, replacing the current document; every exception is caught and
	 * ignored, so on failure dom keeps its previous value.
	 */
	private void parseXmlFile(String xml) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {

			// parse XML
			DocumentBuilder db = dbf.newDocumentBuilder();

			dom = db.parse(new InputSource(new StringReader(xml)));

		} catch (ParserConfigurationException pce) {

		} catch (SAXException se) {

		} catch (IOException ioe) {

		}
	}

	/**
	 * Returns the text of every element named tagName below the root. An element with at most one
	 * child node adds its whole text, for example a cv_name holding "My CV" gives ["My CV"] and an
	 * empty element gives [""]. An element with several child nodes instead adds, for each child
	 * whose node name has no '#', its name and then its text: a parent indented around one child a
	 * containing 1 has children #text, a, #text and gives ["a", "1"].
	 */
	private ArrayList parseDocument(String tagName) {

		ArrayList returnArray = new ArrayList();

		// get the root element
		Element docEle = dom.getDocumentElement();

		// get a nodelist of elements
		NodeList nl = docEle.getElementsByTagName(tagName);

		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {

				// get the element
				Element el = (Element) nl.item(i);
				// Node names such as #text and #comment contain '#', so this test keeps only
				// element children and drops the whitespace that indentation inserts.
				if (el.getChildNodes().getLength() > 1) {
					for (int j = 0; j < el.getChildNodes().getLength(); j++) {
						if (!el.getChildNodes().item(j).getNodeName()
								.contains("#")) {
							returnArray.add(el.getChildNodes().item(j)
									.getNodeName());
							returnArray.add(el.getChildNodes().item(j)
									.getTextContent());
						}
					}
				} else {
					returnArray.add(el.getTextContent());
				}
			}
		}
		return returnArray;
	}

	/**
	 * Returns the value of the first child of the first element named tagName, or null when no
	 * such element exists.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	/**
	 * Any failure, including null text or text such as "abc", is logged and yields 0.
	 */
	private int getIntValue(Element ele, String tagName) {

		int value = 0;

		try {
			value = Integer.parseInt(getTextValue(ele, tagName));
		} catch (Exception e) {
			log.error("No way to convert String to int", e);
		}

		return value;
	}
}
