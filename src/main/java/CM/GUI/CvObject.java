/*
 * Holds one CV in memory: its name, its creation date and a list of snapshot entries, each pairing
 * a loaded object with its file name. It also merges data across those entries. Lookups go by file
 * name, and the aggregate getters walk every entry to build unions of areas and names, or the
 * overall year range.
 */
package CM.GUI;

import java.util.ArrayList;
import java.util.Date;

public class CvObject{

    private String name;
    private Date createdAt;
    int selfCitNumALL;

    ArrayList<SoAndFileName> snapshots = new ArrayList<SoAndFileName>();

    /**
     * Constructor
     * @param name
     * @param createdAt
     */
    public CvObject(String name, Date createdAt)
    {
        this.name = name;
        this.createdAt = createdAt;
    }

    public CvObject(){
    }

    /**
     * A linear search that returns the first entry whose file name equals the argument, or null
     * when none does.
     */
    public SoAndFileName getSoByFileName(String name)
    {
        for(SoAndFileName soAndFileName : snapshots)
        {
            if (soAndFileName.getFileName().equals(name))
            {
                return soAndFileName;
            }
        }
        return null;
    }

    public Date getCreatedAt()
    {
        return this.createdAt;
    }

    public String getName()
    {
        return this.name;
    }

    public void setCreatedAt(Date date){
        this.createdAt = date;
    }

    public void setName(String name){
        this.name = name;
    }

    public ArrayList<SoAndFileName> getSnapshots()
    {
        return this.snapshots;
    }

    public void setSnapshots(ArrayList<SoAndFileName> snapshots) {
        this.snapshots = snapshots;
    }

    public void addSnapshot(SoAndFileName snapshot)
    {
        this.snapshots.add(snapshot);
    }

    public void removeSnapshot(String snapshot)
    {
        // Only the first matching entry is removed. With no match the lookup yields null, and
        // ArrayList.remove(null) then removes nothing unless the list holds a null.
        this.snapshots.remove(getSoByFileName(snapshot));
    }

    public ArrayList<String> getAllAreas()
    {
        // A union in first-seen order; the contains check keeps out duplicates at quadratic cost.
        // The two name getters below merge their lists the same way.
        ArrayList<String> allAreas = new ArrayList<String>();
        for(SoAndFileName soaf: snapshots)
        {
            for(String area : soaf.getSo().getAreas())
            {
                if (!allAreas.contains(area))
                    allAreas.add(area);
            }
        }

        return allAreas;
    }

    public ArrayList<String> getAllNamesExcl()
    {
        ArrayList<String> allNamesExcl = new ArrayList<String>();
        for (SoAndFileName soaf : snapshots)
            for(String excl : soaf.getSo().getExclNames())
                if ( !allNamesExcl.contains(excl))
                    allNamesExcl.add(excl);

            return allNamesExcl;
    }

    public ArrayList<String> getAllNamesInc()
    {
        ArrayList<String> allNamesInc = new ArrayList<String>();
        for (SoAndFileName soaf : snapshots)
            for(String incl : soaf.getSo().getInclNames())
                if ( !allNamesInc.contains(incl))
                    allNamesInc.add(incl);

            return allNamesInc;
    }

    public int getCitNumALL()
    {
        return 0;
    }

    public int getFromALL()
    {
        // A start year of 0 counts as open and ends the scan with 0. Otherwise the smallest start
        // year is kept: 1999 and 2005 give 1999, while 1999 and 0 give 0. An empty list returns
        // the initial 30000.
        int fromALL = 30000;
        for (SoAndFileName soaf : snapshots)
        {
            if (soaf.getSo().getYearFrom()==0)
            {
                fromALL = 0;
                break;
            }
            if (soaf.getSo().getYearFrom() < fromALL)
                fromALL = soaf.getSo().getYearFrom();
        }
        return fromALL;
    }
    public int getSelfCitNumALL(){
        return this.selfCitNumALL;
    }

    public int getToALL()
    {
        // Mirrors getFromALL: an end year of 0 returns 0 at once, otherwise the largest end year
        // wins, and an empty list returns -2000.
        int toALL = -2000;
        for (SoAndFileName soaf : snapshots)
        {
            if (soaf.getSo().getYearTo() == 0)
            {
                toALL = 0;
                break;
            }
            if (soaf.getSo().getYearTo() > toALL)
                toALL = soaf.getSo().getYearTo();
        }
        return toALL;
    }


}
