/*
 * Holds one saved search or CV list: the query that produced it (names, years, areas), its list of
 * Content results, and status flags and dates. Most members are plain accessors. Those with logic
 * work on searchResults: citation totals, lookups, removal, and copyUserSettings, which carries
 * user-set isMine flags and extra columns over from another SearchObject. isMatch is the identity
 * rule used by findByExample2, removeContent2 and copyUserSettings: same title, year, media and
 * publisher. The no-argument constructor leaves searchResults null, so the list methods need
 * setSearchResults first.
 */
package CM.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * class represents the set of result or search or elements from CV to 
 * represent set of relations, operated and saved by user
 *
 */

public class SearchObject implements Serializable{
	boolean isSelfcitationFiltered;
	Date lastSyncDate;
	Date lastCV_Update;
	Date lastResultSetUpdate;
	
	/**
	 * isSaved is cleared by the removal methods but not by addContent or the setters.
	 */
	boolean isSaved=false, isCV = false;
	String CVName = "";
		
	Date searchDate; 
	String inclNames[];
	String exclNames[];
	int yearFrom;
	int yearTo;
	String areas[];
	/**
	 * Stored by reference from the constructor or setter, so the caller's list and this object
	 * share changes.
	 */
	ArrayList<Content> searchResults;   

	
	public SearchObject() { }
	

	/**
	 * Leaves isSaved and isCV false and CVName empty.
	 */
	public SearchObject(Date searchDate, String[] inclNames, String[] exclNames,
			int yearFrom, int yearTo, String[] areas,
			ArrayList<Content> searchResults, boolean isSelCitFiltered) {

		this.searchDate = searchDate;
		this.inclNames = inclNames;
		this.exclNames = exclNames;
		this.yearFrom = yearFrom;
		this.yearTo = yearTo;
		this.areas = areas;
		this.searchResults = searchResults;
		this.isSelfcitationFiltered=isSelCitFiltered;
		this.lastSyncDate = null;

	}
	
	/**
	 * The Boolean is unboxed into the field, so passing null throws NullPointerException.
	 */
	public SearchObject(ArrayList<Content> searchResults, Boolean isCV, String CVnAme) {
		this.searchResults = searchResults;
		this.isCV = isCV;
		CVName = CVnAme;
	}
	
	
	public String getCVName() {
		return CVName;
	}

	public void setCVName(String cVName) {
		CVName = cVName;
	}
	
	public boolean isIsCV() {
		return isCV;
	}

	public void setIsCV(boolean isCV) {
		this.isCV = isCV;
	}

	public boolean isIsSaved() {
		return isSaved;
	}

	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}
	
	/**
	 * Sets searchDate to the current time on the first call if it is null, so later calls return
	 * that same date.
	 */
	public Date getSearchDate() {
		if(searchDate== null){
			this.searchDate = new Date();
		}
		return searchDate;
	}

	
	public String[] getInclNames() {
		return inclNames;
	}

	
	public String[] getExclNames() {
		return exclNames;
	}

	
	public int getYearFrom() {
		return yearFrom;
	}

	
	public int getYearTo() {
		return yearTo;
	}

	
	public String[] getAreas() {
		return areas;
	}

	
	public ArrayList<Content> getSearchResults() {
		return searchResults;
	}
	
	public void setSearchDate(Date searchDate) {
		this.searchDate = searchDate;
	}

	
	public void setInclNames(String[] inclNames) {
		this.inclNames = inclNames;
	}

	
	public void setExclNames(String[] exclNames) {
		this.exclNames = exclNames;
	}

	
	public void setYearFrom(int yearFrom) {
		this.yearFrom = yearFrom;
	}

	
	public void setYearTo(int yearTo) {
		this.yearTo = yearTo;
	}

	
	public void setAreas(String[] areas) {
		this.areas = areas;
	}

	
	public void setSearchResults(ArrayList<Content> searchResults) {
		this.searchResults = searchResults;
	}

	/**
	 * Sums getCitNum over every result and gives 0 for an empty list; the total is an int.
	 */
	public int getCitnum()
	{
	int citNum =0;
	for(int i=0; i < searchResults.size(); i++) citNum = citNum + searchResults.get(i).getCitNum();	
	return citNum;
	
	}
	
	
	public int getSelfCitnum()
	{
	int selfCitNum = 0;
	for(int i=0; i < searchResults.size(); i++)  selfCitNum = selfCitNum + searchResults.get(i).getSelfCitNum();
	return selfCitNum;
	
	}

	
	public boolean isIsSelfcitationFiltered() {
		return isSelfcitationFiltered;
	}

	public void setIsSelfcitationFiltered(boolean isSelfcitationFiltered) {
		this.isSelfcitationFiltered = isSelfcitationFiltered;
	}

	public Date getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(Date lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}
	
	/**
	 * Copies isMine and the extra columns from each matching entry in updatedSo; an entry with no
	 * match gets a blank cell for each column of updatedSo's first entry. The column count comes
	 * from that first entry. Columns are appended, not replaced, so calling this twice doubles them.
	 */
	void copyUserSettings(SearchObject updatedSo) {					
		
		int extracolumNum=0;
		try{
	    // An empty result list in updatedSo throws here; the exception is printed and the count
	    // stays 0, so no columns are added anywhere.
	    extracolumNum = updatedSo.getSearchResults().get(0).extraColumnElementArray.size();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		for (int i=0;i<searchResults.size(); i++)
		{
			
			boolean matched = false;
			// Every matching entry in updatedSo is applied. With several matches the last isMine
			// wins, and columns are appended once per match.
			for (int k=0; k<updatedSo.getSearchResults().size() ; k++ )
			{
	
				if (isMatch(searchResults.get(i),updatedSo.getSearchResults().get(k)))
				{
					matched = true;
					searchResults.get(i).setMine(updatedSo.getSearchResults().get(k).isMine());
							
						if (extracolumNum>0)
						for (int j=0; j<extracolumNum; j++)
						{
							// Each copied column is a new ExtraColumnElement, so the two objects
							// never share column elements.
							ExtraColumnElement tmp= updatedSo.getSearchResults().get(k).getExtraColumnElementArray().get(j);
							searchResults.get(i).extraColumnElementArray.add(new ExtraColumnElement(tmp.getType(), tmp.getName(),tmp.getContent(),tmp.isIsTrue()));
						}						
				}															
			}
			// The !matched condition limits the blank placeholder columns to entries with no
			// match; their names and types come from updatedSo's first entry.
			for (int j=0; !matched && j<extracolumNum; j++)
			{
				ExtraColumnElement tmp= updatedSo.getSearchResults().get(0).getExtraColumnElementArray().get(j);
				searchResults.get(i).extraColumnElementArray.add(new ExtraColumnElement(tmp.getType(), tmp.getName(), "", false));
			}
		}
			
	}
	
	
	/**
	 * A null content1 or null field in content1 throws NullPointerException, which is caught and
	 * gives false. A null field in content2 simply fails equals. Year is compared with ==.
	 */
	public boolean isMatch (Content content1, Content content2){
		try{
			if(content1.title.equals(content2.title)&&content1.year==content2.year && content1.media.equals(content2.media)&&content1.publisher.equals(content2.publisher)){
			
				return true;
			}
			else return false;	
		}		
		catch(NullPointerException e)
		{
			return false;	
		}		
		}	
	
	/**
	 * Uses Content.equals and returns the first equal element, or null.
	 */
	public Content findByExample(Content example){
		for(Content content: searchResults){
			if(content.equals(example)){
				return content;
			}
		}
		
		return null;
	}
	
	public Content findByExample2(Content example){
		for(Content content: searchResults){
			if(this.isMatch(example, content)){
				return content;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns the first result with that rank, or null; ranks are not assumed unique.
	 */
	public Content findByRank(int rank){
		for(Content content: searchResults){
			if(content.rank == rank){
				return content;
			}
		}		
		return null;
	}
	
	
	/**
	 * Adds the content without checking for duplicates and leaves isSaved unchanged.
	 */
	public void addContent(Content content){
		searchResults.add(content);
	}
	
	
	/**
	 * List.remove(Object) removes only the first element equal to content. The object is marked
	 * unsaved even if nothing was removed.
	 */
	public void removeContent(Content content){
		searchResults.remove(content);
		this.isSaved=false;
	}
	
	/**
	 * Removes every element that matches content and marks the object unsaved.
	 */
	public void removeContent2(Content content){
		try{
			// An empty list makes get(0) below throw; the exception is printed and nothing
			// changes.
			if(searchResults.size()>1){
			for (int i=0; i<searchResults.size(); i++)
			{
				if(this.isMatch(searchResults.get(i), content)){
					searchResults.remove(searchResults.get(i));
					this.isSaved=false;
					// Stepping back rechecks the element that shifted into slot i after the
					// removal.
					i--;
				}
			}
		}
			else{
				if(this.isMatch(searchResults.get(0), content)){
					searchResults.remove(searchResults.get(0));
					this.isSaved=false;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
