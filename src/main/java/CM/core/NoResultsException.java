/*
 * Checked exception whose getMessage returns the text held in its own field.
 */
package CM.core;

public class NoResultsException extends Exception {
	String message; 

	public NoResultsException(String message) {
		this.message = message; 
	}

	@Override
	public String getMessage() {
		return message; 
	}
}
