/*
 * Builds XML descriptors from in-memory objects and returns them as indented XML strings.
 * createCVdescriptor writes a cv root holding the name, the creation date and one cv_snapshot file
 * path per snapshot, and the deprecated create writes a search root with search_parameters and
 * search_results for a SearchObject. Each method builds a new DOM document with a fresh builder,
 * keeps the builder and transformer in instance fields, and serializes the tree through an
 * identity Transformer into a StringWriter. XML_reader looks the values up by these exact tag
 * names and parses dates with the same configured format, so names and formats must change on both
 * sides together.
 */
package CM.Tools;

import CM.GUI.CvObject;
import CM.core.Content;
import CM.core.SearchObject;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XML_creator {

	/**
	 * Reassigned at the start of each method, so it only ever holds the builder from the most
	 * recent call.
	 */
	DocumentBuilder db;

	/**
	 * Like db, replaced on every call before serialization and then configured for indented
	 * output.
	 */
	Transformer transformer;

	/**
	 * Shared configuration singleton; its getDf() date format writes cv_date and search_date, and
	 * XML_reader parses those elements back with the same format.
	 */
	CM.Configuration.Configuration config = CM.Configuration.Configuration
			.getInstance();

	Logger log = Logger.getLogger(XML_creator.class);

	/* For CvObject */
	public String createCVdescriptor(CvObject myCV) {

		// Both factories are created per call, so no factory state carries over between
		// descriptors.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		TransformerFactory tf = TransformerFactory.newInstance();

		try {
			// A ParserConfigurationException is only logged, and the method continues with
			// whatever db then holds.
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {

			log.error(e);
		}

		Document document = db.newDocument();

		// create root element
		Element cv = document.createElement("cv");
		document.appendChild(cv);

		// create name
		Element cvName = document.createElement("cv_name");
		// createTextNode stores the raw name, and the serializer escapes characters such as < and
		// & when writing the string.
		cvName.appendChild(document.createTextNode(myCV.getName()));
		cv.appendChild(cvName);

		// create date
		Element cvDate = document.createElement("cv_date");
		// XML_reader.runRead parses cv_date with config.getDf(), so changing this format without
		// changing the reader's breaks reading the creation date back.
		cvDate.appendChild(document
				.createTextNode(config.getDf().format(myCV.getCreatedAt())));
		cv.appendChild(cvDate);

		// create snapshots - this is a ID (i.e. what points to where th actual
		// searchObject is located on disk)
		Element cvSnapshots = document.createElement("cv_snapshots");
		cv.appendChild(cvSnapshots);

		// One cv_snapshot per snapshot in list order, holding only the file path; the reader
		// reloads each SearchObject from that path rather than from data stored here.
		for (int i = 0; i < myCV.getSnapshots().size(); i++) {
			Element cvSnapshot = document.createElement("cv_snapshot");
			cvSnapshot.appendChild(document.createTextNode(myCV.getSnapshots()
					.get(i).getFilePath()));
			cvSnapshots.appendChild(cvSnapshot);
		}

		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			log.error(e);
		}

		// Indentation adds whitespace text nodes between elements; XML_reader.parseDocument skips
		// nodes whose names contain '#', so these do not reach its results.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		// write the content into a string
		DOMSource source = new DOMSource(document);
		// The StringWriter collects the serialized output, and result.getWriter() returns that
		// same writer after the transform.
		StreamResult result = new StreamResult(new StringWriter());

		try {
			transformer.transform(source, result);
		} catch (TransformerException e) {
			log.error(e);
		}

		// Save to string
		String xmlString = result.getWriter().toString();

		// If transform threw, the error was only logged and whatever reached the writer is
		// returned, which may be an empty string.
		return xmlString;
	}

	/*
	 * Element names written for a SearchObject:
	 * areas,incl_name,excl_name,year_from,year_to,search_date
	 * content_id,rank,title
	 * ,link,cit_link,cit_num,cit_num_self,publisher,media,year
	 * ,is_mine,author
	 */

	/* For SearchObject - Deprecated */
	@Deprecated
	public String create(SearchObject object) {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {

			log.error(e);
		}

		// The document is built in memory first and only turned into text at the end, so element
		// order is the order of the appendChild calls.
		Document document = db.newDocument();

		// create root element
		Element search = document.createElement("search");
		document.appendChild(search);

		// create search parameters child node or should we just keep it flat?
		Element searchParameters = document.createElement("search_parameters");
		search.appendChild(searchParameters);

		// Created here but attached only after the name and area loops, so inside
		// search_parameters it follows all incl_name, excl_name and area elements.
		Element search_date = document.createElement("search_date");
		// Written with config.getDf(), which XML_reader.runread parses search_date with.
		search_date.appendChild(document.createTextNode(config.getDf().format(
				object.getSearchDate())));

		// Create the elements and attach it to the document tree
		// Incl names
		for (int i = 0; i < object.getInclNames().length; i++) {
			// One incl_name element per array entry, in array order; the reader rebuilds the array
			// from them in document order.
			Element inclName = document.createElement("incl_name");
			inclName.appendChild(document.createTextNode(object.getInclNames()[i]));
			searchParameters.appendChild(inclName);
		}
		// Excl names
		for (int i = 0; i < object.getExclNames().length; i++) {
			Element exclName = document.createElement("excl_name");
			exclName.appendChild(document.createTextNode(object.getExclNames()[i]));
			searchParameters.appendChild(exclName);
		}
		// Year boundaries
		Element yearFrom = document.createElement("year_from");
		// The year is written as a plain decimal string, for example 2005 becomes "2005", which
		// the reader turns back into an Integer.
		yearFrom.appendChild(document
				.createTextNode(new Integer(object.getYearFrom()).toString()));

		Element yearTo = document.createElement("year_to");
		yearTo.appendChild(document.createTextNode(new Integer(object
				.getYearTo()).toString()));
		// Research areas
		for (int i = 0; i < object.getAreas().length; i++) {
			// The tag written is area, which is the name XML_reader.runread passes to
			// parseDocument when rebuilding the areas array.
			Element area = document.createElement("area");
			area.appendChild(document.createTextNode(object.getAreas()[i]));
			searchParameters.appendChild(area);
		}

		// There is a more ellegant way to create them into the tree (more
		// object rather than object-porperty-based).
		searchParameters.appendChild(search_date);
		// Final order inside search_parameters: incl_name*, excl_name*, area*, search_date,
		// year_from, year_to.
		searchParameters.appendChild(yearFrom);
		searchParameters.appendChild(yearTo);

		// now create search_results child node
		Element searchResults = document.createElement("search_results");
		search.appendChild(searchResults);

		// Only a holder; it is overwritten with each search result inside the loop.
		Content tmpContent = new Content();

		// Write search results
		if (object.getSearchResults() != null) {

			// Each Content becomes one content element whose children always come in this order:
			// content_id, rank, title, link, cit_link, cit_num, cit_num_self, publisher, media,
			// year, is_mine, then zero or more author elements.
			for (int i = 0; i < object.getSearchResults().size(); i++) {
				// create content element and attach it to
				// SearchResults
				Element content = document.createElement("content");
				tmpContent = object.getSearchResults().get(i);

				// Element contentId
				Element contentId = document.createElement("content_id");
				String tmpContentId = tmpContent.getContentId();
				// A null or empty id is written as "NA", so the element always has a text child
				// and the reader sets the id to "NA" instead of leaving it unset.
				if ((tmpContentId == null) || (tmpContentId.equals(""))) {
					tmpContentId = "NA";
				}
				contentId.appendChild(document.createTextNode(tmpContentId));
				content.appendChild(contentId);

				Element rank = document.createElement("rank");
				// Integer fields are written in decimal; the reader parses rank, cit_num,
				// cit_num_self and year back with new Integer(String).
				rank.appendChild(document.createTextNode(Integer
						.toString(tmpContent.getRank())));
				content.appendChild(rank);

				Element title = document.createElement("title");
				title.appendChild(document.createTextNode(tmpContent.getTitle()));
				content.appendChild(title);

				Element link = document.createElement("link");
				link.appendChild(document.createTextNode(tmpContent.getLink()));
				content.appendChild(link);

				Element citLink = document.createElement("cit_link");
				citLink.appendChild(document.createTextNode(tmpContent
						.getCitLink()));
				content.appendChild(citLink);

				Element citNum = document.createElement("cit_num");
				citNum.appendChild(document.createTextNode(Integer
						.toString(tmpContent.getCitNum())));
				content.appendChild(citNum);

				Element citNumSelf = document.createElement("cit_num_self");
				citNumSelf.appendChild(document.createTextNode(Integer
						.toString(tmpContent.getSelfCitNum())));
				content.appendChild(citNumSelf);

				Element publisher = document.createElement("publisher");
				publisher.appendChild(document.createTextNode(tmpContent
						.getPublisher()));
				content.appendChild(publisher);

				Element media = document.createElement("media");
				String tmpMedia = tmpContent.getMedia();
				// Same substitution as content_id: a null or empty media value is stored as "NA".
				if ((tmpMedia == null) || (tmpMedia.equals(""))) {
					tmpMedia = "NA";
				}
				media.appendChild(document.createTextNode(tmpMedia));
				content.appendChild(media);

				Element year = document.createElement("year");
				year.appendChild(document.createTextNode(Integer
						.toString(tmpContent.getYear())));
				content.appendChild(year);

				Element isMine = document.createElement("is_mine");
				// Written as "true" or "false"; the reader's new Boolean(String) maps "true" in
				// any case to true and anything else to false.
				isMine.appendChild(document.createTextNode(new Boolean(
						tmpContent.isMine()).toString()));
				content.appendChild(isMine);

				// Might as well be more then one author
				if (tmpContent.getAuthors() != null) {
					// One author element per list entry; a null author list writes no author
					// elements at all.
					for (int j = 0; j < tmpContent.getAuthors().size(); j++) {
						Element author = document.createElement("author");
						author.appendChild(document.createTextNode(tmpContent
								.getAuthors().get(j)));
						content.appendChild(author);
					}
				}

				// End of content
				searchResults.appendChild(content);
			}
		}

		// Serialize to string now
		TransformerFactory tf = TransformerFactory.newInstance();
		// Unlike createCVdescriptor, failures in this method are printed to standard error instead
		// of going to the logger.
		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		// write the content into a string
		DOMSource source = new DOMSource(document);
		StreamResult result = new StreamResult(new StringWriter());
		try {
			transformer.transform(source, result);
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// get actual content
		String xmlString = result.getWriter().toString();

		// Holds the whole indented document as produced by the transformer.
		return xmlString;
	}
}
