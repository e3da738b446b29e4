/*
 * Plain holder for a search's user input, in two forms. The string fields are URL fragments that
 * PageProvider.getPage concatenates directly into the query URL. The parsed forms are int years,
 * name and area arrays, a list of IDs and a self-citation flag. No accessor validates or copies:
 * arrays and the list are stored and returned by reference, and string fields not yet set are
 * null.
 */
package CM.core;

import java.util.ArrayList;

/**
 * Represents the set if user provided variables to perform search with
 *
 */
public class SearchParameters {
/**
 * from, to and areas follow each other in the URL with no separator, so each nonempty value must
 * start with its own "&name=".
 */
private String from; 
private String to;
private String areas;
private String inclNames;
private String exclnames;
private ArrayList<String>  notMineIDs;
private boolean isSelfCitationFiletringEnabled=false;
/**
 * IntFrom and IntTo are 0 until set and are not derived from from and to.
 */
private int IntFrom = 0;
private int IntTo = 0;
private String[] IncludeArray;
private String[] excludeArray;
private String[] areasArray;




public ArrayList<String> getNotMineIDs() {
	return notMineIDs;
}

public void setNotMineIDs(ArrayList<String> notMineIDs) {
	this.notMineIDs = notMineIDs;
}

public String[] getIncludeArray() {
	return IncludeArray;
}

public void setIncludeArray(String[] includeArray) {
	IncludeArray = includeArray;
}

public int getIntFrom() {
	return IntFrom;
}

public void setIntFrom(int intFrom) {
	IntFrom = intFrom;
}

public int getIntTo() {
	return IntTo;
}

public void setIntTo(int intTo) {
	IntTo = intTo;
}

public String[] getAreasArray() {	
	return areasArray;
}

public void setAreasArray(String[] areasArray) {
	this.areasArray = areasArray;
}

public String[] getExcludeArray() {
	return excludeArray;
}

public void setExcludeArray(String[] excludeArray) {
	this.excludeArray = excludeArray;
}

public String getAreas() {	
	return areas;
}

public void setAreas(String areas) {
	this.areas = areas;
}

public String getExclnames() {	
	return exclnames;
}

public void setExclnames(String exclnames) {
	this.exclnames = exclnames;
}

public String getFrom() {	
	return from;
}


public void setFrom(String from) {
	this.from = from;
}

public String getInclNames() {	
	return inclNames;
}

public void setInclNames(String inclNames) {
	this.inclNames = inclNames;
}

public String getTo() {	
	return to;
}

public void setTo(String to) {
	this.to = to;
}

public boolean isIsSelfCitationFiletringEnabled() {
	return isSelfCitationFiletringEnabled;
}

public void setIsSelfCitationFiletringEnabled(
		boolean isSelfCitationFiletringEnabled) {
	this.isSelfCitationFiletringEnabled = isSelfCitationFiletringEnabled;
}


}
