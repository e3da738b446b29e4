/*
 * Exports one search result set either to a PDF report or to an Excel workbook. exporPDF opens an
 * iText A4 document and writes a headline, a summary of citation figures from a table model that
 * wraps the SearchObject, and the search settings for non-CV searches. It then writes one table
 * row per result and a footer table before closing the document. exportXLS uses POI to write a
 * parameters sheet and a results sheet for non-CV searches, or only a results sheet for CV
 * searches, and then streams the workbook to the file. The isCV flag chooses the branch
 * throughout, and both methods take the extra-column layout from the first result.
 */
package CM.core;

import CM.Configuration.Configuration;
import CM.GUI.MyTableModel;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.List;
import com.lowagie.text.ListItem;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class PdfTools {

    private Logger log = Logger.getLogger(PdfTools.class);

    /**
     * Both headlines hold the Date taken when this PdfTools instance is created, not when an
     * export runs, so later exports through the same instance keep the first timestamp. headline1
     * heads the non-CV PDF and row 0 of the XLS parameters sheet; headline1CV heads the CV PDF
     * only.
     */
    String headline1 = "Scientific search results and data analisys\nat " + new Date();
    String headline1CV = "Scientific Data Analisys\nGenerated at" + new Date();

    

    /**
     * Writes the PDF report to file and returns true on success. It closes the document and
     * returns false when the anchor URL cannot be built or when adding the results table or footer
     * fails. A FileNotFoundException from opening the file, and DocumentExceptions thrown
     * elsewhere, propagate. sortIndexes holds indexes into so.getSearchResults() in display order.
     * When it is null, every result is written in list order, and titles and cite counts are plain
     * text instead of links.
     */
    public boolean exporPDF(String file, SearchObject so, int[] sortIndexes) throws FileNotFoundException, DocumentException {

        //create an object model from so (SearchObject);
        MyTableModel model = new MyTableModel("whatever");
        // The model supplies only the summary figures below (paper count, averages, indexes,
        // medians); the results table reads so directly.
        model.setSo(so);

        // This shared format from the configuration singleton formats every statistic from the
        // model; the citation and self-citation totals are concatenated as plain strings instead.
        NumberFormat nf = Configuration.getInstance().getNumberFormat();

        //fonts
        Font headFont = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.BOLD, Color.DARK_GRAY);
        Font mainParagraphFont = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD, Color.DARK_GRAY);
        Font tableHeaderFont = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD, Color.DARK_GRAY);
        Font linkFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8, Font.UNDERLINE, Color.BLUE);
        Font tableFont = FontFactory.getFont(FontFactory.HELVETICA, 6, Color.BLACK);
        Font tableLinkFont = FontFactory.getFont(FontFactory.HELVETICA, 6, Color.BLUE);
        Font normalFont = FontFactory.getFont(FontFactory.HELVETICA, 10, Color.BLACK);

        //Now build the pdf:
        Document d = new Document(PageSize.A4);
        // The writer has to be attached before open() so that it receives the content. Creating
        // the FileOutputStream here already creates or truncates the file, even if the method
        // later returns false.
        PdfWriter.getInstance(d, new FileOutputStream(file));
        d.open();

        //add headline 1
        Paragraph headlineParag = null;
        Paragraph headlineParag2 = null;
        // The two branches differ only in the headline text and the link label. Both anchor the
        // link chunk to the same fixed URL literal.
        if (!so.isCV) {
            headlineParag = new Paragraph(headline1, headFont);
            Chunk chunk = new Chunk("Snapshot Powered by Citation Machine beta 2.18", linkFont);
            try {
                chunk.setAnchor(new URL("http://scholar-agent.example/"));
            } catch (MalformedURLException ex) {
                log.error(ex);
                d.close();
                return false;
            }
            headlineParag2 = new Paragraph(chunk);
        } else {
            headlineParag = new Paragraph(headline1CV, headFont);
            Chunk chunk = new Chunk("CV Powered by Citation Machine beta 2.18", linkFont);
            try {
                chunk.setAnchor(new URL("http://scholar-agent.example/"));
            } catch (MalformedURLException ex) {
                log.error(ex);
                d.close();
                return false;
            }
            headlineParag2 = new Paragraph(chunk);

        }
        headlineParag.setAlignment("center");
        headlineParag2.setAlignment("center");
        d.add(headlineParag);
        d.add(headlineParag2);


        //General Summary
        Paragraph generalSummary = new Paragraph("\nSummary\n", headFont);
        // All summary paragraphs are built before any is added; the checks below decide which ones
        // reach the document. Each one pairs a bold label with its value in the normal font.
        Paragraph noPapers = new Paragraph("Papers: ", mainParagraphFont);
        noPapers.add(new Chunk("" + model.getRowCount(), normalFont));
        Paragraph cites = new Paragraph("Citations: ", mainParagraphFont);
        cites.add(new Chunk("" + model.getSo().getCitnum(), normalFont));
        Paragraph selfCites = new Paragraph("Self-citations: ", mainParagraphFont);
        selfCites.add(new Chunk("" + model.getSo().getSelfCitnum(), normalFont));
        Paragraph avg = new Paragraph("Cites/paper: ", mainParagraphFont);
        avg.add(new Chunk("" + nf.format(model.getAVGall()), normalFont));
        Paragraph avgs = new Paragraph("Cites/paper excluding self-citations: ", mainParagraphFont);
        avgs.add(new Chunk("" + nf.format(model.getAVGallNoSelf()), normalFont));
        Paragraph h = new Paragraph("H index: ", mainParagraphFont);
        h.add(new Chunk("" + nf.format(model.getHindex()), normalFont));
        Paragraph hs = new Paragraph("H index excluding self-citations: ", mainParagraphFont);
        hs.add(new Chunk("" + nf.format(model.getHSindex()), normalFont));
        Paragraph m = new Paragraph("Median: ", mainParagraphFont);
        m.add(new Chunk("" + nf.format(model.getMedian()), normalFont));
        Paragraph ms = new Paragraph("Median excluding self-citations: ", mainParagraphFont);
        ms.add(new Chunk("" + nf.format(model.getMedianS()), normalFont));
        Paragraph a = new Paragraph("A index: ", mainParagraphFont);
        a.add(new Chunk("" + nf.format(model.getAindex()), normalFont));
        Paragraph g = new Paragraph("G index: ", mainParagraphFont);
        g.add(new Chunk("" + nf.format(model.getGindex()), normalFont));

        d.add(generalSummary);

        // For CVs, the name line goes directly under the Summary heading, before the paper count.
        if(so.isCV)
        {
            Paragraph CVNamePara = new Paragraph("CV name: ", mainParagraphFont);
            CVNamePara.add(new Chunk("" + so.getCVName(), normalFont));
            d.add(CVNamePara);
        }
        
        d.add(noPapers);
        d.add(cites);
        d.add(selfCites);
        d.add(avg);
        // The three figures that exclude self-citations are shown for every CV, and for non-CV
        // searches only when self-citations were filtered. The test reduces to isCV ||
        // isSelfcitationFiltered, and the same test is repeated for the H index and the median.
        if (so.isCV || (!so.isCV && so.isSelfcitationFiltered))
        {
            d.add(avgs);
        }
        d.add(h);
       if (so.isCV || (!so.isCV && so.isSelfcitationFiltered))
        {
            d.add(hs);
        }
        d.add(m);
       if (so.isCV || (!so.isCV && so.isSelfcitationFiltered))
        {
            d.add(ms);
        }
        d.add(a);
        d.add(g);

        //Snapshot settings
        if (!so.isCV) {
            // The settings section appears only for non-CV searches, in this order: included
            // names, excluded names, search areas, year range, search date.
            Paragraph snapshotSummary = new Paragraph("\nSnapshot settings\n", headFont);
            d.add(snapshotSummary);
            Paragraph incNamesParag = new Paragraph("Names included", mainParagraphFont);
            List inclNameList = new List();
            // Each list is filled before it is known whether it will be shown. The included-names
            // list is always added, even when the array has no entries.
            for (int i = 0; i < so.getInclNames().length; i++) {
                inclNameList.add(new ListItem(so.getInclNames()[i]));
            }

            Paragraph exclNamesParag = new Paragraph("Names excluded", mainParagraphFont);
            List exclNameList = new List();
            for (int j = 0; j < so.getExclNames().length; j++) {
                exclNameList.add(new ListItem(so.getExclNames()[j]));
            }

            Paragraph searchAreasParag = new Paragraph("Search areas", mainParagraphFont);
            List searchArList = new List();
            for (int k = 0; k < so.getAreas().length; k++) {
                searchArList.add(new ListItem(so.getAreas()[k]));
            }

            // Example: yearFrom 2005 and yearTo 2010 give "2005 - 2010"; yearTo 2010 alone gives "
            // - 2010"; yearFrom 2005 alone gives "2005". A year that is zero or below is left out,
            // and when both are left out the string stays empty.
            String from_to = "";
            if (so.getYearFrom() > 0) {
                from_to += so.getYearFrom();
            }
            if (so.getYearTo() > 0) {
                from_to += " - " + so.getYearTo();
            }
            Paragraph searhFROMTO = new Paragraph(from_to);
            Paragraph searchBetween = new Paragraph("Search between", mainParagraphFont);

            Paragraph searhDatePara = new Paragraph("Search was performed at ", mainParagraphFont);
            Paragraph searchDate = new Paragraph(so.getSearchDate().toString());

            d.add(incNamesParag);
            d.add(inclNameList);
            // Excluded names, and the search areas below, are shown only when the array is
            // non-null and non-empty and its first entry is not the empty string. A blank first
            // entry suppresses the whole list, even if later entries are filled.
            if ((so.getExclNames() != null) && (so.getExclNames().length > 0) && (!so.getExclNames()[0].equals(""))) {
                d.add(exclNamesParag);
                d.add(exclNameList);
            }
            if ((so.getAreas() != null) && (so.getAreas().length > 0) && (!so.getAreas()[0].equals(""))) {
                d.add(searchAreasParag);
                d.add(searchArList);
            }
            // an empty year range leaves the paragraph without chunks
            try{
            // A non-empty from_to is the paragraph's single chunk, so the text of the first chunk
            // decides whether the year range is printed.
            if (!searhFROMTO.getChunks().get(0).toString().equals("")) {
                d.add(searchBetween);
                d.add(searhFROMTO);
            }
            }catch(IndexOutOfBoundsException e) {}
            d.add(searhDatePara);
            d.add(searchDate);
        }
        //Snapshot Details
        Paragraph details = new Paragraph("\nDetails\n", headFont);

        //3. add table: SnapShot i.e. Results:
        //build table
        d.add(details);

        // The extra-column count comes from the first result, so the results list must not be
        // empty. Every result is expected to carry the same extra columns in the same order,
        // because each row reads column b of its own result.
        int extraColumnNum = so.getSearchResults().get(0).getExtraColumnElementArray().size();

        Paragraph spaceHolder = new Paragraph(" ");
        PdfPTable table = null;
        if (so.isCV){
            // The widths are relative weights. These 8 columns total 11, so the title column
            // (index 1) takes 4/11 of the width, about 36%, and each other column takes about 9%.
            float[] widths = new float[] {1, 4, 1, 1, 1, 1, 1, 1};
            table = new PdfPTable(widths);
        }
        else{
            // Nine fixed columns plus one per extra column, and only index 1 (the title) is
            // weighted 4. Example: 2 extra columns give 11 columns with a total weight of 14, so
            // the title takes 4/14 of the width.
            float[] widths = new float[9+extraColumnNum];
            for(int i = 0;i<widths.length;i++)
            {
                if(i == 1) widths[i] = 4;
                else widths[i] = 1;
            }
            table = new PdfPTable(widths);
        }
        table.setWidthPercentage(100); // percentage

        //add headers
        PdfPCell cell = new PdfPCell(new Paragraph("Papers"));
        // PdfPTable fills cells left to right and starts a new row once a row has as many cells as
        // there are columns. This cell spans every column so that it fills the first row alone.
        // Every later block must then add exactly one cell per column, in header order, or the
        // cells shift into the wrong columns.
        if (!so.isCV) {
            cell.setColspan(9+extraColumnNum);
        } else {
            cell.setColspan(8);
        }
        table.addCell(cell);
        table.addCell(new Paragraph("rank", tableHeaderFont));
        table.addCell(new Paragraph("title", tableHeaderFont));
        table.addCell(new Paragraph("authors", tableHeaderFont));
        table.addCell(new Paragraph("cites", tableHeaderFont));
        table.addCell(new Paragraph("self-citations", tableHeaderFont));
        table.addCell(new Paragraph("publisher", tableHeaderFont));
        table.addCell(new Paragraph("media", tableHeaderFont));
        table.addCell(new Paragraph("year", tableHeaderFont));
        // Non-CV tables add the "It's mine" header and one header per extra column, named after
        // the first result's extra columns.
        if (!so.isCV) {
            table.addCell(new Paragraph("It's mine", tableHeaderFont));
            for (int k = 0; k < extraColumnNum; k++) {
                table.addCell(new Paragraph(so.getSearchResults().get(0).getExtraColumnElementArray().get(k).getName(), tableHeaderFont));
            }
        }

        // Sorted path: row z shows result sortIndexes[z], so each index must lie within the
        // results list. The title and the cite count are link chunks here, unlike in the unsorted
        // path.
        if (sortIndexes != null) {
            for (int z = 0; z < sortIndexes.length; z++) {
                table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getRank() + "", tableFont));
                Chunk titleChunk = new Chunk(so.getSearchResults().get(sortIndexes[z]).getTitle(), tableLinkFont);
                // The title links to the result's own link. The cite count links to a fixed query
                // string with getCitLink() appended as the value of its cites parameter.
                titleChunk.setAnchor(so.getSearchResults().get(sortIndexes[z]).getLink());
                PdfPCell titleCell = new PdfPCell(new Paragraph(titleChunk));
                table.addCell(titleCell);
                ArrayList<String> authors = so.getSearchResults().get(sortIndexes[z]).getAuthors();
                // The authors are joined with ';' and no trailing separator: [A, B, C] gives
                // "A;B;C", a single author gives just that name, and an empty list gives an empty
                // cell.
                String authorString = "";
                for (int i = 0; i < authors.size(); i++) {
                    if (i < (authors.size() - 1)) {
                        authorString += authors.get(i) + ";";
                    } else {
                        authorString += authors.get(i);
                    }
                }

                table.addCell(new Paragraph(authorString, tableFont));
                Chunk CitLinkChunk = new Chunk(so.getSearchResults().get(sortIndexes[z]).getCitNum() + "", tableLinkFont);
                CitLinkChunk.setAnchor("http://scholar.google.com/scholar?start=0&hl=en&num=100&as_sdt=2000&cites=" + so.getSearchResults().get(sortIndexes[z]).getCitLink());
                table.addCell(new Paragraph(CitLinkChunk));
                table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getSelfCitNum() + "", tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getPublisher(), tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getMedia(), tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getYear() + "", tableFont));
                if (!so.isCV) {
                    table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).isMine() + "", tableFont));
                    //adding extra columns
                    for (int b = 0; b < extraColumnNum; b++) {
                        // Extra columns of type TEXT print their content; any other type prints
                        // the isIsTrue() boolean as "true" or "false".
                        if (so.getSearchResults().get(sortIndexes[z]).getExtraColumnElementArray().get(b).getType()
                                == ExtraColumnElement.Type.TEXT) {
                            table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getExtraColumnElementArray().get(b).getContent(), tableFont));
                        } else {
                            table.addCell(new Paragraph(so.getSearchResults().get(sortIndexes[z]).getExtraColumnElementArray().get(b).isIsTrue() + "", tableFont));
                        }
                    }
                }
            }

        } else {

            // Unsorted path: results are written in list order, with the title and cite count as
            // plain text. Otherwise each row has the same cells, in the same order, as in the
            // sorted path.
            for (int z = 0; z < so.getSearchResults().size(); z++) {
                table.addCell(new Paragraph(so.getSearchResults().get(z).getRank() + "", tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getTitle(), tableFont));
                ArrayList<String> authors = so.getSearchResults().get(z).getAuthors();
                String authorString = "";
                for (int i = 0; i < authors.size(); i++) {
                    if (i < (authors.size() - 1)) {
                        authorString += authors.get(i) + ";";
                    } else {
                        authorString += authors.get(i);
                    }
                }

                table.addCell(new Paragraph(authorString, tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getCitNum() + "", tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getSelfCitNum() + "", tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getPublisher(), tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getMedia(), tableFont));
                table.addCell(new Paragraph(so.getSearchResults().get(z).getYear() + "", tableFont));
                if (!so.isCV) {
                    table.addCell(new Paragraph(so.getSearchResults().get(z).isMine() + "", tableFont));
                    for (int b = 0; b < extraColumnNum; b++) {
                        if (so.getSearchResults().get(z).getExtraColumnElementArray().get(b).getType()
                                == ExtraColumnElement.Type.TEXT) {
                            table.addCell(new Paragraph(so.getSearchResults().get(z).getExtraColumnElementArray().get(b).getContent(), tableFont));
                        } else {
                            table.addCell(new Paragraph(so.getSearchResults().get(z).getExtraColumnElementArray().get(b).isIsTrue() + "", tableFont));
                        }
                    }
                }
            }

        }
        // Only DocumentExceptions raised while adding the spacer, the table or the footer become a
        // false return. The document is closed first, so the file ends with whatever was added up
        // to that point.
        try {
            d.add(spaceHolder);
            d.add(table);
            //Add Finish Table with powered by...
            PdfPTable footer = new PdfPTable(1);
            // The footer is a full-width, one-column table, so that its single cell can carry the
            // grey background and the centred text.
            footer.setWidthPercentage(100);
            Paragraph footerParagraph = new Paragraph("End of the document. Powered by: Citation Machine beta 2.18");
            PdfPCell footerCell = new PdfPCell(footerParagraph);
            footerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            footerCell.setBackgroundColor(Color.LIGHT_GRAY);
            footer.addCell(footerCell);
            d.add(footer);
        } catch (DocumentException e) {
            log.error(e);
            d.close();
            return false;
        }
        //Finally close the document
        d.close();
        // Reached only after close() above has written the end of the PDF. The file is complete
        // only after that call.
        return true;
    }

    /**
     * Writes an HSSF (.xls) workbook to file and returns true. Stream and write failures propagate
     * as exceptions instead of turning into a false return. Both branches read sortIndexes
     * directly, so unlike exporPDF there is no list-order fallback. The array decides which
     * results are exported and in what order.
     */
    public boolean exportXLS(String file, SearchObject so, int[] sortIndexes) throws FileNotFoundException, IOException {

        if (!so.isCV) {
            //First create a sheet having the parameters
            int rowCounter = 2;
            // rowCounter, declared just above, is the next free row on the parameters sheet; rows
            // 0 and 1 hold the headline and the "Names included" title. hasExcLnames records that
            // the excluded block was written, because that block adds a title row that shifts the
            // rowList indexes used for the areas.
            boolean hasExcLnames = false;
            Workbook wb = new HSSFWorkbook();
            CreationHelper createHelper = wb.getCreationHelper();
            Sheet sheet = wb.createSheet("Scientific search PARAMETERS");
            //add headline
            Row row = sheet.createRow(0);
            row.createCell(0).setCellValue(
                    createHelper.createRichTextString(headline1));

            Row row2 = sheet.createRow(1);
            row2.createCell(0).setCellValue(
                    createHelper.createRichTextString("Names included"));

            // rowList holds only value rows (names and areas), not title rows. Its index therefore
            // trails the sheet row number by the number of title rows above it.
            ArrayList<Row> rowList = new ArrayList<Row>();
            for (int i = 0; i < so.getInclNames().length; i++) {
                // Included names start on row 2, below the headline (row 0) and the title (row 1).
                rowList.add(sheet.createRow(i + 2));
                rowList.get(i).createCell(0).setCellValue(
                        createHelper.createRichTextString(so.getInclNames()[i]));
                rowCounter++;
            }
            if ((so.getExclNames() != null) && (so.getExclNames().length > 0) && (!so.getExclNames()[0].equals(""))) {
                hasExcLnames = true;

                Row rowExclNamesTitle = sheet.createRow(rowCounter);
                rowCounter++;
                rowExclNamesTitle.createCell(0).setCellValue(
                        createHelper.createRichTextString("Names excluded"));
                for (int j = 0; j < so.getExclNames().length; j++) {
                    rowList.add(sheet.createRow(rowCounter));
                    // Here the lag is 3, for the headline and the two titles. Example: 2 included
                    // names take rows 2-3 (rowList 0-1), "Names excluded" takes row 4, and the
                    // first excluded name goes to row 5, which is rowList index 2 = 5 - 3.
                    rowList.get(rowCounter - 3).createCell(0).setCellValue(
                            createHelper.createRichTextString(so.getExclNames()[j]));
                    rowCounter++;
                }
            }

            if (so.getAreas() != null) {
                if ((so.getAreas().length > 0) && (!so.getAreas()[0].equals(""))) {
                    Row rowAreas = sheet.createRow(rowCounter);
                    rowCounter++;
                    rowAreas.createCell(0).setCellValue(
                            createHelper.createRichTextString("Search areas"));
                    // rowList lags behind the sheet rows by the title rows written so far
                    int delay = 3;
                    // Example continued: with 2 included names and 1 excluded name, the areas
                    // title takes row 6 and the first area goes to row 7, which is rowList index 3
                    // = 7 - 4. Without excluded names the areas title takes row 4, and the first
                    // area at row 5 is index 2 = 5 - 3.
                    if (hasExcLnames) {
                        delay = 4;
                    }
                    for (int j = 0; j < so.getAreas().length; j++) {
                        rowList.add(sheet.createRow(rowCounter));
                        rowList.get(rowCounter - delay).createCell(0).setCellValue(
                                createHelper.createRichTextString(so.getAreas()[j]));
                        rowCounter++;
                    }
                }
            }

            // This is the same year-range string as in the PDF; both its title row and its value
            // row are skipped when the string is empty.
            String from_to = "";
            if (so.getYearFrom() > 0) {
                from_to += so.getYearFrom();
            }
            if (so.getYearTo() > 0) {
                from_to += " - " + so.getYearTo();
            }
            if (!from_to.equals("")) {
                Row rowFromTo = sheet.createRow(rowCounter);
                rowCounter++;
                rowFromTo.createCell(0).setCellValue(
                        createHelper.createRichTextString("Search between"));
                Row rowFromToText = sheet.createRow(rowCounter);
                rowCounter++;
                rowFromToText.createCell(0).setCellValue(
                        createHelper.createRichTextString(from_to));
            }
            // The search-date title and the date value always close the parameters sheet, whatever
            // sections came before.
            Row rowDate = sheet.createRow(rowCounter);
            rowCounter++;
            rowDate.createCell(0).setCellValue(
                    createHelper.createRichTextString("Search was performed at"));

            Row rowDateText = sheet.createRow(rowCounter);
            rowCounter++;
            rowDateText.createCell(0).setCellValue(
                    createHelper.createRichTextString(so.getSearchDate().toString()));

            // A workbook-level style with the date display pattern is created once and attached
            // only to the date value cell.
            CellStyle cellStyle = wb.createCellStyle();
            cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("m/d/yy h:mm"));
            rowDateText.getCell(0).setCellStyle(cellStyle);

            //Now create a sheet having the RESULTS
            Sheet sheetResults = wb.createSheet("Scientific search RESULTS");
            // The results sheet has its header in row 0 and one row per sortIndexes entry from row
            // 1. Columns 0-7 are fixed and column 8 is "It's mine".
            Row rowR_Header = sheetResults.createRow(0);
            // As in the PDF, the extra-column count and names come from the first result, so the
            // results list must not be empty.
            int extraColumnNum = so.getSearchResults().get(0).getExtraColumnElementArray().size();
            rowR_Header.createCell(0).setCellValue(createHelper.createRichTextString("rank"));
            rowR_Header.createCell(1).setCellValue(createHelper.createRichTextString("title"));
            rowR_Header.createCell(2).setCellValue(createHelper.createRichTextString("authors"));
            rowR_Header.createCell(3).setCellValue(createHelper.createRichTextString("cites"));
            rowR_Header.createCell(4).setCellValue(createHelper.createRichTextString("self-citations"));
            rowR_Header.createCell(5).setCellValue(createHelper.createRichTextString("publisher"));
            rowR_Header.createCell(6).setCellValue(createHelper.createRichTextString("media"));
            rowR_Header.createCell(7).setCellValue(createHelper.createRichTextString("year"));

            rowR_Header.createCell(8).setCellValue(createHelper.createRichTextString("It's mine"));
            //adding extra columns

            for (int k = 0; k < extraColumnNum; k++) {
                // Extra columns follow the fixed columns, so extra column k goes to sheet column 9
                // + k.
                rowR_Header.createCell(8 + k + 1).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(0).getExtraColumnElementArray().get(k).getName()));
            }
            //end of adding extra columns

            for (int i = 0; i < sortIndexes.length; i++) {
                // Data row i sits one below header row 0. Rank, cites, self-citations, year and
                // the mine flag are passed straight to setCellValue, so their cell type follows
                // the getter's type rather than being rich text.
                Row row_result = sheetResults.createRow(i + 1);
                row_result.createCell(0).setCellValue(so.getSearchResults().get(sortIndexes[i]).getRank());
                row_result.createCell(1).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getTitle()));

                // This is the same ';' join as in the PDF table: [A, B] gives "A;B".
                ArrayList<String> authors = so.getSearchResults().get(sortIndexes[i]).getAuthors();
                String authorString = "";
                for (int l = 0; l < authors.size(); l++) {
                    if (l < (authors.size() - 1)) {
                        authorString += authors.get(l) + ";";
                    } else {
                        authorString += authors.get(l);
                    }
                }
                row_result.createCell(2).setCellValue(
                        createHelper.createRichTextString(authorString));

                row_result.createCell(3).setCellValue(so.getSearchResults().get(sortIndexes[i]).getCitNum());
                row_result.createCell(4).setCellValue(so.getSearchResults().get(sortIndexes[i]).getSelfCitNum());
                row_result.createCell(5).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getPublisher()));
                row_result.createCell(6).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getMedia()));
                row_result.createCell(7).setCellValue(so.getSearchResults().get(sortIndexes[i]).getYear());

                row_result.createCell(8).setCellValue(so.getSearchResults().get(sortIndexes[i]).isMine());
                //adding extra columns
                for (int b = 0; b < extraColumnNum; b++) {
                    // Extra columns of type TEXT store their content; any other type stores the
                    // isIsTrue() boolean, in column 9 + b.
                    if (so.getSearchResults().get(sortIndexes[i]).getExtraColumnElementArray().get(b).getType()
                            == ExtraColumnElement.Type.TEXT) {
                        row_result.createCell(8 + b + 1).setCellValue(so.getSearchResults().get(sortIndexes[i]).getExtraColumnElementArray().get(b).getContent());
                    } else {
                        row_result.createCell(8 + b + 1).setCellValue(so.getSearchResults().get(sortIndexes[i]).getExtraColumnElementArray().get(b).isIsTrue());
                    }
                }
                ///end of extra column

            }//end for

            //Resize all columns to fit the content size
            sheet.autoSizeColumn(0);
            // The parameters sheet holds data only in column 0, so that is the only column sized
            // there; the results sheet sizes its nine fixed columns.
            sheetResults.autoSizeColumn(0);
            sheetResults.autoSizeColumn(1);
            sheetResults.autoSizeColumn(2);
            sheetResults.autoSizeColumn(3);
            sheetResults.autoSizeColumn(4);
            sheetResults.autoSizeColumn(5);
            sheetResults.autoSizeColumn(6);
            sheetResults.autoSizeColumn(7);
            sheetResults.autoSizeColumn(8);

            //write the Excel file
            FileOutputStream fileOut = new FileOutputStream(file);
            // The stream is closed in finally even when write throws, and the exception still
            // propagates to the caller.
            try {
                wb.write(fileOut);
            } finally {
                fileOut.close();
            }
        } else {
            // CV branch: there is no parameters sheet, and the results use only the eight fixed
            // columns, without "It's mine" or extra columns.
            Workbook wb = new HSSFWorkbook();
            CreationHelper createHelper = wb.getCreationHelper();
            //Now create a sheet having the RESULTS
            Sheet sheetResults = wb.createSheet("Scientific search RESULTS");
            Row rowR_Header = sheetResults.createRow(0);
            int extraColumnNum = so.getSearchResults().get(0).getExtraColumnElementArray().size();
            rowR_Header.createCell(0).setCellValue(createHelper.createRichTextString("rank"));
            rowR_Header.createCell(1).setCellValue(createHelper.createRichTextString("title"));
            rowR_Header.createCell(2).setCellValue(createHelper.createRichTextString("authors"));
            rowR_Header.createCell(3).setCellValue(createHelper.createRichTextString("cites"));
            rowR_Header.createCell(4).setCellValue(createHelper.createRichTextString("self-citations"));
            rowR_Header.createCell(5).setCellValue(createHelper.createRichTextString("publisher"));
            rowR_Header.createCell(6).setCellValue(createHelper.createRichTextString("media"));
            rowR_Header.createCell(7).setCellValue(createHelper.createRichTextString("year"));

            // Rows follow sortIndexes exactly as in the non-CV branch, starting at row 1.
            for (int i = 0; i < sortIndexes.length; i++) {
                Row row_result = sheetResults.createRow(i + 1);
                row_result.createCell(0).setCellValue(so.getSearchResults().get(sortIndexes[i]).getRank());
                row_result.createCell(1).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getTitle()));

                ArrayList<String> authors = so.getSearchResults().get(sortIndexes[i]).getAuthors();
                String authorString = "";
                for (int l = 0; l < authors.size(); l++) {
                    if (l < (authors.size() - 1)) {
                        authorString += authors.get(l) + ";";
                    } else {
                        authorString += authors.get(l);
                    }
                }
                row_result.createCell(2).setCellValue(
                        createHelper.createRichTextString(authorString));

                row_result.createCell(3).setCellValue(so.getSearchResults().get(sortIndexes[i]).getCitNum());
                row_result.createCell(4).setCellValue(so.getSearchResults().get(sortIndexes[i]).getSelfCitNum());
                row_result.createCell(5).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getPublisher()));
                row_result.createCell(6).setCellValue(
                        createHelper.createRichTextString(so.getSearchResults().get(sortIndexes[i]).getMedia()));
                row_result.createCell(7).setCellValue(so.getSearchResults().get(sortIndexes[i]).getYear());

            }//end for

            //Resize all columns to fit the content size
            sheetResults.autoSizeColumn(0);
            sheetResults.autoSizeColumn(1);
            sheetResults.autoSizeColumn(2);
            sheetResults.autoSizeColumn(3);
            sheetResults.autoSizeColumn(4);
            sheetResults.autoSizeColumn(5);
            sheetResults.autoSizeColumn(6);
            sheetResults.autoSizeColumn(7);

            //write the Excel file
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                wb.write(fileOut);
            } finally {
                fileOut.close();
            }
        }


        // Reached only after the workbook was written; every failure leaves this method through an
        // exception.
        return true;
    }
}
