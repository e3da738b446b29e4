package CM.core;

import java.io.Serializable;

/**
 * One cell of a column that the user added to a result table: a text or a true/false value.
 */
public class ExtraColumnElement implements Serializable {

	public enum Type {
		TEXT, BOOLEAN
	}

	/**
	 * content and isTrue are both stored whatever the type. name has no setter, so a cell keeps
	 * the column name it was created with.
	 */
	Type type;
	String name;
	String content;
	boolean isTrue;

	public ExtraColumnElement(Type type, String name, String content, boolean isTrue) {
		this.type = type;
		this.name = name;
		this.content = content;
		this.isTrue = isTrue;
	}

	public Type getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public boolean isIsTrue() {
		return isTrue;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}
}
