package CM.GUI;

import CM.core.SearchObject;

import java.io.File;

/**
 * A CV snapshot: the SearchObject and the path of the file it is kept in.
 */
public class SoAndFileName {

    private SearchObject so;
    private String filePath;

    public SoAndFileName(SearchObject so, String filePath) {
        this.so = so;
        this.filePath = filePath;
    }

    public SearchObject getSo() {
        return so;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Only the last element of the path, such as snapshot3.scl; addToCV checks for taken snapshot
     * names in this form.
     */
    public String getFileName() {
        return new File(filePath).getName();
    }
}
