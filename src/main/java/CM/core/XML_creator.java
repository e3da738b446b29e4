/*
 * Builds XML documents in memory with the DOM API and returns them as indented XML strings.
 * createCVdescriptor writes a cv root holding the name, a creation date formatted with the
 * configured date format, and one path per snapshot. The deprecated create method writes a search
 * root with the query parameters and one content block per result. Both methods build a new
 * DocumentBuilder and Transformer on every call and store them in the shared fields, so nothing
 * carries over from one call to the next. XML_reader reads these same tag names back.
 */
package CM.core;

import CM.GUI.CvObject;
import CM.GUI.SoAndFileName;
import CM.Configuration.Configuration;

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
     * Holds the builder from the most recent call; each method assigns a new one from a new
     * factory before it creates its document.
     */
    DocumentBuilder db;
    /**
     * Holds the serializer from the most recent call, created fresh in each method just before the
     * DOM is written out.
     */
    Transformer transformer;
    /**
     * Supplies the date format used to write cv_date. XML_reader parses that field with the same
     * config.getDf(), so both sides must use one format for a descriptor to be read back.
     */
    Configuration config = Configuration.getInstance();
    Logger log = Logger.getLogger(XML_creator.class);
    /**
     * Produces the descriptor for a CV as a string rather than a file; the caller decides where to
     * store it. Creation and transformer errors are logged, not thrown.
     */
    public String createCVdescriptor(CvObject myCV){
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        TransformerFactory tf = TransformerFactory.newInstance();

        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            log.error(e);
        }
        Document document = db.newDocument();

        //Root
        Element cv = document.createElement("cv");
        document.appendChild(cv);
        //Name
        Element cvName = document.createElement( "cv_name" );
        cvName.appendChild( document.createTextNode( myCV.getName() ) );
        cv.appendChild( cvName );
        //Date
        Element cvDate = document.createElement( "cv_date" );
        // The date becomes text through the shared format. Whatever pattern config.getDf() holds
        // is exactly what XML_reader.runRead must parse later.
        cvDate.appendChild( document.createTextNode( config.getDf().format(myCV.getCreatedAt()) ) );
        cv.appendChild( cvDate );
        //Snapshots
        Element cvSnapshots = document.createElement( "cv_snapshots" );
        cv.appendChild( cvSnapshots );
        // Writes one cv_snapshot per snapshot, in list order, holding only its file path.
        // XML_reader reloads each search object from that path. An empty snapshot list gives an
        // empty cv_snapshots element.
        for (int i = 0; i < myCV.getSnapshots().size(); i++){
            Element cvSnapshot = document.createElement( "cv_snapshot" );
            cvSnapshot.appendChild( document.createTextNode( myCV.getSnapshots().get(i).getFilePath() ) );
            cvSnapshots.appendChild( cvSnapshot );
        }




        try {
            transformer = tf.newTransformer();
        } catch (TransformerConfigurationException e) {
            log.error(e);
        }
        // Indenting puts whitespace text nodes between child elements, so a parent element then
        // has more than one child node; XML_reader.parseDocument depends on that count.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        DOMSource source = new DOMSource(document);
        StreamResult result = new StreamResult(new StringWriter());
        try {
            transformer.transform(source, result);
        } catch (TransformerException e) {
            log.error(e);
        }

        // The StringWriter has collected the whole serialized document. If transform failed, the
        // error has already been logged and whatever the writer holds is returned.
        String xmlString = result.getWriter().toString();
        return xmlString;	}

    /**
     * Writes a SearchObject as a search root with two children: search_parameters and
     * search_results. XML_reader.runread parses this layout.
     */
    @Deprecated
    public String create(SearchObject object) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            log.error(e);
        }
        Document document = db.newDocument();

        //Search
        Element search = document.createElement("search");
        document.appendChild(search);




        Element searchParameters = document.createElement( "search_parameters" );
        search.appendChild( searchParameters );



        // Created here but appended only after the area loop, so it sits after the name and area
        // elements in the output.
        Element search_date = document.createElement( "search_date" );
        search_date.appendChild( document.createTextNode( object.getSearchDate().toString() ) );


        // Each array entry becomes its own sibling incl_name element. An empty array writes none;
        // the array itself must be non-null because its length is read.
        for (int i = 0; i < object.getInclNames().length; i++) {
            Element inclName = document.createElement( "incl_name" );
            inclName.appendChild( document.createTextNode( object.getInclNames()[i] ) );
            searchParameters.appendChild( inclName );
        }

        for (int i = 0; i < object.getExclNames().length; i++) {
            Element exclName = document.createElement( "excl_name" );
            exclName.appendChild( document.createTextNode( object.getExclNames()[i] ) );
            searchParameters.appendChild( exclName );
        }

        Element yearFrom = document.createElement( "year_from" );
        // The int is turned into decimal text, so 2005 becomes "2005". The reader turns it back
        // with new Integer(String).
        yearFrom.appendChild( document.createTextNode(  (new Integer( object.getYearFrom() )).toString() ) );

        Element yearTo = document.createElement( "year_to" );
        yearTo.appendChild( document.createTextNode( (new Integer( object.getYearTo() )).toString() ) );

        for (int i = 0; i < object.getAreas().length; i++) {
            Element area = document.createElement( "area" );
            area.appendChild( document.createTextNode( object.getAreas()[i] ) );
            searchParameters.appendChild( area );
        }
        



        // Appended last, so the output order is incl_name, excl_name, area, search_date,
        // year_from, year_to. The reader finds elements by tag name anywhere in the document, so
        // this order does not affect reading.
        searchParameters.appendChild( search_date );
        searchParameters.appendChild( yearFrom );
        searchParameters.appendChild( yearTo );



        Element searchResults = document.createElement( "search_results" );
        search.appendChild( searchResults );

        Content tmpContent = new Content();
        // A null result list leaves search_results empty; an empty list does the same.
        if (object.getSearchResults() != null)
           for (int i = 0; i < object.getSearchResults().size(); i++){
               Element content = document.createElement( "content" );
               tmpContent = object.getSearchResults().get(i);


               Element contentId = document.createElement( "content_id" );
               String tmpContentId = tmpContent.getContentId();
               // A null or empty id is written as "NA". The reader stores "NA" as the id and does
               // not turn it back into empty.
               if (tmpContentId == null || tmpContentId.equals("")) tmpContentId = "NA";
               contentId.appendChild( document.createTextNode( tmpContentId ) );
               content.appendChild( contentId );


               Element rank = document.createElement( "rank" );
               // Rank, citation counts and year are written as decimal text and read back with new
               // Integer, so they must stay plain integers.
               rank.appendChild( document.createTextNode( Integer.toString(tmpContent.getRank())) );
               content.appendChild( rank );


               Element title = document.createElement( "title" );
               title.appendChild( document.createTextNode( tmpContent.getTitle() ) );
               content.appendChild( title );


               Element link = document.createElement( "link" );
               link.appendChild( document.createTextNode( tmpContent.getLink() ) );
               content.appendChild( link );


               Element citLink = document.createElement( "cit_link" );
               citLink.appendChild( document.createTextNode( tmpContent.getCitLink() ) );
               content.appendChild( citLink );


               Element citNum = document.createElement( "cit_num" );
               citNum.appendChild( document.createTextNode( Integer.toString(tmpContent.getCitNum())  ) );
               content.appendChild( citNum );

               Element citNumSelf = document.createElement( "cit_num_self" );
               citNumSelf.appendChild( document.createTextNode( Integer.toString(tmpContent.getSelfCitNum()) ) );
               content.appendChild( citNumSelf );

               Element publisher = document.createElement( "publisher" );
               publisher.appendChild( document.createTextNode( tmpContent.getPublisher() ) );
               content.appendChild( publisher );

               Element media = document.createElement( "media" );
               String tmpMedia = tmpContent.getMedia();
               if (tmpMedia == null || tmpMedia.equals("")) tmpMedia = "NA";
               media.appendChild( document.createTextNode(tmpMedia) );
               content.appendChild( media );


               Element year = document.createElement( "year" );
               year.appendChild( document.createTextNode( Integer.toString(tmpContent.getYear())));
               content.appendChild( year );

               Element isMine = document.createElement( "is_mine" );
               // Boolean.toString writes "true" or "false". On reading, only "true" in any letter
               // case gives true.
               isMine.appendChild( document.createTextNode( (new Boolean(tmpContent.isMine())).toString()  ) );
               content.appendChild( isMine );

               // Each author becomes a repeated author element inside content. A null author list
               // writes none.
               if (tmpContent.getAuthors() != null)
                   for (int j = 0; j < tmpContent.getAuthors().size(); j++){
                       Element author = document.createElement( "author" );
                       author.appendChild( document.createTextNode( tmpContent.getAuthors().get(j) ) );
                       content.appendChild( author );
                   }

               searchResults.appendChild(content);


            }


        TransformerFactory tf = TransformerFactory.newInstance();
        try {
            transformer = tf.newTransformer();
        } catch (TransformerConfigurationException e) {
            // This method prints configuration and transform errors to the stack trace output
            // instead of the logger used by createCVdescriptor.
            e.printStackTrace();
        }
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        DOMSource source = new DOMSource(document);
        StreamResult result = new StreamResult(new StringWriter());
        try {
            transformer.transform(source, result);
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        String xmlString = result.getWriter().toString();
        return xmlString;

    }



}
