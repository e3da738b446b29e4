/*
 * Loads an XML file into a DOM once, in the constructor, and rebuilds application objects from it.
 * runRead rebuilds a CvObject from the layout that XML_creator.createCVdescriptor writes, loading
 * each snapshot's search object from its stored path. The deprecated runread rebuilds a
 * SearchObject and its Content results from the search layout. Both look values up through
 * parseDocument, which gathers text by tag name across the whole document, so the order of
 * elements in the file does not matter. The DOCTYPE restriction makes documents that carry a
 * DOCTYPE fail to parse.
 */
package CM.core;

import CM.GUI.CvObject;
import CM.GUI.SoAndFileName;
import CM.Configuration.Configuration;
import CM.Tools.FileWork;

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
    Configuration config = Configuration.getInstance();
    //Document
    private Document dom;
    /**
     * Kept as a field only because the constructor assigns it; parseXmlFile uses its own local
     * builder.
     */
    private DocumentBuilder db;

    /**
     * Parses the whole file straight away. On a SAX or IO failure the error is logged and dom
     * stays null; every read method then works on that field.
     */
    public XML_reader(File file){
        // parse the xml file and get the dom object
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations to prevent external entity resolution
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException ex) {
                log.error(ex);
            }
            dom = db.parse(file);
        } catch(SAXException ex){
            log.error(ex);
        } catch(IOException ex){
            
            log.error(ex);
        }
    }


    /**
     * Rebuilds a CV from a descriptor. The name and date come from the first matching element;
     * every snapshot path is reloaded from disk.
     */
    public CvObject runRead(){
        CvObject cvObject = new CvObject();




        // Needs at least one cv_name element; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        cvObject.setName(parseDocument("cv_name").get(0).toString());

        ArrayList<String> paths = parseDocument("cv_snapshot");
        ArrayList<SoAndFileName> sofnList = new ArrayList<SoAndFileName>();
        // Pairs each path with the search object read from that file, so the CV keeps both the
        // loaded data and where it came from. Order follows the cv_snapshot elements.
        for (int i = 0; i < paths.size(); i++)
            sofnList.add( new SoAndFileName( FileWork.readSearchObjectfromFile(paths.get(i)) ,paths.get(i) ) );

        cvObject.setSnapshots(sofnList);


        try {
            // Parsed with the same format the creator used. On ParseException the error is logged
            // and createdAt is left as the new CvObject set it.
            cvObject.setCreatedAt(config.getDf().parse(parseDocument("cv_date").get(0).toString()));
        } catch (ParseException e) {
            log.error("No way to retrieve date from cv descriptor",e);
        }

        return cvObject;

    }

    /**
     * Rebuilds a SearchObject. Date parse errors and non-numeric years propagate to the caller
     * through the throws clause.
     */
    @Deprecated
    public SearchObject runread()throws Exception{
        SearchObject searchObject = new SearchObject();
        ArrayList<String> inclNameList = new ArrayList<String>();
        ArrayList<String> exclNameList = new ArrayList<String>();
        ArrayList<String> areaList = new ArrayList<String>();
        ArrayList<Content> contentList = new ArrayList<Content>();

        // Each list is copied into an exact-size array, because SearchObject takes String arrays.
        // No incl_name elements gives a zero-length array.
        inclNameList = parseDocument("incl_name");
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
        
        
        searchObject.setSearchDate(config.getDf().parse(parseDocument("search_date").get(0).toString()));
        // new Integer(String) throws NumberFormatException for text such as "" or "2005a"; "2005"
        // gives 2005.
        searchObject.setYearFrom( (new Integer( parseDocument("year_from").get(0).toString() )).intValue() );
        searchObject.setYearTo( (new Integer( parseDocument("year_to").get(0).toString() )).intValue() );


        // Takes every content element in the document, and each one becomes one Content in the
        // same order. getElementsByTagName returns only elements, so the type check below always
        // passes.
        NodeList nodeLst = dom.getElementsByTagName("content");
        for (int s = 0; s < nodeLst.getLength(); s++) {
            Content content = new Content();
            Node fstNode = nodeLst.item(s);
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                Element fstElmnt = (Element) fstNode;

                NodeList cntIdElmntLst = fstElmnt.getElementsByTagName("content_id");
                Element cntIdElmnt = (Element) cntIdElmntLst.item(0);
                NodeList contentId = cntIdElmnt.getChildNodes();
                // Every field follows this pattern: the first descendant with that tag name, then
                // its first child node. An empty element such as <content_id/> has no child, so
                // the setter is skipped and the Content keeps its default. The field element
                // itself must exist inside content.
                if (contentId.item(0) != null)                    content.setContentId(contentId.item(0).getNodeValue());



                NodeList rankElmntLst = fstElmnt.getElementsByTagName("rank");
                Element rankElmnt = (Element) rankElmntLst.item(0);
                NodeList rank = rankElmnt.getChildNodes();
                // Numeric fields go through new Integer, so non-numeric text throws
                // NumberFormatException out of runread.
                if (rank.item(0) != null)                    content.setRank((new Integer(rank.item(0).getNodeValue()).intValue() ));

                NodeList titleElmntLst = fstElmnt.getElementsByTagName("title");
                Element titleElmnt = (Element) titleElmntLst.item(0);
                NodeList title = titleElmnt.getChildNodes();
                if (title.item(0) != null)                    content.setTitle(title.item(0).getNodeValue());

                NodeList linkElmntLst = fstElmnt.getElementsByTagName("link");
                Element linkElmnt = (Element) linkElmntLst.item(0);
                NodeList link = linkElmnt.getChildNodes();
                if (link.item(0) != null)                    content.setLink(link.item(0).getNodeValue());

                NodeList cit_linkElmntLst = fstElmnt.getElementsByTagName("cit_link");
                Element cit_linkElmnt = (Element) cit_linkElmntLst.item(0);
                NodeList cit_link = cit_linkElmnt.getChildNodes();
                if (cit_link.item(0) != null)                    content.setCitLink(cit_link.item(0).getNodeValue());

                NodeList cit_numElmntLst = fstElmnt.getElementsByTagName("cit_num");
                Element cit_numElmnt = (Element) cit_numElmntLst.item(0);
                NodeList cit_num = cit_numElmnt.getChildNodes();
                if (cit_num.item(0) != null)                    content.setCitNum(  (new Integer(cit_num.item(0).getNodeValue()).intValue())  ) ;

                NodeList cit_num_selfElmntLst = fstElmnt.getElementsByTagName("cit_num_self");
                Element cit_num_selfElmnt = (Element) cit_num_selfElmntLst.item(0);
                NodeList cit_num_self = cit_num_selfElmnt.getChildNodes();
                if (cit_num_self.item(0) != null)                    content.setSelfCitNum( (new Integer(cit_num_self.item(0).getNodeValue()) ).intValue()  );

                NodeList publisherElmntLst = fstElmnt.getElementsByTagName("publisher");
                Element publisherElmnt = (Element) publisherElmntLst.item(0);
                NodeList publisher = publisherElmnt.getChildNodes();
                if (publisher.item(0) != null)                    content.setPublisher(  publisher.item(0).getNodeValue()  );

                NodeList mediaElmntLst = fstElmnt.getElementsByTagName("media");
                Element mediaElmnt = (Element) mediaElmntLst.item(0);
                NodeList media = mediaElmnt.getChildNodes();
                if (media.item(0) != null)                    content.setMedia(  media.item(0).getNodeValue()  );

                NodeList yearElmntLst = fstElmnt.getElementsByTagName("year");
                Element yearElmnt = (Element) yearElmntLst.item(0);
                NodeList year = yearElmnt.getChildNodes();
                if (year.item(0) != null)                    content.setYear( (new Integer(year.item(0).getNodeValue()) ).intValue()  );

                NodeList is_mineElmntLst = fstElmnt.getElementsByTagName("is_mine");
                Element is_mineElmnt = (Element) is_mineElmntLst.item(0);
                NodeList is_mine = is_mineElmnt.getChildNodes();
                // new Boolean(String) is true only for "true" in any letter case; "yes" or "1"
                // gives false.
                if (is_mine.item(0) != null)                    content.setMine(  (new Boolean(is_mine.item(0).getNodeValue())).booleanValue()   );



                // Collects every author descendant of this content element. Empty author elements
                // are skipped, so the list can be shorter than the number of tags.
                NodeList authorElmntLst = fstElmnt.getElementsByTagName("author");
                ArrayList<String> authors = new ArrayList<String>();
                for (int j = 0; j < authorElmntLst.getLength(); j++){
                    Element authorElmnt = (Element) authorElmntLst.item(j);
                    NodeList author = authorElmnt.getChildNodes();
                    if (author.item(0) != null)                        authors.add(  author.item(0).getNodeValue()  );

                }
                content.setAuthors(authors);

                
            } 
            // Added even when no field was set, so the result count always equals the number of
            // content elements.
            contentList.add(content);
        }

        searchObject.setSearchResults(contentList);


        return searchObject;
    }
   
    // Parse the xml
    private void parseXmlFile(String xml){
        // get a factory
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Parses XML held in a string instead of a file and replaces dom with the result. All
        // failures are ignored, which leaves dom as it was before.
        try {
            // reject DOCTYPE declarations to prevent external entity resolution
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // using factory get an instance of documentbuilder
            DocumentBuilder db = dbf.newDocumentBuilder();
            // parse using builder to get DOM representation of the XML file
            dom = db.parse(new InputSource(new StringReader(xml)));
        }catch(ParserConfigurationException pce) {
        }catch(SAXException se) {
        }catch(IOException ioe) {
        }
    }



    // Iterate through the document
    private ArrayList parseDocument(String tagName){
        // Returns one entry for each element named tagName, in document order. The raw list holds
        // Strings, and callers treat it as ArrayList<String>. No matching elements gives an empty
        // list.
        ArrayList returnArray = new ArrayList();
        // get the root element
        Element docEle = dom.getDocumentElement();
        // get a nodelist of all elements with the given tag name
        NodeList nl = docEle.getElementsByTagName(tagName);
        if(nl != null && nl.getLength() > 0) {
            for(int i = 0 ; i < nl.getLength();i++) {
                //get the tag element
                Element el = (Element)nl.item(i);
                // An element with several child nodes, such as indented child elements, instead
                // adds name and text pairs. For <a>\n <b>x</b>\n</a>, the children are #text, b
                // and #text, so "b" and "x" are added. A single text child such as
                // <cv_name>Foo</cv_name> takes the else branch and adds "Foo".
                if (el.getChildNodes().getLength() > 1){
                    for(int j = 0; j < el.getChildNodes().getLength();j++){
                        // DOM names text, comment and CDATA nodes with a leading "#" (#text,
                        // #comment, #cdata-section), so only child elements pass this test.
                        if (!el.getChildNodes().item(j).getNodeName().contains("#") ){
                            returnArray.add(el.getChildNodes().item(j).getNodeName());
                            returnArray.add(el.getChildNodes().item(j).getTextContent());
                        }

                    }

                } else {
                    returnArray.add(el.getTextContent());
                }


            }
        }
        return returnArray;
    }

    

    // Grab the text node from the xml
    private String getTextValue(Element ele, String tagName){
        // Returns the value of the first child of the first matching descendant, or null when
        // there is no such element.
        String textVal = null;
        NodeList nl = ele.getElementsByTagName(tagName);
        if(nl != null && nl.getLength() > 0) {
            Element el = (Element)nl.item(0);
            textVal = el.getFirstChild().getNodeValue();
        }
        return textVal;
    }

    // Convert the text to an integer
    private int getIntValue(Element ele, String tagName) {
        // Yields 0 when the text is missing or not an integer, logging the error; "42" gives 42
        // and "abc" gives 0.
        int value = 0;
        try{
            value = Integer.parseInt(getTextValue(ele, tagName));
        } catch (Exception e){
            log.error("No way to convert String to int",e);
        }
        return value;
    }




}
