/*
 * Holds one parsed search result and is Serializable. Each String getter replaces a null or empty
 * value with NA and stores it back, so reading a field can change it; the integer fields have no
 * such default. clone() builds a new instance with fresh author and extra-column lists.
 */
package CM.core;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable{
	String contentId;
	String title;
	String link;
	String citLink;
	String publisher;
	String media;
	int rank;
	int year;
	int citNum;
	int selfCitNum;
	/**
	 * Every new record starts as true, and clone() copies the current value.
	 */
	boolean  mine = true;
	
	ArrayList<String> Authors = new ArrayList<String>(); 
	ArrayList<ExtraColumnElement> extraColumnElementArray = new ArrayList<ExtraColumnElement>(); 	   
	
	public void setMine(boolean mine) {
		this.mine = mine;
	}
	
	public String getPublisher() { 
		if(publisher==null||publisher.equals("")) publisher = "NA";
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getMedia() { 
		if(media==null||media.equals("")) media = "NA";
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
	public String getContentId() {
		if(contentId==null||contentId.equals("")) contentId = "NA";
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTitle() {
		if(title==null||title.equals("")) title = "NA";
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		if(link==null||link.equals("")) link = "NA";
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCitLink() {
		if(citLink==null||citLink.equals("")) citLink = "NA";
		return citLink;
	}

	public void setCitLink(String citLink) {
		this.citLink = citLink;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCitNum() {
		return citNum;
	}

	public void setCitNum(int citNum) {
		this.citNum = citNum;
	}

	public int getSelfCitNum() {
		return selfCitNum;
	}

	public void setSelfCitNum(int selfCitNum) {
		this.selfCitNum = selfCitNum;
	}
	
	public ArrayList<String> getAuthors() {
		return Authors;
	}

	public void setAuthors(ArrayList<String> authors) {
		// Stores the caller's list itself, so later changes made by the caller show in this
		// record, and no duplicate check is done here.
		Authors = authors;
	}
	
	public void addAuthor(String author){
		// The duplicate check uses String equality and is case-sensitive, so differently cased
		// names are both kept.
		if(!Authors.contains(author))
			Authors.add(author);
	}
	
	public boolean isMine() {
		return mine;
	}
	
	public ArrayList<ExtraColumnElement> getExtraColumnElementArray() {
		return extraColumnElementArray;
	}

	public void setExtraColumnElementArray(
			ArrayList<ExtraColumnElement> extraColumnElementArray) {
		this.extraColumnElementArray = extraColumnElementArray;
	}
	
	@Override
	public Content clone(){
		Content newContent = new Content();
		newContent.setAuthors(new ArrayList<String>(Authors));
		newContent.setCitLink(citLink);
		newContent.setCitNum(citNum);
		newContent.setContentId(contentId);
		newContent.setExtraColumnElementArray(new ArrayList<ExtraColumnElement>(extraColumnElementArray));
		newContent.setLink(link);
		newContent.setMedia(media);
		newContent.setMine(mine);
		newContent.setPublisher(publisher);
		newContent.setRank(rank);
		newContent.setSelfCitNum(selfCitNum);
		newContent.setTitle(title);
		newContent.setYear(year);
		return newContent;
	}
}
