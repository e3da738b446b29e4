/*
 * Adapts a SearchObject's list of Content rows to a Swing table and derives citation figures from
 * it. Nine fixed columns come first; any further columns come from the extra-column elements of
 * the first row, so every row is expected to carry the same extra columns in the same order. setSo
 * swaps the data and fires a structure change, which makes the table re-read column count, names
 * and classes. Each figure rebuilds a descending array of citation counts from the current rows
 * and passes it to shared helpers for mean, median, h and g.
 */
package CM.GUI;

import CM.core.Content;
import CM.core.ExtraColumnElement;
import CM.core.SearchObject;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * The table of a search result or a CV, and the figures computed from its papers' citation counts.
 */
public class MyTableModel extends AbstractTableModel {

    /**
     * Column indices 0 to 8 follow this order, and getColumnClass, getValueAt and setValueAt
     * hard-code those indices, so reordering here means changing all three.
     */
    private static final String[] columnNames = {"rank", "title", "authors", "cites", "self-citations",
        "publisher", "media", "year", "It's mine"};
    private final String name;
    /**
     * While this is null the table is empty and every figure is 0, because counts then builds an
     * empty array without touching so.
     */
    private SearchObject so;

    public MyTableModel(String name) {
        this.name = name;
    }

    public SearchObject getSo() {
        return so;
    }

    /**
     * Fires a structure change rather than a data change because the new object may bring a
     * different set of extra columns.
     */
    public void setSo(SearchObject so) {
        this.so = so;
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return so == null ? 0 : so.getSearchResults().size();
    }

    /**
     * Extra column headers are read from the first row only. With no rows there are none, so
     * getColumnCount falls back to the nine fixed columns.
     */
    private ArrayList<ExtraColumnElement> extraColumns() {
        if (getRowCount() == 0) return new ArrayList<ExtraColumnElement>();
        return so.getSearchResults().get(0).getExtraColumnElementArray();
    }

    public int getColumnCount() {
        return columnNames.length + extraColumns().size();
    }

    @Override
    public String getColumnName(int col) {
        if (col < columnNames.length) return columnNames[col];
        return extraColumns().get(col - columnNames.length).getName();
    }

    @Override
    public Class<?> getColumnClass(int col) {
        // Indices 0, 3, 4 and 7 (rank, cites, self-citations, year) sort as numbers. Index 8 and
        // the boolean extra columns render as check boxes.
        switch (col) {
            case 0: case 3: case 4: case 7: return Integer.class;
            case 8: return Boolean.class;
            default:
                if (col > 8 && extraColumns().get(col - columnNames.length).getType() == ExtraColumnElement.Type.BOOLEAN) return Boolean.class;
                return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the It's mine column and the extra columns can be edited; setValueAt ignores all
        // the others.
        return col >= 8;
    }

    public Object getValueAt(int row, int col) {
        Content c = so.getSearchResults().get(row);
        switch (col) {
            case 0: return c.getRank();
            case 1: return c.getTitle();
            case 2: return String.join("; ", c.getAuthors());
            case 3: return c.getCitNum();
            case 4: return c.getSelfCitNum();
            case 5: return c.getPublisher();
            case 6: return c.getMedia();
            case 7: return c.getYear();
            case 8: return c.isMine();
            default:
                // Extra columns are looked up in each row by position, so column 10 is element 1
                // of that row's list.
                ExtraColumnElement e = c.getExtraColumnElementArray().get(col - columnNames.length);
                if (e.getType() == ExtraColumnElement.Type.BOOLEAN) return e.isIsTrue();
                return e.getContent();
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Content c = so.getSearchResults().get(row);
        // The casts rely on getColumnClass: a Boolean arrives for column 8 and for boolean extras,
        // and a String for text extras.
        if (col == 8) {
            c.setMine((Boolean) value);
        } else if (col > 8) {
            ExtraColumnElement e = c.getExtraColumnElementArray().get(col - columnNames.length);
            if (e.getType() == ExtraColumnElement.Type.BOOLEAN) e.setIsTrue((Boolean) value);
            else e.setContent((String) value);
        }
        fireTableCellUpdated(row, col);
    }

    /**
     * The rows' citation counts, without self-citations when noSelf, largest first.
     */
    private int[] counts(boolean noSelf) {
        int[] counts = new int[getRowCount()];
        for (int i = 0; i < counts.length; i++) {
            Content c = so.getSearchResults().get(i);
            // With noSelf, a paper with 12 cites of which 3 are self-citations counts as 9.
            counts[i] = noSelf ? c.getCitNum() - c.getSelfCitNum() : c.getCitNum();
        }
        // Arrays.sort gives ascending order, so the loop below swaps the two ends to make it
        // descending; for example, [1, 4, 9] becomes [9, 4, 1].
        Arrays.sort(counts);
        for (int i = 0; i < counts.length / 2; i++) {
            int tmp = counts[i];
            counts[i] = counts[counts.length - 1 - i];
            counts[counts.length - 1 - i] = tmp;
        }
        return counts;
    }

    private static double avg(int[] counts) {
        double sum = 0;
        for (int c : counts) sum += c;
        // An empty array gives 0 instead of dividing by zero.
        return counts.length == 0 ? 0 : sum / counts.length;
    }

    private static double median(int[] counts) {
        int n = counts.length;
        if (n == 0) return 0;
        // Works on the descending array. For [9, 4, 1] this is the middle element, 4; for [9, 5,
        // 3, 1] it is the mean of 5 and 3, which is 4.0.
        return n % 2 == 1 ? counts[n / 2] : (counts[n / 2 - 1] + counts[n / 2]) / 2.0;
    }

    private static int h(int[] counts) {
        // h grows while the paper at position h still has at least h+1 cites. For [10, 8, 5, 4, 3]
        // it stops at 4, because the fifth paper has 3 cites, fewer than 5.
        int h = 0;
        while (h < counts.length && counts[h] >= h + 1) h++;
        return h;
    }

    public double getAVGall() {
        return avg(counts(false));
    }

    public double getAVGallNoSelf() {
        return avg(counts(true));
    }

    public double getMedian() {
        return median(counts(false));
    }

    public double getMedianS() {
        return median(counts(true));
    }

    public int getHindex() {
        return h(counts(false));
    }

    public int getHSindex() {
        return h(counts(true));
    }

    /**
     * The mean citation count of the h-core, 0 when h is 0.
     */
    public double getAindex() {
        int[] counts = counts(false);
        int h = h(counts);
        // For counts [10, 8, 5, 4, 3], h is 4 and the result is (10+8+5+4)/4 = 6.75.
        return h == 0 ? 0 : avg(Arrays.copyOf(counts, h));
    }

    /**
     * The largest g whose top g papers have at least g squared citations together.
     */
    public int getGindex() {
        int[] counts = counts(false);
        // A long sum and a long square keep large citation totals from overflowing int.
        long sum = 0;
        int g = 0;
        for (int i = 0; i < counts.length; i++) {
            sum += counts[i];
            // g keeps the last index that passed the test. For [10, 8, 5, 4, 3] the running sums
            // 10, 18, 23, 27 and 30 reach 1, 4, 9, 16 and 25 in turn, giving 5.
            if (sum >= (long) (i + 1) * (i + 1)) g = i + 1;
        }
        return g;
    }
}
